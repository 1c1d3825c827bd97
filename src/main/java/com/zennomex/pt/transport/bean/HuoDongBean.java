/*
 * Maps an activity list response: code and msg status strings plus a list of activities. Each
 * activity holds an int id and a name.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 活动列表
 */
public class HuoDongBean {

    private String code;
    private String msg;
    /**
     * Null when the JSON omits result, and an empty list when the JSON sends an empty array.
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
     * 一个活动; 也作为粘性事件传给红包页
     */
    public static class ResultBean {

        /**
         * A primitive int, so a missing id parses as 0 rather than null.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
