/*
 * Event carrying the result message of a waybill deletion, fixed at construction unless setMess
 * replaces it.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 运单删除的结果 (EventBus)，只给首页待处理面板
 */
public class CloseYunDanBean {

    private String mess;

    public CloseYunDanBean(String mess) {
        this.mess = mess;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }
}
