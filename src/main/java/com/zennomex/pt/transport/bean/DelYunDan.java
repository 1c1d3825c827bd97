/*
 * Carries the id of a deleted waybill as a string, set at construction and changeable through its
 * setter.
 */
package com.zennomex.pt.transport.bean;

/**
 * 删除运单的结果 (EventBus)
 */
public class DelYunDan {

    private String yundanId;

    public DelYunDan(String yundanId) {
        this.yundanId = yundanId;
    }

    public String getYundanId() {
        return yundanId;
    }

    public void setYundanId(String yundanId) {
        this.yundanId = yundanId;
    }
}
