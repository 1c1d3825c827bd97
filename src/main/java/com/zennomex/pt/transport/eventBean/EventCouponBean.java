/*
 * Holds a coupon amount as an int, so it reads 0 until set.
 */
package com.zennomex.pt.transport.eventBean;

/**
 * 运单的优惠券
 */
public class EventCouponBean {

    private int couponmoney;

    public int getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(int couponmoney) {
        this.couponmoney = couponmoney;
    }
}
