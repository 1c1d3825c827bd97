/*
 * Waybill payment info, with one nested ResultBean carrying the waybill's goods, parties, places
 * and the money figures a payment page shows. Fields mix primitive numbers, a boxed Double and
 * Strings, so absence looks different per field: an unset primitive double or int reads as 0,
 * expend reads as null, and String fields read as null. Progress is kept in the status ints, with
 * status1 for the deposit, status2 for the balance and status3 for an edit. All members are plain
 * getters and setters with no checks or derived values.
 */
package com.zennomex.pt.transport.bean;

/**
 * 运单支付信息
 */
public class WeekBean {

    /**
     * Null until set, and every payment figure lives inside it, so readers must check it before
     * use.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * 运单费用与状态
     */
    public static class ResultBean {

        private String id;
        /**
         * 优惠金额, "" 表示无
         */
        private String couponmoney;
        /**
         * An int, unlike the double amounts beside it, so any fractional part of a value cannot be
         * held here.
         */
        private int handseldiscount3;
        /**
         * 应付尾款
         */
        private double arrears2;
        /**
         * A primitive double, so a missing value reads as 0.0 and cannot be told apart from a real
         * zero.
         */
        private double handsel;
        /**
         * The only boxed number in this class: Double can be null, so unboxing it into a double
         * without a check throws NullPointerException.
         */
        private Double expend;
        /**
         * A primitive double like arrears2, and both read as 0.0 when unset.
         */
        private double arrears;
        /**
         * goodtotal, goodmoney and goodton are independent doubles, and nothing here computes one
         * from the others, so keeping them consistent falls to whoever sets them.
         */
        private double goodtotal;
        private double goodmoney;
        private double goodton;
        private String goodname;
        private String boatno;
        private String shipowner;
        private String consignee;
        private String consignor;
        private String mobile1;
        private String mobile2;
        /**
         * Places come in pairs, loadingplace with loadingplace1 and unloadingplace with
         * unloadingplace1, and each is an independent nullable String.
         */
        private String loadingplace;
        private String loadingplace1;
        private String unloadingplace;
        private String unloadingplace1;
        private String receivingcompany;
        private String deliveryproducts;
        private String closuretype;
        private double tonnage;
        /**
         * An int, so a fractional discount cannot be held, and an unset value reads as 0.
         */
        private int discount;
        private String packagingtype;
        /**
         * A primitive double that nothing here derives from goodmoney and goodton, so it is stored
         * exactly as given.
         */
        private double averagprice;
        /**
         * Creation time is kept as a String, so ordering or date arithmetic needs parsing first.
         */
        private String createtime;
        /**
         * Reads as 0 when the response omits it, like status1, status2 and status3; for status1
         * and status2 that 0 equals the value their notes give for unpaid, so a missing field
         * looks unpaid.
         */
        private int status;
        /**
         * 0 定金未支付
         */
        private int status1;
        /**
         * 0 尾款未支付
         */
        private int status2;
        /**
         * 1 已修改, 2 修改中
         */
        private int status3;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the raw text, which may be empty or null, so callers must check both before
         * parsing it as an amount.
         */
        public String getCouponmoney() {
            return couponmoney;
        }

        public void setCouponmoney(String couponmoney) {
            this.couponmoney = couponmoney;
        }

        public int getHandseldiscount3() {
            return handseldiscount3;
        }

        public void setHandseldiscount3(int handseldiscount3) {
            this.handseldiscount3 = handseldiscount3;
        }

        /**
         * Returns the stored value as is, since nothing here subtracts handsel or a coupon from a
         * total to produce it.
         */
        public double getArrears2() {
            return arrears2;
        }

        public void setArrears2(double arrears2) {
            this.arrears2 = arrears2;
        }

        public double getHandsel() {
            return handsel;
        }

        public void setHandsel(double handsel) {
            this.handsel = handsel;
        }

        /**
         * Can return null, and assigning the result to a double unboxes it and throws
         * NullPointerException when the value is absent.
         */
        public Double getExpend() {
            return expend;
        }

        /**
         * Accepts null, which clears the value, unlike the primitive setters beside it.
         */
        public void setExpend(Double expend) {
            this.expend = expend;
        }

        public double getArrears() {
            return arrears;
        }

        public void setArrears(double arrears) {
            this.arrears = arrears;
        }

        public double getGoodtotal() {
            return goodtotal;
        }

        public void setGoodtotal(double goodtotal) {
            this.goodtotal = goodtotal;
        }

        public double getGoodmoney() {
            return goodmoney;
        }

        public void setGoodmoney(double goodmoney) {
            this.goodmoney = goodmoney;
        }

        public double getGoodton() {
            return goodton;
        }

        public void setGoodton(double goodton) {
            this.goodton = goodton;
        }

        public String getGoodname() {
            return goodname;
        }

        public void setGoodname(String goodname) {
            this.goodname = goodname;
        }

        public String getBoatno() {
            return boatno;
        }

        public void setBoatno(String boatno) {
            this.boatno = boatno;
        }

        public String getShipowner() {
            return shipowner;
        }

        public void setShipowner(String shipowner) {
            this.shipowner = shipowner;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getConsignor() {
            return consignor;
        }

        public void setConsignor(String consignor) {
            this.consignor = consignor;
        }

        public String getMobile1() {
            return mobile1;
        }

        public void setMobile1(String mobile1) {
            this.mobile1 = mobile1;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getLoadingplace() {
            return loadingplace;
        }

        public void setLoadingplace(String loadingplace) {
            this.loadingplace = loadingplace;
        }

        public String getLoadingplace1() {
            return loadingplace1;
        }

        public void setLoadingplace1(String loadingplace1) {
            this.loadingplace1 = loadingplace1;
        }

        public String getUnloadingplace() {
            return unloadingplace;
        }

        public void setUnloadingplace(String unloadingplace) {
            this.unloadingplace = unloadingplace;
        }

        public String getUnloadingplace1() {
            return unloadingplace1;
        }

        public void setUnloadingplace1(String unloadingplace1) {
            this.unloadingplace1 = unloadingplace1;
        }

        public String getReceivingcompany() {
            return receivingcompany;
        }

        public void setReceivingcompany(String receivingcompany) {
            this.receivingcompany = receivingcompany;
        }

        public String getDeliveryproducts() {
            return deliveryproducts;
        }

        public void setDeliveryproducts(String deliveryproducts) {
            this.deliveryproducts = deliveryproducts;
        }

        public String getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(String closuretype) {
            this.closuretype = closuretype;
        }

        public double getTonnage() {
            return tonnage;
        }

        public void setTonnage(double tonnage) {
            this.tonnage = tonnage;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getPackagingtype() {
            return packagingtype;
        }

        public void setPackagingtype(String packagingtype) {
            this.packagingtype = packagingtype;
        }

        public double getAveragprice() {
            return averagprice;
        }

        public void setAveragprice(double averagprice) {
            this.averagprice = averagprice;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus1() {
            return status1;
        }

        public void setStatus1(int status1) {
            this.status1 = status1;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        /**
         * Returns 0 when unset, which is neither of the two values noted on the field.
         */
        public int getStatus3() {
            return status3;
        }

        public void setStatus3(int status3) {
            this.status3 = status3;
        }
    }
}
