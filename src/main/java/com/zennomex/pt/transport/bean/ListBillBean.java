/*
 * Maps a bill list response: code and msg status strings plus a list of bill entries. Each entry
 * links to a waybill by id. It also carries a creation time, a type flag that separates expense
 * from income, a cod value, a title and a headphoto1 image address, all as strings.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 账单列表
 */
public class ListBillBean {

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
     * 一条账单
     */
    public static class ResultBean {

        private String waybillid;
        private String createtime;
        /**
         * "0" 支出, 其他 收入
         */
        private String type;
        /**
         * Kept as text, so any sign or number format is exactly what the server sent.
         */
        private String cod;
        private String title;
        private String headphoto1;

        public String getWaybillid() {
            return waybillid;
        }

        public void setWaybillid(String waybillid) {
            this.waybillid = waybillid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        /**
         * Returns the raw flag. Comparing with "0".equals(...) picks out expenses, and every other
         * value, including null, falls to income.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCod() {
            return cod;
        }

        public void setCod(String cod) {
            this.cod = cod;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHeadphoto1() {
            return headphoto1;
        }

        public void setHeadphoto1(String headphoto1) {
            this.headphoto1 = headphoto1;
        }
    }
}
