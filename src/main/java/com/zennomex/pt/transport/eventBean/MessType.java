/*
 * Event carrying the type string of a received push message, set when the event is built.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 收到推送消息 (EventBus)
 */
public class MessType {

    private String type;

    public MessType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
