/*
 * Holds the access_token string parsed from the token response, with the field name matching that
 * JSON key.
 */
package com.zennomex.pt.transport.bean;

/**
 * 百度OAuth token返回
 */
public class OcrBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
