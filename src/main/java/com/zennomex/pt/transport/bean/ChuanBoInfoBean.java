/*
 * Maps a ship information response: a code and msg status pair, plus a result holding the ship's
 * number, tonnage, dimensions, closure and ship types, and photos. The result also nests a waybill
 * detail whose type is borrowed from YunDanDetails. Because the nested result class is also used
 * on its own, changing its fields affects more than this one response.
 */
package com.zennomex.pt.transport.bean;

import com.zennomex.pt.transport.eventBean.YunDanDetails;

/**
 * 船舶信息
 */
public class ChuanBoInfoBean {

    private String code;
    private String msg;
    /**
     * Null when the response carries no result object.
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
     * 船舶字段; 也作为EventBus事件 (无参构造), 支付页用它解析运单详情
     */
    public static class ResultBean {

        private String boatno;
        /**
         * The size and tonnage values are kept as strings exactly as sent, so a value such as 12.5
         * stays text until a caller converts it.
         */
        private String tonnage;
        private String length;
        private String width;
        private String depth;
        private String closuretype;
        private String shiptype;
        /**
         * 图片地址, 多张以逗号分隔
         */
        private String photo2;
        /**
         * Uses the waybill detail class from YunDanDetails, so both responses share one JSON
         * shape, and a change to that class changes what is parsed here.
         */
        private YunDanDetails.ResultBean.WaybillDetailBean waybillDetail;

        public String getBoatno() {
            return boatno;
        }

        public void setBoatno(String boatno) {
            this.boatno = boatno;
        }

        public String getTonnage() {
            return tonnage;
        }

        public void setTonnage(String tonnage) {
            this.tonnage = tonnage;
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

        public String getClosuretype() {
            return closuretype;
        }

        public void setClosuretype(String closuretype) {
            this.closuretype = closuretype;
        }

        public String getShiptype() {
            return shiptype;
        }

        public void setShiptype(String shiptype) {
            this.shiptype = shiptype;
        }

        /**
         * Returns the whole comma-joined string and leaves splitting to the caller; for example,
         * a.jpg,b.jpg holds two image addresses.
         */
        public String getPhoto2() {
            return photo2;
        }

        public void setPhoto2(String photo2) {
            this.photo2 = photo2;
        }

        /**
         * May be null when the JSON has no waybillDetail object.
         */
        public YunDanDetails.ResultBean.WaybillDetailBean getWaybillDetail() {
            return waybillDetail;
        }

        public void setWaybillDetail(YunDanDetails.ResultBean.WaybillDetailBean waybillDetail) {
            this.waybillDetail = waybillDetail;
        }
    }
}
