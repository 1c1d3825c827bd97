/*
 * Carries a message string through EventBus after a waybill action; the constructor sets it and
 * setMess may replace it.
 */
package com.zennomex.pt.transport.bean;

/**
 * 运单操作的结果 (EventBus)
 */
public class UpYunDan {

    private String mess;

    public UpYunDan(String mess) {
        this.mess = mess;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
