/*
 * Event carrying a type string for a waybill edit, set at construction and readable via getType.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 修改运单 (EventBus)
 */
public class XiuGaiBean {

    private String type;

    public XiuGaiBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
