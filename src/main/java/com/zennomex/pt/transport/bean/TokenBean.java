/*
 * Wraps one result string holding the server token, with a plain getter and setter.
 */
package com.zennomex.pt.transport.bean;

/**
 * 服务端token
 */
public class TokenBean {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
