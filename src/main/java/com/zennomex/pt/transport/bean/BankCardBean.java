/*
 * Maps a bank card recognition response whose payload sits under result. The payload holds the
 * card number, a numeric card type and the bank name, each filled by field name when the JSON is
 * parsed.
 */
package com.zennomex.pt.transport.bean;

/**
 * 银行卡识别结果 (GsonUtil解析)
 */
public class BankCardBean {

    /**
     * Null when the response has no result object, so it must be checked before the card fields
     * are read.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Field names match the JSON keys exactly, underscores included, so renaming a field would
         * stop it being filled.
         */
        private String bank_card_number;
        /**
         * 0 未识别, 1 借记卡, 2 信用卡
         */
        private int bank_card_type;
        private String bank_name;

        public String getBank_card_number() {
            return bank_card_number;
        }

        public void setBank_card_number(String bank_card_number) {
            this.bank_card_number = bank_card_number;
        }

        public int getBank_card_type() {
            return bank_card_type;
        }

        public void setBank_card_type(int bank_card_type) {
            this.bank_card_type = bank_card_type;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }
    }
}
