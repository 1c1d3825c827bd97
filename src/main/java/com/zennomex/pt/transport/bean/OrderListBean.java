/*
 * Holds a list response: a code string, a message string and a List of ResultBean records. Each
 * record is a plain mutable holder for one order's goods, parties, places, dates, coordinates and
 * counters. Values are set one at a time through setters and read back unchanged; nothing here
 * validates, converts or computes them. Compared with HomeOrderBean.ResultBean, several money and
 * status values here are Strings and the coordinates are boxed Doubles. The same quantity may
 * therefore need parsing or a null check, depending on which holder it came from.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * Envelope for a list of orders. getResult returns null until setResult is called, which is
 * different from an empty list, so iterating it without a check throws NullPointerException.
 */
public class OrderListBean {

    private String code;
    private String msg;
    /**
     * setResult stores the given List reference with no copy, so later changes to that list are
     * seen through getResult.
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
     * Shares its simple name with HomeOrderBean.ResultBean, so code that uses both must qualify
     * each by its outer class.
     */
    public static class ResultBean {

        private String id;
        private int uid;
        private int status;
        private int status1;
        /**
         * A per-record msg, separate from the envelope's msg.
         */
        private String msg;
        private String goodname;
        private double goodton;
        private double goodmoney;
        private double goodmoney1;
        private double goodtotal;
        /**
         * discount and expend are Strings here but doubles in HomeOrderBean.ResultBean.
         * Double.parseDouble throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String discount;
        private String expend;
        /**
         * number and clicks are ints and read 0 when never set.
         */
        private int number;
        private String trafficvolume;
        private String deliveryproducts;
        private String consignor;
        private String mobile1;
        private String loadingplace;
        private String loadingplace1;
        private String receivingcompany;
        private String consignee;
        private String mobile2;
        private String unloadingplace;
        private String unloadingplace1;
        private String packagingtype;
        private String memo;
        /**
         * deliveryton is a primitive double that reads 0.0 when never set, unlike minton and
         * maxton, which are Strings and read null.
         */
        private double deliveryton;
        private String dateofshipment;
        private String closingdate;
        private String createtime;
        private String updatetime;
        private String paytime;
        private int clicks;
        /**
         * averagprice is a String here and is not computed from goodtotal or goodton.
         */
        private String averagprice;
        private String closuretype;
        /**
         * Typed Object, so getList returns the stored value with no element type. Casting it to a
         * List without a check throws ClassCastException when it holds something else.
         */
        private Object list;
        /**
         * Boxed Double coordinates read back as null when never set. Assigning one to a primitive
         * double unboxes it, which throws NullPointerException in that case.
         */
        private Double lng;
        private Double lng1;
        private Double lat;
        private Double lat1;
        /**
         * minton and maxton are Strings, so comparing them directly compares text:
         * "10".compareTo("9") is negative even though 10 is greater than 9. Parse them before any
         * numeric comparison.
         */
        private String minton;
        private String maxton;
        private String relationnum;
        private String relationnum1;
        /**
         * status2, wait and type are Strings here, while HomeOrderBean.ResultBean keeps status2
         * and type as int and wait as Object.
         */
        private String status2;
        private String wait;
        private String type;

        /**
         * Returns the text as set, or null when unset.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }

        /**
         * May return null, so check the result before unboxing it.
         */
        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Double getLng1() {
            return lng1;
        }

        public void setLng1(Double lng1) {
            this.lng1 = lng1;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLat1() {
            return lat1;
        }

        public void setLat1(Double lat1) {
            this.lat1 = lat1;
        }

        public String getStatus2() {
            return status2;
        }

        public void setStatus2(String status2) {
            this.status2 = status2;
        }

        /**
         * Returns the raw text; nothing here parses it into a number.
         */
        public String getMinton() {
            return minton;
        }

        public void setMinton(String minton) {
            this.minton = minton;
        }

        public String getMaxton() {
            return maxton;
        }

        public void setMaxton(String maxton) {
            this.maxton = maxton;
        }

        public String getRelationnum1() {
            return relationnum1;
        }

        public void setRelationnum1(String relationnum1) {
            this.relationnum1 = relationnum1;
        }

        public String getRelationnum() {
            return relationnum;
        }

        public void setRelationnum(String relationnum) {
            this.relationnum = relationnum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * status and status1 are ints, so a value of 0 and a value that was never set look the
         * same.
         */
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

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getGoodname() {
            return goodname;
        }

        public void setGoodname(String goodname) {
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

        public double getGoodmoney1() {
            return goodmoney1;
        }

        public void setGoodmoney1(double goodmoney1) {
            this.goodmoney1 = goodmoney1;
        }

        /**
         * Returns the stored value only; it is not summed from goodmoney or goodmoney1.
         */
        public double getGoodtotal() {
            return goodtotal;
        }

        public void setGoodtotal(double goodtotal) {
            this.goodtotal = goodtotal;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getTrafficvolume() {
            return trafficvolume;
        }

        public void setTrafficvolume(String trafficvolume) {
            this.trafficvolume = trafficvolume;
        }

        public String getDeliveryproducts() {
            return deliveryproducts;
        }

        public void setDeliveryproducts(String deliveryproducts) {
            this.deliveryproducts = deliveryproducts;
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

        public String getReceivingcompany() {
            return receivingcompany;
        }

        public void setReceivingcompany(String receivingcompany) {
            this.receivingcompany = receivingcompany;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile2() {
            return mobile2;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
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

        public String getPackagingtype() {
            return packagingtype;
        }

        public void setPackagingtype(String packagingtype) {
            this.packagingtype = packagingtype;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        /**
         * Returns 0.0 when never set; it is independent of goodton.
         */
        public double getDeliveryton() {
            return deliveryton;
        }

        public void setDeliveryton(double deliveryton) {
            this.deliveryton = deliveryton;
        }

        public String getDateofshipment() {
            return dateofshipment;
        }

        public void setDateofshipment(String dateofshipment) {
            this.dateofshipment = dateofshipment;
        }

        /**
         * closingdate and paytime are Strings here but Object in HomeOrderBean.ResultBean.
         */
        public String getClosingdate() {
            return closingdate;
        }

        public void setClosingdate(String closingdate) {
            this.closingdate = closingdate;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getPaytime() {
            return paytime;
        }

        public void setPaytime(String paytime) {
            this.paytime = paytime;
        }

        /**
         * Returns the stored count; nothing in this class increments it.
         */
        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public String getAveragprice() {
            return averagprice;
        }

        public void setAveragprice(String averagprice) {
            this.averagprice = averagprice;
        }

        public String getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(String closuretype) {
            this.closuretype = closuretype;
        }

        /**
         * Returns the Object as stored, so callers need an instanceof check before casting it.
         */
        public Object getList() {
            return list;
        }

        /**
         * Accepts any object, including null, and stores the reference with no copy.
         */
        public void setList(Object list) {
            this.list = list;
        }
    }
}
