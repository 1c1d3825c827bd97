/*
 * An empty holder for a share response, whose nested ResultBean declares no fields.
 */
package com.zennomex.pt.transport.bean;

/**
 * 分享返回
 */
public class SharedBean {

    public static class ResultBean {
    }
}
