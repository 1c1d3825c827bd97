/*
 * User info response made of top-level code and msg strings plus one nested ResultBean with the
 * account details. Every field, including the numeric-looking money and deposit, is kept as a
 * String, so callers compare and parse text themselves. The result stays null until set, so code
 * that reads its fields must handle a response without it.
 */
package com.zennomex.pt.transport.bean;

/**
 * 用户信息
 */
public class UserInfobean {

    private String code;
    private String msg;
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
     * Account details held entirely as Strings, so flags such as status and status1 are compared
     * as text, for example "1" rather than the number 1.
     */
    public static class ResultBean {

        /**
         * 实名状态
         */
        private String status;
        /**
         * "1" 已交保证金
         */
        private String status1;
        private String deposit;
        private String username;
        private String password;
        private String name;
        private String mobile;
        /**
         * Money is kept as text; a caller doing arithmetic must parse it, and an empty or null
         * value will not parse as a number.
         */
        private String money;
        private String recommend;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus1() {
            return status1;
        }

        public void setStatus1(String status1) {
            this.status1 = status1;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }
    }
}
