/*
 * A mutable data holder: the outer object carries a code string, a msg string and a list of nested
 * ResultBean records, and each record holds many independent fields exposed through plain
 * getter/setter pairs. No method reads or changes any field other than its own, and none
 * validates, converts or copies what it stores. The types share no state beyond their own instance
 * fields, so accessors may be called in any order. The only way to fill an instance is through the
 * setters or direct field access.
 */
package com.zennomex.pt.transport.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one applies and code, msg and result all
 * start as null until their setters run.
 */
public class YunDanListBean {

    private String code;
    private String msg;
    /**
     * Holds whatever list reference setResult received and stays null if it was never set, so code
     * iterating the records must check for null first.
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

    /**
     * Returns the stored reference itself rather than a copy, so adding or removing elements
     * through it changes the list this object holds.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Stores the reference as given, including null or an empty list, with no defensive copy;
     * later changes the caller makes to that list show through getResult.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Declared static, so records can be created and filled without an outer YunDanListBean
     * instance. Primitive int and double fields default to 0 and 0.0 when never set, so an unset
     * value cannot be told apart from a real zero; String and Object fields default to null.
     */
    public static class ResultBean {

        private String id;
        /**
         * Unset int fields such as type and status read back as 0.
         */
        private int type;
        private int status;
        private String goodname;
        private int status3;
        /**
         * The double fields keep binary floating-point values, so decimal amounts may not
         * round-trip exactly, for example 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double goodton;
        private double goodmoney;
        /**
         * Typed Object while goodmoney above is a double; the two are separate fields with no
         * link, so setting one leaves the other unchanged, and readers of this one must cast it or
         * call toString and handle null.
         */
        private Object goodmoney1;
        private double goodtotal;
        private Object goodtotal1;
        private double handsel;
        private Object handsel1;
        private int status1;
        private double arrears;
        private Object arrears1;
        private int status2;
        /**
         * Unlike most Object fields here, discount has no numbered twin of another type.
         */
        private Object discount;
        private double expend;
        private Object expend1;
        /**
         * Both averagprice and averagprice1 are doubles, unlike the other numbered pairs, where
         * the twin is typed Object or String.
         */
        private double averagprice;
        private double averagprice1;
        /**
         * The int uid and the String uid1 declared further down are independent fields; neither
         * setter touches the other.
         */
        private int uid;
        /**
         * The Object-typed fields accept any value through their setters and return it unchanged,
         * so their runtime type depends entirely on whoever filled the record.
         */
        private Object shipowner;
        private Object mobile;
        private Object boatno;
        private Object closuretype;
        private Object deliveryproducts;
        private Object consignor;
        private Object mobile1;
        private Object loadingplace;
        private Object receivingcompany;
        private Object consignee;
        private Object mobile2;
        private Object unloadingplace;
        private Object packagingtype;
        /**
         * Date and time values are kept as plain Strings with no parsing or format check, so any
         * text, including null, is accepted.
         */
        private String dateofshipment;
        private String closingdate;
        private Object memo;
        private String orderno;
        private String createtime;
        private Object updatetime;
        private Object paytime;
        private int log;
        private Object wait;
        private Object forfeit;
        private Object spend;
        private int status4;
        private int status5;
        /**
         * Coordinates are Strings rather than numbers; code that needs numeric values must parse
         * them and cope with null or malformed text itself.
         */
        private String lng;
        private String lat;
        private String handseldiscount;
        private String handseldiscount2;
        /**
         * status6, status7, status10 and status11 are Strings while status through status5 are
         * ints, so comparisons must use equals here and numeric comparison there.
         */
        private String status6;
        private String status7;
        private String relationnum;
        private String status10;
        private String relationnum1;
        private String status11;
        private String reason;
        /**
         * distance, length, width and depth are also Strings, so no unit or numeric range is
         * enforced by this class.
         */
        private String distance;
        private String length;
        private String width;
        private String depth;
        /**
         * These fields and headphoto lack the private modifier, so code in the same package can
         * read or write them directly, bypassing the accessors.
         */
        String loadingplace1,unloadingplace1;
        String headphoto;
        private String lng1;
        private String lat1;
        private String hour;
        /**
         * Each name declared on this line is a separate private String field with its own getter
         * and setter.
         */
        private String couponid,couponid2,handsel2,red,red2;
        private String reduction,reduction2;
        private String arrivaltime;
        private String arrears2;
        private String uid1;
        private String tonnage;

        public String getStatus11() {
            return status11;
        }

        public void setStatus11(String status11) {
            this.status11 = status11;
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

        public String getArrivaltime() {
            return arrivaltime;
        }

        public void setArrivaltime(String arrivaltime) {
            this.arrivaltime = arrivaltime;
        }

        /**
         * Accessor order in this class carries no meaning; here the setter simply precedes its
         * getter.
         */
        public void setStatus10(String status10) {
            this.status10 = status10;
        }

        public String getStatus10() {
            return status10;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        /**
         * handsel2 is a String, handsel1 an Object and handsel a double: three unrelated storage
         * slots that are never kept in step.
         */
        public String getHandsel2() {
            return handsel2;
        }

        public void setHandsel2(String handsel2) {
            this.handsel2 = handsel2;
        }

        /**
         * arrears2 likewise stands apart from the double arrears and the Object arrears1.
         */
        public String getArrears2() {
            return arrears2;
        }

        public void setArrears2(String arrears2) {
            this.arrears2 = arrears2;
        }

        public String getUid1() {
            return uid1;
        }

        public void setUid1(String uid1) {
            this.uid1 = uid1;
        }

        public String getTonnage() {
            return tonnage;
        }

        public void setTonnage(String tonnage) {
            this.tonnage = tonnage;
        }

        public String getLat1() {
            return lat1;
        }

        public void setLat1(String lat1) {
            this.lat1 = lat1;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLng1() {
            return lng1;
        }

        public void setLng1(String lng1) {
            this.lng1 = lng1;
        }


        public String getStatus6() {
            return status6;
        }

        public void setStatus6(String status6) {
            this.status6 = status6;
        }

        public String getStatus7() {
            return status7;
        }

        public void setStatus7(String status7) {
            this.status7 = status7;
        }

        public String getCouponid() {
            return couponid;
        }

        public void setCouponid(String couponid) {
            this.couponid = couponid;
        }

        public String getRed() {
            return red;
        }

        public void setRed(String red) {
            this.red = red;
        }

        /**
         * The discount-related values are Strings, so any arithmetic on them needs parsing first.
         */
        public String getHandseldiscount() {
            return handseldiscount;
        }

        public void setHandseldiscount(String handseldiscount) {
            this.handseldiscount = handseldiscount;
        }

        public String getReduction() {
            return reduction;
        }

        public void setReduction(String reduction) {
            this.reduction = reduction;
        }

        public String getCouponid2() {
            return couponid2;
        }

        public void setCouponid2(String couponid2) {
            this.couponid2 = couponid2;
        }

        public String getRed2() {
            return red2;
        }

        public void setRed2(String red2) {
            this.red2 = red2;
        }

        public String getHandseldiscount2() {
            return handseldiscount2;
        }

        public void setHandseldiscount2(String handseldiscount2) {
            this.handseldiscount2 = handseldiscount2;
        }

        public String getReduction2() {
            return reduction2;
        }

        public void setReduction2(String reduction2) {
            this.reduction2 = reduction2;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getLoadingplace1() {
            return loadingplace1;
        }

        public void setLoadingplace1(String loadingplace1) {
            this.loadingplace1 = loadingplace1;
        }

        public String getUnloadingplace1() {
            return unloadingplace1;
        }

        public void setUnloadingplace1(String unloadingplace1) {
            this.unloadingplace1 = unloadingplace1;
        }

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns 0 when setType was never called, the same value an explicit 0 would give.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getGoodname() {
            return goodname;
        }

        public void setGoodname(String goodname) {
            this.goodname = goodname;
        }

        public int getStatus3() {
            return status3;
        }

        public void setStatus3(int status3) {
            this.status3 = status3;
        }

        /**
         * Returns 0.0 if setGoodton was never called.
         */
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

        public double getGoodtotal() {
            return goodtotal;
        }

        public void setGoodtotal(double goodtotal) {
            this.goodtotal = goodtotal;
        }

        public Object getGoodtotal1() {
            return goodtotal1;
        }

        public void setGoodtotal1(Object goodtotal1) {
            this.goodtotal1 = goodtotal1;
        }

        public double getHandsel() {
            return handsel;
        }

        public void setHandsel(double handsel) {
            this.handsel = handsel;
        }

        public Object getHandsel1() {
            return handsel1;
        }

        public void setHandsel1(Object handsel1) {
            this.handsel1 = handsel1;
        }

        public int getStatus1() {
            return status1;
        }

        public void setStatus1(int status1) {
            this.status1 = status1;
        }

        public double getArrears() {
            return arrears;
        }

        public void setArrears(double arrears) {
            this.arrears = arrears;
        }

        public Object getArrears1() {
            return arrears1;
        }

        public void setArrears1(Object arrears1) {
            this.arrears1 = arrears1;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
            this.expend = expend;
        }

        public Object getExpend1() {
            return expend1;
        }

        public void setExpend1(Object expend1) {
            this.expend1 = expend1;
        }

        public double getAveragprice() {
            return averagprice;
        }

        public void setAveragprice(double averagprice) {
            this.averagprice = averagprice;
        }

        public double getAveragprice1() {
            return averagprice1;
        }

        public void setAveragprice1(double averagprice1) {
            this.averagprice1 = averagprice1;
        }

        /**
         * Returns 0 for a record whose uid was never set.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public Object getShipowner() {
            return shipowner;
        }

        public void setShipowner(Object shipowner) {
            this.shipowner = shipowner;
        }

        public Object getMobile() {
            return mobile;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        public Object getBoatno() {
            return boatno;
        }

        public void setBoatno(Object boatno) {
            this.boatno = boatno;
        }

        public Object getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(Object closuretype) {
            this.closuretype = closuretype;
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

        public Object getPackagingtype() {
            return packagingtype;
        }

        public void setPackagingtype(Object packagingtype) {
            this.packagingtype = packagingtype;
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

        public Object getMemo() {
            return memo;
        }

        public void setMemo(Object memo) {
            this.memo = memo;
        }

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(Object updatetime) {
            this.updatetime = updatetime;
        }

        public Object getPaytime() {
            return paytime;
        }

        public void setPaytime(Object paytime) {
            this.paytime = paytime;
        }

        /**
         * The int field log has no relation to any logging facility; it is a plain stored number.
         */
        public int getLog() {
            return log;
        }

        public void setLog(int log) {
            this.log = log;
        }

        /**
         * The getter name getWait differs from the inherited final method wait(), so there is no
         * clash and no override.
         */
        public Object getWait() {
            return wait;
        }

        public void setWait(Object wait) {
            this.wait = wait;
        }

        public Object getForfeit() {
            return forfeit;
        }

        public void setForfeit(Object forfeit) {
            this.forfeit = forfeit;
        }

        public Object getSpend() {
            return spend;
        }

        public void setSpend(Object spend) {
            this.spend = spend;
        }

        /**
         * status4 and status5 close the int-typed status group; the String-typed status values use
         * their own accessors elsewhere in the class.
         */
        public int getStatus4() {
            return status4;
        }

        public void setStatus4(int status4) {
            this.status4 = status4;
        }

        public int getStatus5() {
            return status5;
        }

        public void setStatus5(int status5) {
            this.status5 = status5;
        }
    }
}
