/*
 * Maps the upload token response: a code plus a result object holding a token string and a realm
 * string.
 */
package com.zennomex.pt.transport.bean;

/**
 * 七牛上传token
 */
public class GetTokenBean {

    private String code;
    /**
     * Null when the response has no result object, so code should be checked before the token is
     * read.
     */
    private ResultBean result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String token;
        /**
         * Parsed by key name from the same result object as the token and read through getRealm.
         */
        private String realm;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRealm() {
            return realm;
        }

        public void setRealm(String realm) {
            this.realm = realm;
        }
    }
}
