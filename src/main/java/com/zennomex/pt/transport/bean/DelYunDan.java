package com.zennomex.pt.transport.bean;

/**
 * 删除运单的结果 (EventBus)
 */
public class DelYunDan {

    private String s;

    public DelYunDan(String s) {
        this.s = s;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
