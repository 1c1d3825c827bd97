/*
 * Wraps a reply as a String code, a String msg and one nested ResultBean record, all read and
 * written only through getters and setters. Most ResultBean properties are typed Object, so a
 * setter stores whatever value it is given with its runtime type intact, and the getter hands that
 * same value back. Callers must check the type and cast before use. Only id and updatetime are
 * Strings, and goodton, goodmoney and deliveryton are doubles. Nothing is computed or checked, and
 * a new instance starts with result null.
 */
package com.zennomex.pt.transport.bean;

// 下的运输单
public class SendOrderBean {

    /**
     * Kept as a String, matching SaveInfoBean, so both wrappers can be checked the same way with
     * equals.
     */
    private String code;
    private String msg;
    /**
     * getResult returns this reference as stored, so reading any result property before setResult
     * runs throws NullPointerException on the null result.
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
     * Static nested class with the same simple name as SaveInfoBean.ResultBean, so code using both
     * must qualify each one with its outer class.
     */
    public static class ResultBean {

        private String id;
        /**
         * Object-typed fields accept any value, so the compiler cannot catch a wrong type. For
         * example, setUid(5) stores an Integer and setUid("5") stores a String, and getUid returns
         * whichever was set last.
         */
        private Object uid;
        private Object status;
        private Object status1;
        private Object msg;
        private Object goodname;
        /**
         * goodton and goodmoney are doubles here but Strings in the other beans of this package,
         * and an unset double reads as 0.0 rather than null.
         */
        private double goodton;
        private double goodmoney;
        private Object goodmoney1;
        /**
         * goodtotal, expend, number and clicks are Object here but double or int in
         * SaveInfoBean.ResultBean, so copying between the two needs a cast or conversion for each
         * field.
         */
        private Object goodtotal;
        private Object discount;
        private Object expend;
        private Object number;
        private Object trafficvolume;
        private Object deliveryproducts;
        private Object consignor;
        private Object mobile1;
        private Object loadingplace;
        private Object loadingplace1;
        private Object receivingcompany;
        private Object consignee;
        private Object mobile2;
        private Object unloadingplace;
        private Object unloadingplace1;
        private Object packagingtype;
        private Object memo;
        /**
         * deliveryton stays a primitive double, so it can never be null, while its neighbours
         * dateofshipment and closingdate are Object and can be.
         */
        private double deliveryton;
        private Object dateofshipment;
        private Object closingdate;
        private Object createtime;
        /**
         * updatetime is a String while createtime, paytime and the two date fields are Object, so
         * only updatetime is type-checked at compile time.
         */
        private String updatetime;
        private Object paytime;
        private Object clicks;
        private Object averagprice;
        private Object closuretype;
        /**
         * map and list exist only in this ResultBean. SaveInfoBean.ResultBean has a String list
         * and no map, and this class has no lng, lat, distance or wait fields.
         */
        private Object map;
        private Object list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Object getUid() {
            return uid;
        }

        public void setUid(Object uid) {
            this.uid = uid;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getStatus1() {
            return status1;
        }

        public void setStatus1(Object status1) {
            this.status1 = status1;
        }

        public Object getMsg() {
            return msg;
        }

        /**
         * This msg is an Object and separate from the outer String msg; setting one leaves the
         * other unchanged.
         */
        public void setMsg(Object msg) {
            this.msg = msg;
        }

        public Object getGoodname() {
            return goodname;
        }

        public void setGoodname(Object goodname) {
            this.goodname = goodname;
        }

        public double getGoodton() {
            return goodton;
        }

        public void setGoodton(double goodton) {
            this.goodton = goodton;
        }

        public double getGoodmoney() {
            return goodmoney;
        }

        public void setGoodmoney(double goodmoney) {
            this.goodmoney = goodmoney;
        }

        public Object getGoodmoney1() {
            return goodmoney1;
        }

        public void setGoodmoney1(Object goodmoney1) {
            this.goodmoney1 = goodmoney1;
        }

        public Object getGoodtotal() {
            return goodtotal;
        }

        public void setGoodtotal(Object goodtotal) {
            this.goodtotal = goodtotal;
        }

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public Object getExpend() {
            return expend;
        }

        public void setExpend(Object expend) {
            this.expend = expend;
        }

        public Object getNumber() {
            return number;
        }

        public void setNumber(Object number) {
            this.number = number;
        }

        public Object getTrafficvolume() {
            return trafficvolume;
        }

        public void setTrafficvolume(Object trafficvolume) {
            this.trafficvolume = trafficvolume;
        }

        public Object getDeliveryproducts() {
            return deliveryproducts;
        }

        public void setDeliveryproducts(Object deliveryproducts) {
            this.deliveryproducts = deliveryproducts;
        }

        public Object getConsignor() {
            return consignor;
        }

        public void setConsignor(Object consignor) {
            this.consignor = consignor;
        }

        public Object getMobile1() {
            return mobile1;
        }

        public void setMobile1(Object mobile1) {
            this.mobile1 = mobile1;
        }

        public Object getLoadingplace() {
            return loadingplace;
        }

        public void setLoadingplace(Object loadingplace) {
            this.loadingplace = loadingplace;
        }

        public Object getLoadingplace1() {
            return loadingplace1;
        }

        public void setLoadingplace1(Object loadingplace1) {
            this.loadingplace1 = loadingplace1;
        }

        public Object getReceivingcompany() {
            return receivingcompany;
        }

        public void setReceivingcompany(Object receivingcompany) {
            this.receivingcompany = receivingcompany;
        }

        public Object getConsignee() {
            return consignee;
        }

        public void setConsignee(Object consignee) {
            this.consignee = consignee;
        }

        public Object getMobile2() {
            return mobile2;
        }

        public void setMobile2(Object mobile2) {
            this.mobile2 = mobile2;
        }

        public Object getUnloadingplace() {
            return unloadingplace;
        }

        public void setUnloadingplace(Object unloadingplace) {
            this.unloadingplace = unloadingplace;
        }

        public Object getUnloadingplace1() {
            return unloadingplace1;
        }

        public void setUnloadingplace1(Object unloadingplace1) {
            this.unloadingplace1 = unloadingplace1;
        }

        public Object getPackagingtype() {
            return packagingtype;
        }

        public void setPackagingtype(Object packagingtype) {
            this.packagingtype = packagingtype;
        }

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public double getDeliveryton() {
            return deliveryton;
        }

        public void setDeliveryton(double deliveryton) {
            this.deliveryton = deliveryton;
        }

        public Object getDateofshipment() {
            return dateofshipment;
        }

        public void setDateofshipment(Object dateofshipment) {
            this.dateofshipment = dateofshipment;
        }

        public Object getClosingdate() {
            return closingdate;
        }

        public void setClosingdate(Object closingdate) {
            this.closingdate = closingdate;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public Object getPaytime() {
            return paytime;
        }

        public void setPaytime(Object paytime) {
            this.paytime = paytime;
        }

        public Object getClicks() {
            return clicks;
        }

        /**
         * Accepts any Object, so a later getClicks result must be cast, for example (Integer)
         * getClicks(), and a wrong cast throws ClassCastException at run time.
         */
        public void setClicks(Object clicks) {
            this.clicks = clicks;
        }

        public Object getAveragprice() {
            return averagprice;
        }

        public void setAveragprice(Object averagprice) {
            this.averagprice = averagprice;
        }

        public Object getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(Object closuretype) {
            this.closuretype = closuretype;
        }

        public Object getMap() {
            return map;
        }

        /**
         * Stores the reference it is given without copying, so a mutable object passed in, such as
         * a Map, stays shared with the caller.
         */
        public void setMap(Object map) {
            this.map = map;
        }

        public Object getList() {
            return list;
        }

        public void setList(Object list) {
            this.list = list;
        }
    }
}
