/*
 * Event carrying one free-form message string, set at construction and read through getMess.
 */
package com.zennomex.pt.transport.bean;

/**
 * 关闭页面 (EventBus)
 */
public class FinishBean {

    private String mess;

    public FinishBean(String mess) {
        this.mess = mess;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
