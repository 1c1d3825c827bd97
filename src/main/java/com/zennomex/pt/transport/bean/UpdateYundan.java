/*
 * Response to a waybill edit, made of a code and a msg string, both null until set and neither
 * checked for any value.
 */
package com.zennomex.pt.transport.bean;

/**
 * 修改运单返回
 */
public class UpdateYundan {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
