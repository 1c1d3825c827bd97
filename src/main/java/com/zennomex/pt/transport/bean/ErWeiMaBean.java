/*
 * Maps a response that has a string code and a string result but no msg field, so any message in
 * the JSON is not kept.
 */
package com.zennomex.pt.transport.bean;

/**
 * 二维码/草稿返回: result为图片地址
 */
public class ErWeiMaBean {

    private String code;
    private String result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
