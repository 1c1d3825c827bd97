/*
 * Holds one mutable String id, set at construction and replaceable later through setYundanId.
 */
package com.zennomex.pt.transport.eventBean;

public class ShanYunDan {
    String yundanId;

    public ShanYunDan(String yundanId) {
        this.yundanId = yundanId;
    }

    public String getYundanId() {
        return yundanId;
    }

    public void setYundanId(String yundanId) {
        this.yundanId = yundanId;
    }
}
