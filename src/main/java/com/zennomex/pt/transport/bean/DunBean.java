/*
 * Carries a ton range as a start string and an end string, both given together at construction.
 */
package com.zennomex.pt.transport.bean;

/**
 * 吨位区间 (EventBus); 未填的一端为 "不限"
 */
public class DunBean {

    /**
     * Strings rather than numbers, so an open side can hold the word 不限 instead of a value.
     */
    private String startNum;
    private String endNum;

    public DunBean(String startNum, String endNum) {
        this.startNum = startNum;
        this.endNum = endNum;
    }

    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }
}
