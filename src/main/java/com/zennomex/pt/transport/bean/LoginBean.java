/*
 * Maps the login response: code and msg status strings plus a result describing the signed-in
 * user. The user's id, name, username, mobile, status and headphoto are all strings. The outer
 * code and msg give the outcome of the request, and result carries the account data.
 */
package com.zennomex.pt.transport.bean;

/**
 * 登录返回
 */
public class LoginBean {

    private String code;
    private String msg;
    /**
     * Null when the JSON carries no result object, so code should be checked before any user field
     * is read.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 用户信息
     */
    public static class ResultBean {

        /**
         * A string, so ids must be compared with equals, not ==.
         */
        private String id;
        private String name;
        private String username;
        private String mobile;
        /**
         * Kept as the raw server string, and nothing here maps it to named states.
         */
        private String status;
        private String headphoto;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }
    }
}
