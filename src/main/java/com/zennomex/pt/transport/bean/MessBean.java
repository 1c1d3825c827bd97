/*
 * Maps a message list response: code and msg status strings plus a list of messages. Each message
 * has an id, title, content and creation time, all as strings.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessBean {

    private String code;
    private String msg;
    /**
     * Null when the JSON omits result, and an empty list when the array is empty.
     */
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

    /**
     * 一条消息
     */
    public static class ResultBean {

        private String id;
        private String title;
        private String content;
        /**
         * Kept as the server's text with no date parsing here, so any format change passes through
         * unchanged.
         */
        private String createtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
