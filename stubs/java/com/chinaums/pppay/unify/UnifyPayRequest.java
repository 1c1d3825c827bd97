// Stand-in for com.chinaums.pppay.unify.UnifyPayRequest (billing): what to pay and through which channel.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    /** 支付渠道，如 "02" 支付宝 */
    public String payChannel;
    /** 后台下单返回的支付参数 */
    public String payData;
}
