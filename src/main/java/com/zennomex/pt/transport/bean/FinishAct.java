/*
 * Event carrying one string that names where the close request came from, set at construction.
 */
package com.zennomex.pt.transport.bean;

/**
 * 关闭页面 (EventBus), from为来源
 */
public class FinishAct {

    private String from;

    public FinishAct(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
