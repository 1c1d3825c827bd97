/*
 * User coupon list response made of code, msg and a list of ResultBean entries, each a coupon
 * whose couponmoney and name are Strings. The list is null until set and may be empty, so callers
 * must check both before iterating.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 用户优惠券
 */
public class YouHuiListBean {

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

    /**
     * 一张优惠券
     */
    public static class ResultBean {

        private String couponmoney;
        private String name;

        /**
         * The amount comes back as text, so it must be parsed before any arithmetic.
         */
        public String getCouponmoney() {
            return couponmoney;
        }

        public void setCouponmoney(String couponmoney) {
            this.couponmoney = couponmoney;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
