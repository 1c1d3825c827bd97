/*
 * Models a nested response: a top-level code and msg string plus a ResultBean, which in turn holds
 * an int money and a WaybillDetailBean with many plain fields. Every member is a private field
 * behind a getter and setter that read or assign it directly, with no validation, copying or
 * derived values. Objects are built empty by the implicit no-argument constructors and filled
 * through setters, so any field never set keeps its default: null for String, Object and Double,
 * zero for int and double. Reaching a waybill field goes through getResult, then getWaybillDetail,
 * and either link can be null.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * The outer object has no logic, and its three fields are independent, so setting code or msg
 * leaves result untouched and the other way round.
 */
public class YunDanDetails {

    /**
     * Kept as a String, not a number, so a caller comparing it must use equals rather than ==; it
     * stays null until setCode runs.
     */
    private String code;
    private String msg;
    /**
     * Null until setResult is called, so a chain such as getResult().getMoney() throws
     * NullPointerException on an unfilled instance.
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

    /**
     * Hands back the stored reference itself, so changes made to the returned ResultBean are also
     * seen through this object.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the given reference without copying; passing null clears it, and one ResultBean can
     * end up shared by several outer objects.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Declared static, so it can be created on its own with new YunDanDetails.ResultBean() and
     * holds no link to an outer instance.
     */
    public static class ResultBean {

        /**
         * An int, so it holds whole numbers only and reads 0 both when unset and when set to zero;
         * the two cases cannot be told apart here.
         */
        private int money;
        private WaybillDetailBean waybillDetail;

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        /**
         * Returns the stored detail or null; a chain such as
         * getResult().getWaybillDetail().getStatus() needs each step checked to avoid a
         * NullPointerException.
         */
        public WaybillDetailBean getWaybillDetail() {
            return waybillDetail;
        }

        public void setWaybillDetail(WaybillDetailBean waybillDetail) {
            this.waybillDetail = waybillDetail;
        }

        /**
         * Also static, so instances exist apart from any ResultBean; each of the many fields below
         * is reached only through its own getter and setter pair.
         */
        public static class WaybillDetailBean {

            /**
             * relationnum and id are Strings, so an id such as "42" must be parsed before numeric
             * use and compared with equals.
             */
            private String relationnum;
            private String id;
            /**
             * type and status are ints that start at 0; no setter here restricts them, so any int
             * value, negative included, is accepted.
             */
            private int type;
            private int status;
            private String goodname;
            /**
             * status3 is one of eight separate status ints (status, status1 to status7) spread
             * through the class; each is its own field, not an array, so no loop covers them.
             */
            private int status3;
            /**
             * goodton, goodmoney and goodtotal are doubles, so amounts such as 0.1 plus 0.2 come
             * out as 0.30000000000000004 rather than an exact decimal.
             */
            private double goodton;
            private double goodmoney;
            /**
             * goodmoney1 is typed Object, unlike the double goodmoney above, so it may hold null
             * or any type and needs an instanceof check before a cast.
             */
            private Object goodmoney1;
            private double goodtotal;
            private double goodtotal1;
            /**
             * handsel, handsel1 and handsel2 are three independent doubles; setting one never
             * changes the others, and all start at 0.0.
             */
            private double handsel;
            private double handsel1;
            private double handsel2;
            private int status1;
            /**
             * arrears and arrears1 are doubles but arrears2 is Object, so the third of the set can
             * be null while the first two cannot.
             */
            private double arrears;
            private double arrears1;
            private Object arrears2;
            private int status2;
            /**
             * discount is an int; a double value must be cast to store it, and the cast drops the
             * fraction, so 8.9 becomes 8.
             */
            private int discount;
            /**
             * expend and expend1 are boxed Double, so they can be null; assigning either to a
             * double unboxes it and throws NullPointerException when null.
             */
            private Double expend;
            private Double expend1;
            /**
             * averagprice and averagprice1 are plain doubles stored as given; nothing in this
             * class derives them from goodtotal or goodton.
             */
            private double averagprice;
            private double averagprice1;
            /**
             * uid1 is declared before uid; both are ints starting at 0, so 0 also serves as the
             * unset value.
             */
            private int uid1;
            private int uid;
            /**
             * shipowner is Object, so getShipowner returns whatever was stored, or null if it was
             * never set.
             */
            private Object shipowner;
            /**
             * mobile, mobile1 and mobile2 are separate Strings; nothing ties them to consignor or
             * consignee or checks their format.
             */
            private String mobile;
            private String boatno;
            private String closuretype;
            private String deliveryproducts;
            private String consignor;
            private String mobile1;
            /**
             * loadingplace1 and unloadingplace1 sit beside loadingplace and unloadingplace as
             * separate Strings, each set through its own setter.
             */
            private String loadingplace;
            private String loadingplace1;
            private String receivingcompany;
            private String consignee;
            private String mobile2;
            private String unloadingplace;
            private String unloadingplace1;
            private String packagingtype;
            /**
             * dateofshipment is a String while closingdate is Object, so the two dates need
             * different handling before any comparison.
             */
            private String dateofshipment;
            private Object closingdate;
            private Object memo;
            private String orderno;
            /**
             * createtime and updatetime are text; comparing them with compareTo orders by
             * characters, which matches time order only if both share one fixed-width format.
             */
            private String createtime;
            private String updatetime;
            /**
             * paytime is Object and may stay null, and setPaytime accepts a value of any type.
             */
            private Object paytime;
            /**
             * log and forfeit are ints, while wait and spend next to them are Object and may be
             * null.
             */
            private int log;
            private Object wait;
            private int forfeit;
            private Object spend;
            private int status4;
            private int status5;
            private String headphoto;
            /**
             * length, width and depth are Object while tonnage is double, so a dimension needs an
             * instanceof check before any arithmetic.
             */
            private Object length;
            private Object width;
            private Object depth;
            private double tonnage;
            /**
             * lng, lng1, lat and lat1 are doubles that default to 0.0, so an unset point reads as
             * 0.0, 0.0 and cannot be told from a real zero.
             */
            private double lng;
            private double lng1;
            private double lat;
            private double lat1;
            private int status6;
            private int status7;
            /**
             * couponid, red, handseldiscount and reduction are matched by couponid2, red2,
             * handseldiscount2 and reduction2, but red is Object while red2 is int, so only red
             * can be null.
             */
            private String couponid;
            private Object red;
            private int handseldiscount;
            private int reduction;
            private String couponid2;
            private int red2;
            private int handseldiscount2;
            private int reduction2;
            /**
             * reason is Object; distance and hour after it are Strings, so any numeric use of them
             * needs parsing.
             */
            private Object reason;
            private String distance;
            private String hour;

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

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatus() {
                return status;
            }

            /**
             * No range check is made here; any int is stored as given.
             */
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

            /**
             * Returns the raw Object; a cast to the wrong type fails with ClassCastException at
             * the caller.
             */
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

            public Object getArrears2() {
                return arrears2;
            }

            public void setArrears2(Object arrears2) {
                this.arrears2 = arrears2;
            }

            public int getStatus2() {
                return status2;
            }

            public void setStatus2(int status2) {
                this.status2 = status2;
            }

            public int getDiscount() {
                return discount;
            }

            public void setDiscount(int discount) {
                this.discount = discount;
            }

            /**
             * Returns the boxed value, so null is possible; double x = getExpend() throws
             * NullPointerException in that case.
             */
            public Double getExpend() {
                return expend;
            }

            /**
             * Accepts null, which none of the double fields can hold.
             */
            public void setExpend(Double expend) {
                this.expend = expend;
            }

            public Double getExpend1() {
                return expend1;
            }

            public void setExpend1(Double expend1) {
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

            /**
             * Returns Object; for example a stored Integer 5 cast to Double throws
             * ClassCastException, so check with instanceof first.
             */
            public Object getLength() {
                return length;
            }

            public void setLength(Object length) {
                this.length = length;
            }

            public Object getWidth() {
                return width;
            }

            public void setWidth(Object width) {
                this.width = width;
            }

            public Object getDepth() {
                return depth;
            }

            public void setDepth(Object depth) {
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

            public String getCouponid() {
                return couponid;
            }

            public void setCouponid(String couponid) {
                this.couponid = couponid;
            }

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

            public int getReduction() {
                return reduction;
            }

            public void setReduction(int reduction) {
                this.reduction = reduction;
            }

            public String getCouponid2() {
                return couponid2;
            }

            public void setCouponid2(String couponid2) {
                this.couponid2 = couponid2;
            }

            public int getRed2() {
                return red2;
            }

            /**
             * Takes an int, so unlike setRed it cannot receive null.
             */
            public void setRed2(int red2) {
                this.red2 = red2;
            }

            public int getHandseldiscount2() {
                return handseldiscount2;
            }

            public void setHandseldiscount2(int handseldiscount2) {
                this.handseldiscount2 = handseldiscount2;
            }

            public int getReduction2() {
                return reduction2;
            }

            public void setReduction2(int reduction2) {
                this.reduction2 = reduction2;
            }

            public Object getReason() {
                return reason;
            }

            public void setReason(Object reason) {
                this.reason = reason;
            }

            /**
             * Returns the text as stored; Double.parseDouble on it throws NumberFormatException if
             * it is not a number and NullPointerException if it is null.
             */
            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getHour() {
                return hour;
            }

            /**
             * The last setter of the class; like all the others it assigns directly with no check,
             * so null is stored as is.
             */
            public void setHour(String hour) {
                this.hour = hour;
            }
        }
    }
}
