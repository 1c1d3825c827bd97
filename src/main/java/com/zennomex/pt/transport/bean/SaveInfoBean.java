/*
 * Wraps a reply made of a String code, a String msg and one nested ResultBean that holds a single
 * record. The outer object only carries those three references, and getResult returns null until
 * setResult is called. ResultBean mixes String, int and double properties, so unset numeric
 * properties read as 0 or 0.0 rather than null. Nothing in it links one property to another or
 * computes a value; every accessor only stores or returns a field.
 */
package com.zennomex.pt.transport.bean;

public class SaveInfoBean {

    /**
     * code is a String, so comparing it with an expected value must use equals, not ==.
     */
    private String code;
    private String msg;
    /**
     * Held by reference: getResult returns the same ResultBean that was set, so changes made
     * through it are seen by every holder of this SaveInfoBean.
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
     * Static nested class, so it can be created on its own with new SaveInfoBean.ResultBean() and
     * needs no enclosing SaveInfoBean instance.
     */
    public static class ResultBean {
        /**
         * These three fields, and the Dun and statues11 fields below, have no access modifier,
         * unlike the private fields further down, so same-package code can reach them without
         * accessors.
         */
        String status2;
        String minton;
        String maxton;

        /**
         * maxDun has this setter but no getter, so its stored value can be read only through
         * direct field access from within the package.
         */
        public void setMaxDun(String maxDun) {
            this.maxDun = maxDun;
        }

        /**
         * Pairs with getMinDun below, so minDun, unlike maxDun, can be read back through an
         * accessor.
         */
        public void setMinDun(String minDun) {
            this.minDun = minDun;
        }

        String maxDun;
        String minDun;

        public String getMinDun() {
            return minDun;
        }

        /**
         * Written by setStatues11; none of the accessors returns this field.
         */
        String statues11;

        public void setStatues11(String statues11) {
            this.statues11 = statues11;
        }

        // Returns the argument, not the stored field
        public String getStatues11(String s) {
            return s;
        }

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

        public String getStatus2() {
            return status2;
        }

        public void setStatus2(String status2) {
            this.status2 = status2;
        }

        private String id;
        /**
         * uid, status, status1, clicks and number are int, so an unset value reads as 0 and cannot
         * be told apart from a real zero. The same holds for the double fields, which read as 0.0.
         */
        private int uid;
        private int status;
        private int status1;
        private String type;
        /**
         * Separate from the outer SaveInfoBean.msg; setting one leaves the other unchanged.
         */
        private String msg;
        private String paytime;
        private int clicks;
        private String averagprice;
        private String goodname;
        private String goodton;
        private String goodmoney;
        /**
         * goodmoney and goodmoney1 are Strings while goodtotal is a double. No method here
         * computes goodtotal from them, so it holds only what setGoodtotal stored.
         */
        private String goodmoney1;
        private double goodtotal;
        private String discount;
        private double expend;
        private int number;
        /**
         * Named trafficvolume in lower case here, while SandShipBean uses trafficVolume, so
         * copying between the two needs an explicit mapping.
         */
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
        private String closuretype;
        private String memo;
        /**
         * deliveryton is a double although goodton is a String, so comparing the two requires
         * parsing goodton first.
         */
        private double deliveryton;
        private String dateofshipment;
        private String closingdate;
        private String createtime;
        private String updatetime;
        /**
         * list is a single String, not a collection; any structure inside it is left to the code
         * that fills it.
         */
        private String list;
        private String distance;// 距离
        private String wait;// 等待时间

        public String getId() {
            return id;
        }

        /**
         * id is a String while uid is an int, so the two identifiers cannot be compared without
         * converting one of them.
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns int here, while SendOrderBean.ResultBean.getUid returns Object, so the two
         * record types are not interchangeable field by field.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getGoodton() {
            return goodton;
        }

        public void setGoodton(String goodton) {
            this.goodton = goodton;
        }

        public String getGoodmoney() {
            return goodmoney;
        }

        public void setGoodmoney(String goodmoney) {
            this.goodmoney = goodmoney;
        }

        public String getGoodmoney1() {
            return goodmoney1;
        }

        public void setGoodmoney1(String goodmoney1) {
            this.goodmoney1 = goodmoney1;
        }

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

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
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
         * lng, lng1, lat and lat1 default to 0.0 until set. Their setters do no range check, so
         * any double, including NaN, is stored as given.
         */
        private double lng; // 发货人地理位置
        private double lng1; // 收货人地理位置

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public double getLng1() {
            return lng1;
        }

        public void setLng1(double lng1) {
            this.lng1 = lng1;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLat1() {
            return lat1;
        }

        public void setLat1(double lat1) {
            this.lat1 = lat1;
        }

        /**
         * lat and lat1 are declared after the accessors that use them; this compiles because a
         * field's scope covers the whole class body.
         */
        private double lat;
        private double lat1;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        /**
         * distance and wait are Strings and, like every other field, are only stored and returned;
         * nothing here computes them from the coordinate fields.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getWait() {
            return wait;
        }

        public void setWait(String wait) {
            this.wait = wait;
        }
    }
}
