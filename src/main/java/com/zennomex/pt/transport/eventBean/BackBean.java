/*
 * Event carrying a title string, which the constructor sets and subscribers read through getTitle.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 返回到指定页面 (EventBus)
 */
public class BackBean {

    private String title;

    public BackBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
