/*
 * Holds only the code string of a like or dislike response.
 */
package com.zennomex.pt.transport.bean;

/**
 * 点赞/踩返回
 */
public class ZanResultBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
