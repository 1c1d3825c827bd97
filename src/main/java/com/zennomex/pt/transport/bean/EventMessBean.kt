/*
 * Carries one mutable type string, copied from the constructor argument at creation.
 */
package com.zennomex.pt.transport.bean

class EventMessBean(type: String) {
    var type: String = ""

    init {
        this.type = type
    }
}
