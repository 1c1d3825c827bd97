/*
 * Event carrying one int type, set at construction and readable through getType.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 支付完成后刷新 (EventBus粘性)
 */
public class AddEvent {

    private int type;

    public AddEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
