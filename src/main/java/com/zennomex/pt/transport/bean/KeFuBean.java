/*
 * Maps the customer service response: a status code and msg, then a result holding a list of
 * question entries and a phone string. Each entry has an id, title, content and an mstate flag.
 * Only the id lacks a setter, so the other three can be changed in place on the parsed objects.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 客服问题列表
 */
public class KeFuBean {

    private String code;
    private String msg;
    /**
     * Null when the JSON has no result object.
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

    public static class ResultBean {

        /**
         * Named list1 to match its JSON key, so renaming the field would leave it unfilled.
         */
        private List<List1Bean> list1;
        /**
         * 客服电话
         */
        private String phone;

        public List<List1Bean> getList1() {
            return list1;
        }

        public void setList1(List<List1Bean> list1) {
            this.list1 = list1;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * 一个问题
         */
        public static class List1Bean {

            /**
             * Has no setter, so only the parser ever fills it.
             */
            private String id;
            private String title;
            private String content;
            /**
             * 展开状态, "0" 收起
             */
            private String mstate;

            public String getId() {
                return id;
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

            public String getMstate() {
                return mstate;
            }

            /**
             * A string, so state checks compare against "0" as text, not as a number.
             */
            public void setMstate(String mstate) {
                this.mstate = mstate;
            }
        }
    }
}
