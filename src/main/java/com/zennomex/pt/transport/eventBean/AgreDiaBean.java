/*
 * Declares an empty class with no state, so an instance carries only its type.
 */
package com.zennomex.pt.transport.eventBean;

public class AgreDiaBean {
}
