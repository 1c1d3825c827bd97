package com.zennomex.pt.transport.eventBean;

/**
 * Wraps one int id, unlike the String id of ShanYunDan, set by the constructor and changeable
 * through its setter.
 */
public class WanchengYunDan {
    private int yundanId;
    public WanchengYunDan(int yundanId) {
        this.yundanId = yundanId;
    }

    public int getYundanId() {
        return yundanId;
    }

    public void setYundanId(int yundanId) {
        this.yundanId = yundanId;
    }
}
