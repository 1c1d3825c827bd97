/*
 * Holds one record as twenty-three String properties, each read and written through a plain getter
 * and setter pair with no checks, conversion or derived values. Nothing is shared between
 * instances and no call order is required. A fresh object has every property null until its setter
 * runs, and each setter accepts null and overwrites any earlier value.
 */
package com.zennomex.pt.transport.bean;

/**
 * Declares no constructor, so only the implicit no-argument one exists. It overrides no equals,
 * hashCode or toString, so two beans holding equal values still compare unequal with equals.
 */
public class ResponseOrderBean {
    /**
     * These fields have no access modifier, so any class in this package can read or assign them
     * directly without the setters; the setters add no behaviour, so the result is the same either
     * way.
     */
    String status2;
    String minton;
    String maxton;
    String uid;
    String goodname;
    String goodton;
    String goodmoney;
    String deliveryproducts;
    String consignor;
    String mobile1;
    String loadingplace;
    String receivingcompany;
    String consignee;
    String mobile2;
    String unloadingplace;
    String packagingtype;
    String loadingplace1;
    String unloadingplace1;
    String closuretype;
    /**
     * lng, lat, lng1 and lat1 are Strings here but doubles of the same names in
     * SaveInfoBean.ResultBean, so moving values between the two classes needs an explicit parse or
     * format step.
     */
    String lng;
    String lat;
    String lng1;
    String lat1;

    public String getStatus2() {
        return status2;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getPackagingtype() {
        return packagingtype;
    }

    /**
     * Accessor names use lower-case packagingtype and closuretype, while SandShipBean spells them
     * packagingType and closureType, so code that copies between the two by accessor name must map
     * these two properties by hand.
     */
    public void setPackagingtype(String packagingtype) {
        this.packagingtype = packagingtype;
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

    public String getClosuretype() {
        return closuretype;
    }

    public void setClosuretype(String closuretype) {
        this.closuretype = closuretype;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng1() {
        return lng1;
    }

    public void setLng1(String lng1) {
        this.lng1 = lng1;
    }

    public String getLat1() {
        return lat1;
    }

    public void setLat1(String lat1) {
        this.lat1 = lat1;
    }
}
