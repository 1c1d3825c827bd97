/*
 * Holds the app's custom permission names as compile-time string constants, grouped in a nested
 * permission class so code can refer to them without repeating the literal names.
 */
package com.zennomex.pt.transport;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.zennomex.pt.transport.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.zennomex.pt.transport.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.zennomex.pt.transport.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.zennomex.pt.transport.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE = "com.zennomex.pt.transport.permission.techain.RECEIVE";
    }
}
