/*
 * Holds one record as seventeen String properties behind plain getters and setters, with no
 * validation, conversion or shared state. A new instance starts with every property null; each
 * setter overwrites the stored reference, null included, and calls may come in any order.
 */
package com.zennomex.pt.transport.bean;

public class SandShipBean {
    /**
     * The fields are package-private, so same-package code can set them without the setters.
     * Nothing here keeps two fields consistent with each other; goodton and goodmoney, for
     * example, are stored independently.
     */
    String uid;
    String goodname;
    String goodton;
    String goodmoney;
    /**
     * trafficVolume has no counterpart in ResponseOrderBean, while status2, minton, maxton, lng,
     * lat, lng1 and lat1 exist there and not here. These fields therefore have no slot to copy
     * into when values move between the two classes.
     */
    String trafficVolume;
    String deliveryproducts;
    String consignor;
    String mobile1;
    String loadingplace;
    String receivingcompany;
    String consignee;
    String mobile2;
    String unloadingplace;
    String packagingType;
    String closureType;
    String loadingplace1;
    String unloadingplace1;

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

    public String getTrafficVolume() {
        return trafficVolume;
    }

    public void setTrafficVolume(String trafficVolume) {
        this.trafficVolume = trafficVolume;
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

    /**
     * Camel-case accessor names here differ from the lower-case packagingtype and closuretype
     * accessors of the other beans in this package.
     */
    public String getPackagingType() {
        return packagingType;
    }

    public void setPackagingType(String packagingType) {
        this.packagingType = packagingType;
    }

    public String getClosureType() {
        return closureType;
    }

    public void setClosureType(String closureType) {
        this.closureType = closureType;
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
}
