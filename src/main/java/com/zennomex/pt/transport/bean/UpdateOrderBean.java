package com.zennomex.pt.transport.bean;

/**
 * 修改/草稿订单
 */
public class UpdateOrderBean {

    private String id;
    private String status;
    private String type;
    private String orderid;
    private String goodname;
    private String goodton;
    private String goodmoney;
    private String deliveryproducts;
    private String consignor;
    private String mobile1;
    private String loadingplace;
    private String receivingcompany;
    private String consignee;
    private String mobile2;
    private String unloadingplace;
    private String packagingtype;
    private String loadingplace1;
    private String unloadingplace1;
    private String closuretype;
    private String lng;
    private String lat;
    private String lng1;
    private String lat1;
    private String minton;
    private String maxton;
    private String status2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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
}
