/*
 * Event carrying an application result as a type string, set at construction and never checked
 * here.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 申请结果 (EventBus), "SUCCESS" 为成功
 */
public class ShenQingBean {

    private String type;

    public ShenQingBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
