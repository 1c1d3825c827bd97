package com.zennomex.pt.transport.contant;

/**
 * 支付页用到的接口地址 (同NetUtils请求的服务器) 和token的存储key
 */
public class Constants {

    private static final String URL_BASE = "http://203.0.113.2:80/lxsy/";

    /**
     * 服务端token的key, 与KeyUitls.Token相同 (MainActivity存入appSeeting)
     */
    public static final String SP_USER_TOKEN = "lxsyToken";

    //    支付后修改运单状态 (token, id)
    public static final String URL_App_SetStatue = URL_BASE + "waybill/setStatue";
    //    定金支付的运单信息 (id)
    public static final String URL_App_StartOrder = URL_BASE + "waybill/startOrder";
    //    定金退还的运单信息 (id)
    public static final String URL_App_RefundOrder = URL_BASE + "waybill/refundOrder";
    //    运单可用的优惠券 (id)
    public static final String URL_App_selectWeekConpou = URL_BASE + "coupon/selectWeekConpou";
    //    尾款支付的运单详情 (waybillid)
    public static final String URL_getdetailbyid = URL_BASE + "waybill/getDetailById";
    //    尾款可用的优惠券 (id)
    public static final String URL_App_selectConpou = URL_BASE + "coupon/selectConpou";
}
