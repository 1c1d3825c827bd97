/*
 * Maps a notice list response: code and msg status strings plus a list of entries, each carrying
 * only a msg text.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 公告/提醒列表
 */
public class ListMessBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Has the same name as the outer msg status field, but this one holds the text of a single
         * entry.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
