/*
 * Event carrying a single type string, set at construction and replaceable through setType.
 */
package com.zennomex.pt.transport.bean;

/**
 * 发货/订单页切换 (EventBus), type为类型
 */
public class SandShip {

    private String type;

    public SandShip(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
