/*
 * Event carrying the int position of the picture to remove, with no range check on the value here.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 删除图片 (EventBus)
 */
public class DelBean {

    private int position;

    public DelBean(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
