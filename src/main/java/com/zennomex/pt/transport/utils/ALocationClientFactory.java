/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zennomex.pt.transport.utils;

public class ALocationClientFactory {
}
