/*
 * Maps a review list response: code and msg status strings plus a result holding a user score
 * summary and a list of reviews. The summary has three score strings. Each review carries its
 * author, comment, creation time, a double score, praise and tread counts, an action flag and a
 * comma-joined photo string. Every review field has a setter, so counts and the action flag can be
 * changed in place on the parsed objects.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * 评价列表
 */
public class PingJiaListBean {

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
         * Null when the JSON sends no user object, and then none of the three scores can be read.
         */
        private UserBean user;
        /**
         * Null when absent, and an empty list when the JSON array is empty.
         */
        private List<ListBean> list;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 评分: fraction1 描述, fraction2 服务, fraction3 运输
         */
        public static class UserBean {

            /**
             * Scores arrive as strings, so a value such as 4.5 needs parsing before any
             * arithmetic.
             */
            private String fraction1;
            private String fraction2;
            private String fraction3;

            public String getFraction1() {
                return fraction1;
            }

            public void setFraction1(String fraction1) {
                this.fraction1 = fraction1;
            }

            public String getFraction2() {
                return fraction2;
            }

            public void setFraction2(String fraction2) {
                this.fraction2 = fraction2;
            }

            public String getFraction3() {
                return fraction3;
            }

            public void setFraction3(String fraction3) {
                this.fraction3 = fraction3;
            }
        }

        /**
         * 一条评价
         */
        public static class ListBean {

            private String id;
            private String username;
            /**
             * Primitive ints, so a missing count parses as 0. The setters allow in-place edits,
             * such as raising praise from 3 to 4.
             */
            private int tread;
            private int praise;
            private String comment;
            private String createtime;
            /**
             * A double, unlike the string scores in the user summary, so it is numeric as parsed;
             * a missing value parses as 0.0.
             */
            private double fraction;
            private String headphoto;
            /**
             * "0" 已赞, "1" 已踩, null 未操作
             */
            private String action;
            /**
             * 图片地址, 多张以逗号分隔
             */
            private String photo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public int getTread() {
                return tread;
            }

            public void setTread(int tread) {
                this.tread = tread;
            }

            public int getPraise() {
                return praise;
            }

            public void setPraise(int praise) {
                this.praise = praise;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public double getFraction() {
                return fraction;
            }

            public void setFraction(double fraction) {
                this.fraction = fraction;
            }

            public String getHeadphoto() {
                return headphoto;
            }

            public void setHeadphoto(String headphoto) {
                this.headphoto = headphoto;
            }

            /**
             * Returns the raw flag, which may be null, so compare with "0".equals(...) rather than
             * calling equals on the returned value.
             */
            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            /**
             * Returns the whole comma-joined string; for example, a.jpg,b.jpg split on commas
             * gives two entries.
             */
            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }
        }
    }
}
