/*
 * Event carrying a result message string, set by the constructor and replaceable through setMess.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 订单删除/关闭的结果 (EventBus)
 */
public class CloseOrderBean {

    private String mess;

    public CloseOrderBean(String mess) {
        this.mess = mess;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
