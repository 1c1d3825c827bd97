/*
 * Declares an empty class with no fields or behaviour.
 */
package com.zennomex.pt.transport.bean

class Gank {
}
