/*
 * Declares an empty class with no fields or methods; instances carry only their type.
 */
package com.zennomex.pt.transport.eventBean;

public class SaveOrderBean {
}
