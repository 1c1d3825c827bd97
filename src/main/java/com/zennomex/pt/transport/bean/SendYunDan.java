package com.zennomex.pt.transport.bean;

/**
 * 发布运单的结果 (EventBus), "-1" 为成功
 */
public class SendYunDan {

    private String s;

    public SendYunDan(String s) {
        this.s = s;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
