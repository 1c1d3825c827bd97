/*
 * Carries the result text of publishing a waybill as an EventBus event; the constructor sets it
 * and the setter may replace it.
 */
package com.zennomex.pt.transport.bean;

/**
 * 发布运单的结果 (EventBus), "-1" 为成功
 */
public class SendYunDan {

    private String mess;

    public SendYunDan(String mess) {
        this.mess = mess;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
