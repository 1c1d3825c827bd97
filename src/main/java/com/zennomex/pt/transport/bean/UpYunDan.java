package com.zennomex.pt.transport.bean;

/**
 * 运单操作的结果 (EventBus)
 */
public class UpYunDan {

    private String s;

    public UpYunDan(String s) {
        this.s = s;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
