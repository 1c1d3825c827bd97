/*
 * Holds one response as three values: a code string, a message string and a nested ResultBean. The
 * nested ResultBean holds a single flat record of ninety-five fields of type String, int, double
 * and Object. Neither class computes, validates, converts or links anything: each getter returns
 * its field as stored and each setter overwrites it, so data moves only when a caller fills fields
 * and another reads them. The nested record is reached through getResult and setResult, which hand
 * over one shared reference rather than a copy. Fields never assigned keep Java defaults: null, 0
 * or 0.0.
 */
package com.zennomex.pt.transport.bean;

/**
 * Has no declared constructor, so the implicit no-argument one leaves code, msg and result null
 * until their setters run.
 */
public class YunDanInfo {

    /**
     * A String, so checking it against an expected value needs equals. The == operator compares
     * references and can be false for equal text built at different times.
     */
    private String code;
    private String msg;
    /**
     * Holds the very ResultBean object passed to setResult, so changes made through the object
     * returned by getResult are seen by every holder of that reference. It stays null until set,
     * and reading a nested value through a null result throws NullPointerException.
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

    /**
     * Replaces the reference outright. Passing null clears the record, and the previous ResultBean
     * is then no longer reachable from this object.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be built as new YunDanInfo.ResultBean() without an outer instance. With no
     * declared constructor, every int and double field starts at 0 or 0.0, and every String and
     * Object field starts at null.
     */
    public static class ResultBean {

        /**
         * The identifier here is a String while uid and uid1 below are int, so values cannot be
         * moved between them without conversion such as Integer.parseInt, which throws
         * NumberFormatException on non-numeric text.
         */
        private String id;
        /**
         * Primitive int: a record whose value was never set reads 0, the same as one set to 0. The
         * two cases cannot be told apart from this field alone.
         */
        private int uid;
        private int type;
        private String shipowner;
        private String mobile;
        private String boatno;
        private String closuretype;
        private String deliveryproducts;
        private String consignor;
        private String mobile1;
        private String loadingplace;
        private String loadingplace1;
        private String receivingcompany;
        private String consignee;
        private String mobile2;
        private String mobile3;
        private String phone1;
        private String kefuphone;
        private String unloadingplace;
        private String unloadingplace1;
        private String packagingtype;
        /**
         * Fields whose names mention dates or times are kept exactly as given and in mixed types:
         * dateofshipment, createtime, updatetime and arrivaltime are Strings, while closingdate
         * and paytime are Object. Nothing here parses them, so any ordering or date arithmetic
         * needs the reader to parse first.
         */
        private String dateofshipment;
        /**
         * Declared as Object, this field and the other Object fields accept a value of any type.
         * Reading one means testing it with instanceof before a cast, since a cast to the wrong
         * class throws ClassCastException.
         */
        private Object closingdate;
        private Object memo;
        private String orderno;
        private String createtime;
        private String updatetime;
        private Object paytime;
        private int status;
        private String goodname;
        /**
         * ton is an Object while goodton just below is a double. The two do not share a type and
         * cannot be compared or added without converting ton first.
         */
        private Object ton;
        /**
         * double stores binary floating-point values; for example 0.1 + 0.2 gives
         * 0.30000000000000004. Sums or comparisons of these fields may therefore need rounding
         * before display or equality checks.
         */
        private double goodton;
        private double goodmoney;
        private double goodmoney1;
        private double goodtotal;
        private double goodtotal1;
        private double handsel;
        private double handsel1;
        private double handsel2;
        private int status1;
        private double arrears;
        private double arrears1;
        private double arrears2;
        /**
         * couponid and red are Object, while couponid2 is a String and red2 an int. A numbered
         * field does not necessarily share the type of its plain-named partner, so check the
         * declaration before moving a value between them.
         */
        private Object couponid;
        private Object red;
        /**
         * handseldiscount and handseldiscount2 are int, but handseldiscount3 and handseldiscount4
         * are Object, as are all four reduction fields. Code that treats the set uniformly must
         * handle both primitive and boxed or arbitrary values.
         */
        private int handseldiscount;
        private Object reduction;
        private String couponid2;
        private int red2;
        private int handseldiscount2;
        private Object reduction2;
        private int log;
        /**
         * Named wait; its accessor getWait is an ordinary method and does not clash with the final
         * wait methods inherited from Object, whose names differ.
         */
        private Object wait;
        private int forfeit;
        private Object spend;
        private int status2;
        private double discount;
        private double discount1;
        private double expend;
        private double expend1;
        private double averagprice;
        private double averagprice1;
        private int uid1;
        private String headphoto;
        private String headphoto1;
        private Object reason;
        /**
         * length, width, depth and tonnage are plain doubles with no unit stored or checked. A
         * negative, infinite or NaN value is kept as given.
         */
        private double length;
        private double width;
        private double depth;
        private double tonnage;
        /**
         * Two coordinate pairs are held as separate doubles, lng with lat and lng1 with lat1.
         * Setting one value leaves its partner untouched, so a pair changes fully only when both
         * setters are called.
         */
        private double lng;
        private double lng1;
        private double lat;
        private double lat1;
        private int status3;
        private Object subscriptionid;
        private Object relationnum;
        private Object subscriptionid1;
        private Object relationnum1;
        /**
         * Unlike status and status1 through status10, which are int, this one is a String. It
         * compares with equals and is null when unset rather than 0.
         */
        private String status11;
        private int status4;
        private int status5;
        private int status6;
        private int status7;
        private int status8;
        private int status9;
        /**
         * distance and hour are Strings, so numeric use means parsing. For example,
         * Double.parseDouble("12.5") gives 12.5, while non-numeric text throws
         * NumberFormatException and null throws NullPointerException.
         */
        private String distance;
        private String hour;
        private int status10;
        private String arrivaltime;
        private Object cost;
        private Object handseldiscount3;
        private Object reduction3;
        private Object handseldiscount4;
        private Object reduction4;

        public String getStatus11() {
            return status11;
        }

        public void setStatus11(String status11) {
            this.status11 = status11;
        }

        public String getId() {
            return id;
        }

        /**
         * Stores the reference unchanged; an empty or null id is accepted, since no setter in this
         * class checks its argument.
         */
        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Like every setter here, it stores the argument with no range check, so any int, negative
         * values included, is kept.
         */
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
         * Returns the stored Object as is, null included; the caller must find its runtime type
         * before using it.
         */
        public Object getTon() {
            return ton;
        }

        public void setTon(Object ton) {
            this.ton = ton;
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

        /**
         * No rounding or sign check is applied, so the double passed in is exactly what later
         * reads return.
         */
        public void setGoodmoney(double goodmoney) {
            this.goodmoney = goodmoney;
        }

        public double getGoodmoney1() {
            return goodmoney1;
        }

        public void setGoodmoney1(double goodmoney1) {
            this.goodmoney1 = goodmoney1;
        }

        public double getGoodtotal() {
            return goodtotal;
        }

        public void setGoodtotal(double goodtotal) {
            this.goodtotal = goodtotal;
        }

        public double getGoodtotal1() {
            return goodtotal1;
        }

        public void setGoodtotal1(double goodtotal1) {
            this.goodtotal1 = goodtotal1;
        }

        public double getHandsel() {
            return handsel;
        }

        public void setHandsel(double handsel) {
            this.handsel = handsel;
        }

        public double getHandsel1() {
            return handsel1;
        }

        public void setHandsel1(double handsel1) {
            this.handsel1 = handsel1;
        }

        public double getHandsel2() {
            return handsel2;
        }

        public void setHandsel2(double handsel2) {
            this.handsel2 = handsel2;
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

        public double getArrears1() {
            return arrears1;
        }

        public void setArrears1(double arrears1) {
            this.arrears1 = arrears1;
        }

        public double getArrears2() {
            return arrears2;
        }

        public void setArrears2(double arrears2) {
            this.arrears2 = arrears2;
        }

        public int getStatus2() {
            return status2;
        }

        public void setStatus2(int status2) {
            this.status2 = status2;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getDiscount1() {
            return discount1;
        }

        public void setDiscount1(double discount1) {
            this.discount1 = discount1;
        }

        public double getExpend() {
            return expend;
        }

        public void setExpend(double expend) {
            this.expend = expend;
        }

        public double getExpend1() {
            return expend1;
        }

        public void setExpend1(double expend1) {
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

        public int getUid1() {
            return uid1;
        }

        public void setUid1(int uid1) {
            this.uid1 = uid1;
        }

        /**
         * uid and uid1 are separate ints; setting one does not change the other, and both read 0
         * until set.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getShipowner() {
            return shipowner;
        }

        public void setShipowner(String shipowner) {
            this.shipowner = shipowner;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getBoatno() {
            return boatno;
        }

        public void setBoatno(String boatno) {
            this.boatno = boatno;
        }

        public String getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(String closuretype) {
            this.closuretype = closuretype;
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

        public String getPhone1() {
            return phone1;
        }

        public String getKefuphone() {
            return kefuphone;
        }

        public void setMobile2(String mobile2) {
            this.mobile2 = mobile2;
        }

        public String getMobile3() {
            return mobile3;
        }

        public void setMobile3(String mobile3) {
            this.mobile3 = mobile3;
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

        public String getDateofshipment() {
            return dateofshipment;
        }

        public void setDateofshipment(String dateofshipment) {
            this.dateofshipment = dateofshipment;
        }

        public Object getClosingdate() {
            return closingdate;
        }

        public void setClosingdate(Object closingdate) {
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

        /**
         * The order number is kept as a String, so leading zeros or letters in it survive
         * unchanged, which would not happen with a numeric type.
         */
        public void setOrderno(String orderno) {
            this.orderno = orderno;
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

        public Object getPaytime() {
            return paytime;
        }

        public void setPaytime(Object paytime) {
            this.paytime = paytime;
        }

        public int getLog() {
            return log;
        }

        public void setLog(int log) {
            this.log = log;
        }

        public Object getWait() {
            return wait;
        }

        public void setWait(Object wait) {
            this.wait = wait;
        }

        public int getForfeit() {
            return forfeit;
        }

        public void setForfeit(int forfeit) {
            this.forfeit = forfeit;
        }

        public Object getSpend() {
            return spend;
        }

        public void setSpend(Object spend) {
            this.spend = spend;
        }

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

        public String getHeadphoto() {
            return headphoto;
        }

        public void setHeadphoto(String headphoto) {
            this.headphoto = headphoto;
        }

        public String getHeadphoto1() {
            return headphoto1;
        }

        public void setHeadphoto1(String headphoto1) {
            this.headphoto1 = headphoto1;
        }

        /**
         * Returns 0.0 if setLength was never called, which reads the same as a recorded zero.
         */
        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getDepth() {
            return depth;
        }

        public void setDepth(double depth) {
            this.depth = depth;
        }

        public double getTonnage() {
            return tonnage;
        }

        public void setTonnage(double tonnage) {
            this.tonnage = tonnage;
        }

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

        public int getStatus6() {
            return status6;
        }

        public void setStatus6(int status6) {
            this.status6 = status6;
        }

        public int getStatus7() {
            return status7;
        }

        public void setStatus7(int status7) {
            this.status7 = status7;
        }

        public Object getCouponid() {
            return couponid;
        }

        public void setCouponid(Object couponid) {
            this.couponid = couponid;
        }

        /**
         * getRed returns Object but getRed2 returns int, so code switching between the two must
         * convert the result.
         */
        public Object getRed() {
            return red;
        }

        public void setRed(Object red) {
            this.red = red;
        }

        public int getHandseldiscount() {
            return handseldiscount;
        }

        public void setHandseldiscount(int handseldiscount) {
            this.handseldiscount = handseldiscount;
        }

        public Object getReduction() {
            return reduction;
        }

        public void setReduction(Object reduction) {
            this.reduction = reduction;
        }

        public String getCouponid2() {
            return couponid2;
        }

        /**
         * couponid2 is typed String while couponid is Object, so a value read from one may need
         * conversion before it is stored in the other.
         */
        public void setCouponid2(String couponid2) {
            this.couponid2 = couponid2;
        }

        public int getRed2() {
            return red2;
        }

        public void setRed2(int red2) {
            this.red2 = red2;
        }

        public int getHandseldiscount2() {
            return handseldiscount2;
        }

        public void setHandseldiscount2(int handseldiscount2) {
            this.handseldiscount2 = handseldiscount2;
        }

        public Object getReduction2() {
            return reduction2;
        }

        public void setReduction2(Object reduction2) {
            this.reduction2 = reduction2;
        }

        public Object getReason() {
            return reason;
        }

        public void setReason(Object reason) {
            this.reason = reason;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public Object getHandseldiscount3() {
            return handseldiscount3;
        }

        public void setHandseldiscount3(Object handseldiscount3) {
            this.handseldiscount3 = handseldiscount3;
        }

        public Object getReduction3() {
            return reduction3;
        }

        public void setReduction3(Object reduction3) {
            this.reduction3 = reduction3;
        }

        public Object getHandseldiscount4() {
            return handseldiscount4;
        }

        public void setHandseldiscount4(Object handseldiscount4) {
            this.handseldiscount4 = handseldiscount4;
        }

        public Object getReduction4() {
            return reduction4;
        }

        /**
         * As with the other Object setters, any value is accepted and held by reference, not
         * copied.
         */
        public void setReduction4(Object reduction4) {
            this.reduction4 = reduction4;
        }

        public int getStatus8() {
            return status8;
        }

        public void setStatus8(int status8) {
            this.status8 = status8;
        }

        public Object getSubscriptionid() {
            return subscriptionid;
        }

        public void setSubscriptionid(Object subscriptionid) {
            this.subscriptionid = subscriptionid;
        }

        public Object getRelationnum() {
            return relationnum;
        }

        public void setRelationnum(Object relationnum) {
            this.relationnum = relationnum;
        }

        public Object getSubscriptionid1() {
            return subscriptionid1;
        }

        public void setSubscriptionid1(Object subscriptionid1) {
            this.subscriptionid1 = subscriptionid1;
        }

        public Object getRelationnum1() {
            return relationnum1;
        }

        public void setRelationnum1(Object relationnum1) {
            this.relationnum1 = relationnum1;
        }

        public int getStatus9() {
            return status9;
        }

        public void setStatus9(int status9) {
            this.status9 = status9;
        }

        public int getStatus10() {
            return status10;
        }

        public void setStatus10(int status10) {
            this.status10 = status10;
        }

        public String getArrivaltime() {
            return arrivaltime;
        }

        public void setArrivaltime(String arrivaltime) {
            this.arrivaltime = arrivaltime;
        }

        /**
         * cost is an Object, so numeric use needs an instanceof Number check and a call such as
         * doubleValue() before arithmetic.
         */
        public Object getCost() {
            return cost;
        }

        /**
         * Assigning null clears cost; no other field changes along with it.
         */
        public void setCost(Object cost) {
            this.cost = cost;
        }
    }
}
