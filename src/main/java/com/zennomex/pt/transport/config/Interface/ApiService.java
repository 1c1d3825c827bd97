/*
 * Declares the app's HTTP API for Retrofit. Retrofit turns each method into a POST to a path
 * relative to the base URL set on its builder. Every method except feedback and the no-argument
 * getToken is form-encoded, so each @Field argument becomes a name=value pair. feedback instead
 * has the builder's converter serialize its Feedback object as the body, and the converter also
 * maps each response into the declared bean. Methods returning Call run through execute or
 * enqueue, while the Observable and Flowable ones need an RxJava 2 call adapter registered on the
 * builder. booking/updateBooking backs six methods, and user/sms, user/updateUser,
 * user/updatePasswd, coupon/invite, coupon/manjian, coupon/getByNumber3 and message/remind back
 * two each, so sharing a path changes only which fields are sent.
 */
package com.zennomex.pt.transport.config.Interface;

import com.zennomex.pt.transport.bean.BaseObjectBean;
import com.zennomex.pt.transport.bean.ChuanBoInfoBean;
import com.zennomex.pt.transport.bean.ErWeiMaBean;
import com.zennomex.pt.transport.bean.Feedback;
import com.zennomex.pt.transport.bean.GetTokenBean;
import com.zennomex.pt.transport.bean.HomeOrderBean;
import com.zennomex.pt.transport.bean.HuoDongBean;
import com.zennomex.pt.transport.bean.KeFuBean;
import com.zennomex.pt.transport.bean.ListBillBean;
import com.zennomex.pt.transport.bean.ListMessBean;
import com.zennomex.pt.transport.bean.LoginBean;
import com.zennomex.pt.transport.bean.MessBean;
import com.zennomex.pt.transport.bean.OrderListBean;
import com.zennomex.pt.transport.bean.PayOrderBean;
import com.zennomex.pt.transport.bean.PingJiaListBean;
import com.zennomex.pt.transport.bean.RedPagerBean;
import com.zennomex.pt.transport.bean.ReultBean;
import com.zennomex.pt.transport.bean.SaveInfoBean;
import com.zennomex.pt.transport.bean.SendBean;
import com.zennomex.pt.transport.bean.SendOrderBean;
import com.zennomex.pt.transport.bean.SharedBean;
import com.zennomex.pt.transport.bean.StopOrderBean;
import com.zennomex.pt.transport.bean.TokenBean;
import com.zennomex.pt.transport.bean.UpdateYundan;
import com.zennomex.pt.transport.bean.UserInfobean;
import com.zennomex.pt.transport.bean.WeekBean;
import com.zennomex.pt.transport.bean.WuLiuBean;
import com.zennomex.pt.transport.bean.YouHuiListBean;
import com.zennomex.pt.transport.bean.YunDanInfo;
import com.zennomex.pt.transport.bean.YunDanListBean;
import com.zennomex.pt.transport.eventBean.YunDanDetails;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * An implementation comes from Retrofit.create, and calling a method only builds a request. The
 * request goes out when a Call is executed or enqueued, or when an Observable or Flowable is
 * subscribed. A Call runs once, so sending a request again needs clone or a fresh call. Form
 * fields whose argument is null are left out of the body. Wire names can differ from Java
 * parameter names: creatOrder sends paySum as money, paymentMethodType as way, wayBilldId as
 * orderno and status as type. updateWaybillByTon sends status1 as status3, and deleteWaybill sends
 * wid as id. getToken is overloaded, hitting qiniu/getToken with no fields or user/getToken with
 * type.
 */
public interface ApiService {

    //    登录接口
    @FormUrlEncoded
    @POST("user/userLogin")
    Observable<LoginBean> userLogin(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password, @Field("recommend") String recommend, @Field("aliasname") String aliasname, @Field("type") String type);

    //    验证码接口
    @FormUrlEncoded
    @POST("user/sms")
    Observable<SendBean> sms(@Field("mobile") String mobile);

    //    验证码接口(Flowable)
    @FormUrlEncoded
    @POST("user/sms")
    Flowable<BaseObjectBean> login(@Field("mobile") String mobile);

    //    绑定手机号水印码
    @FormUrlEncoded
    @POST("user/selectByNumMobile")
    Observable<ReultBean> selectByNumMobile(@Field("mobile") String mobile, @Field("mobile1") String mobile1, @Field("code") String code, @Field("name") String name, @Field("cardid") String cardid,
                                            @Field("passwd") String passwd);

    //    更新用户
    @FormUrlEncoded
    @POST("user/updateUser")
    Observable<SendBean> updateUser(@Field("id") String id, @Field("mobile") String mobile, @Field("headphoto") String headphoto, @Field("photo1") String photo1, @Field("photo2") String photo2, @Field("name") String name, @Field("username") String username);

    //修改新手机号
    @FormUrlEncoded
    @POST("user/changeMobile")
    Observable<SendBean> changePhone(@Field("id") String id, @Field("mobile") String mobile, @Field("mobile1") String mobile1, @Field("code") String code, @Field("password") String password);

    //   修改密码
    @FormUrlEncoded
    @POST("user/updatePasswd")
    Observable<SendBean> updatePasswd(@Field("id") String id, @Field("passwd") String passwd, @Field("oldPW") String oldPW);

    //   支付密码
    @FormUrlEncoded
    @POST("user/payPassWD")
    Observable<SendBean> changePwd(@Field("type") String type, @Field("mobile") String mobile, @Field("paypasswd") String paypasswd, @Field("code") String code, @Field("password") String password);

    //    反馈
    @POST("feedback/insert")
    Observable<SendBean> feedback(@Body Feedback feedback);

    //    获取token
    @POST("qiniu/getToken")
    Call<GetTokenBean> getToken();

    //    添加传播信息
    @FormUrlEncoded
    @POST("booking/insert")
    Observable<SendBean> sandShip(@Field("uid") String uid, @Field("goodname") String goodname
            , @Field("goodton") String goodton, @Field("goodmoney") String goodmoney, @Field("deliveryproducts") String deliveryproducts, @Field("consignor") String consignor, @Field("mobile1") String mobile1
            , @Field("loadingplace") String loadingplace, @Field("receivingcompany") String receivingcompany, @Field("consignee") String consignee, @Field("mobile2") String mobile2, @Field("unloadingplace") String unloadingplace, @Field("packagingtype") String packagingtype
            , @Field("loadingplace1") String loadingplace1, @Field("unloadingplace1") String unloadingplace1, @Field("closuretype") String closuretype, @Field("lng") String lng, @Field("lat") String lat, @Field("lng1") String lng1, @Field("lat1") String lat1);

    //    查询传播单list  接口类型(0 托运 1 垫资 2 大宗 3 系统 4 货车 6 搬运  8 急送)'
    @FormUrlEncoded
    @POST("booking/listBookings")
    Call<OrderListBean> listBookings(@Field("uid") String uid, @Field("status") String status);

    //    修改传播单信息
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Observable<SendOrderBean> updateBooking(@Field("id") String id, @Field("goodmoney") String goodmoney);

    //    修改传播单状态,请求粗来的时候有三种状态  0,0; 1,0; 1,'2';
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Observable<SendOrderBean> updateOrder(@Field("id") String id, @Field("status") String staus, @Field("type") String type, @Field("goodname") String goodname
            , @Field("goodton") String goodton, @Field("goodmoney") String goodmoney, @Field("deliveryproducts") String deliveryproducts, @Field("consignor") String consignor, @Field("mobile1") String mobile1
            , @Field("loadingplace") String loadingplace, @Field("receivingcompany") String receivingcompany, @Field("consignee") String consignee, @Field("mobile2") String mobile2, @Field("unloadingplace") String unloadingplace, @Field("packagingtype") String packagingtype
            , @Field("loadingplace1") String loadingplace1, @Field("unloadingplace1") String unloadingplace1, @Field("closuretype") String closuretype, @Field("lng") String lng, @Field("lat") String lat, @Field("lng1") String lng1, @Field("lat1") String lat1);

    //    保存草稿
    @FormUrlEncoded
    @POST("booking/temp")
    Call<ErWeiMaBean> saveShuju(@Field("id") String id);

    //    下载二维码
    @FormUrlEncoded
    @POST("user/shareInstall")
    Call<ErWeiMaBean> shareInstall(@Field("id") String id);

    //    下载二维前从后台获取信息
    @FormUrlEncoded
    @POST("booking/bookingInfo")
    Call<SaveInfoBean> bookingInfo(@Field("id") String id);

    //    首页轮播图
    @FormUrlEncoded
    @POST("prompt/getByList")
    Call<ListMessBean> getByList(@Field("type") String type);

    //    停止接单
    @FormUrlEncoded
    @POST("booking/stopBooking")
    Observable<StopOrderBean> stopBooking(@Field("id") String id);

    //   重新走单 重新扒墙角
//    List接口类型(0 托运 1 垫资 2 大宗 3 系统 4 货车 6 搬运  8 急送)'
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Observable<StopOrderBean> stoBooking(@Field("id") String id, @Field("status") String status, @Field("type") String type);

    //    修改开单状态
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Call<SendOrderBean> updateStatue(@Field("id") String id, @Field("status") String status, @Field("type") String type, @Field("status2") String status2);

    //    修改开单金额 0 3 1
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Call<SendOrderBean> updatePrice(@Field("id") String id, @Field("status") String status, @Field("type") String type, @Field("goodmoney") String goodmoney);

    //    删除传播单
    @FormUrlEncoded
    @POST("booking/deleteBooking")
    Call<com.zennomex.pt.transport.bean.ReultBean> deleteBooking(@Field("id") String id);

    //    分享
    @FormUrlEncoded
    @POST("user/share")
    Observable<SharedBean> share(@Field("id") String id);

    //    评价
    @FormUrlEncoded
    @POST("evaluate/insertEvaluate")
    Observable<SendBean> addPingJia(@Field("uid") String uid, @Field("username") String username, @Field("comment") String comment, @Field("fraction1") String fraction1, @Field("fraction2") String fraction2,
                                    @Field("fraction3") String fraction3, @Field("photo") String photo, @Field("type") String type, @Field("wid") String wid, @Field("eid") String eid);

    //  查询船舶
    @FormUrlEncoded
    @POST("boat/getByUid")
    Observable<ChuanBoInfoBean> getByUid(@Field("uid") String uid);

    //    查询运量
    @FormUrlEncoded
    @POST("waybill/getById")
    Call<YunDanInfo> getById(@Field("id") String id);

    //    退出登录
    @FormUrlEncoded
    @POST("user/userLogout")
    Call<LoginBean> userLogout(@Field("id") String id);

    //    定位信息
//type(1货车  2急送单  3托运单)
    @FormUrlEncoded
    @POST("waybill/getByWaybill")
    Call<YunDanDetails> getByWaybill(@Field("wid") String wid, @Field("id") String id);

    //    查看物流信息
    @FormUrlEncoded
    @POST("waybill/getByWayStatus")
    Call<WuLiuBean> getByWayStatus(@Field("id") String id);

    //    获取用户信息
    @FormUrlEncoded
    @POST("user/getById")
    Call<UserInfobean> getUserInfo(@Field("id") String id);

    //    实名认证
    @FormUrlEncoded
    @POST("user/certification")
    Call<UserInfobean> certification(@Field("id") String id, @Field("path") String path);

    //    获取已完成运单列表 list接口类型(0 托运 1 垫资 2 大宗 3 系统 4 货车 6 搬运  8 急送)'
    @FormUrlEncoded
    @POST("waybill/listWaybills")
    Call<YunDanListBean> listWaybills(@Field("bookId") String bookId, @Field("type") String type);

//    修改实名信息
    @FormUrlEncoded
    @POST("user/updateUser")
    Call<SendBean> updateUserInfo(@Field("id") String id, @Field("mobile") String mobile, @Field("headphoto") String headphoto, @Field("photo1") String photo1, @Field("photo2") String photo2, @Field("name") String name, @Field("username") String username);

//    修改运单状态 3 7 0
    @FormUrlEncoded
    @POST("waybill/updateWaybill")
    Call<UpdateYundan> updateWaybill(@Field("id") String id, @Field("status") String status);

    //    删除运单
    @FormUrlEncoded
    @POST("waybill/deleteWaybill")
    Call<YunDanListBean> deleteWaybill(@Field("id") String wid);

    //    获取已完成运单列表 list接口类型(0 托运 1 垫资 2 大宗 3 系统 4 货车 6 搬运  8 急送)',status 2已完成 1进行中 0待发车
    @FormUrlEncoded
    @POST("waybill/listWayByType")
    Call<YunDanListBean> getWaybill(@Field("id") String id, @Field("type") String type);

    /**
     * Posts the id as the only form field to message/deleteByKey and parses the reply as
     * ReultBean. Because it returns a Call, nothing is sent until execute, which blocks the
     * calling thread, or enqueue, which hands the result to a Callback.
     */
    @FormUrlEncoded
    @POST("message/deleteByKey")
    Call<ReultBean> deleteByKey(@Field("id") String id);

    /**
     * Posts the id to message/listMessage and parses the reply as MessBean. The reply type is
     * fixed per method rather than per path, so the two message/remind methods differ: remind
     * reads ReultBean and getRemind reads ListMessBean.
     */
    @FormUrlEncoded
    @POST("message/listMessage")
    Call<MessBean> listMessage(@Field("id") String id);

    //  账单列表
    @FormUrlEncoded
    @POST("bill/listBills")
    Observable<ListBillBean> listBills(@Field("createtime") String createtime, @Field("uid") String uid);

    //    修改运单 0 1 2 8 修改传播单状态 3 8
    @FormUrlEncoded
    @POST("booking/updateBooking")
    Call<SendOrderBean> updateDunWei(@Field("id") String id, @Field("status") String status, @Field("type") String type, @Field("minton") String minton, @Field("maxton") String maxton);

    //    产生支付单
    @FormUrlEncoded
    @POST("ums/createOrder")
    Flowable<ReultBean> creatOrder(@Field("money") String paySum, @Field("way") String paymentMethodType, @Field("orderno") String wayBilldId, @Field("type") String status);

    //    修改新密码
    @FormUrlEncoded
    @POST("user/updatePasswd")
    Observable<SendBean> updateNewPasswd(@Field("id") String id, @Field("passwd") String passwd);

    //    查询 抢单的 主页 接口类型(0 托运 1 垫资 2 大宗 3 系统 4 货车 6 搬运  8 急送)'
    @FormUrlEncoded
    @POST("waybill/pending")
    Call<HomeOrderBean> pending(@Field("id") String id);

    //    修改运单吨位
    @FormUrlEncoded
    @POST("waybill/updateWaybillByTon")
    Observable<SendBean> updateWaybillByTon(@Field("id") String id, @Field("ton") String ton, @Field("status3") String status1);

    //    查询用户优惠券
    @FormUrlEncoded
    @POST("coupon/ListUserCoupon")
    Observable<YouHuiListBean> listUserCoupon(@Field("uid") String uid);

    //    获取优惠券活动
    @FormUrlEncoded
    @POST("coupon/getByCoupon")
    Call<HuoDongBean> getByCoupon(@Field("id") String id);

    //    拉新活动
    @FormUrlEncoded
    @POST("coupon/insertUserCoupon")
    Call<ReultBean> insertUserCoupon(@Field("uid") String uid, @Field("couponid") String couponid);

    //    提交问题
    @FormUrlEncoded
    @POST("problem/insert")
    Observable<ReultBean> problemInsert(@Field("uid") String uid, @Field("pid") String pid, @Field("action") String action);

    //    查询评论信息
    @FormUrlEncoded
    @POST("evaluate/selectByUidAndFraction")
    Observable<PingJiaListBean> selectByUidAndFraction(@Field("uid") String uid, @Field("id") String id);

    //    获取新优惠券
    @FormUrlEncoded
    @POST("coupon/invite")
    Call<RedPagerBean> getNewCoupon(@Field("id") String id);

    //    查询过优惠券
    @FormUrlEncoded
    @POST("coupon/getByNumber3")
    Call<RedPagerBean> getByNumber3(@Field("id") String id);

    //    查询票据
    @FormUrlEncoded
    @POST("ums/queryBysystemcode")
    Call<PayOrderBean> queryBysystemcode(@Field("waybillno") String waybillno);

    //    判断订单是否支付
    @FormUrlEncoded
    @POST("waybill/payArrears")
    Call<WeekBean> payArrears(@Field("wid") String wid);

    //    系统消息
    @FormUrlEncoded
    @POST("message/remind")
    Call<ReultBean> remind(@Field("id") String id);

    //    摇一摇获取红包
    @FormUrlEncoded
    @POST("coupon/manjian")
    Call<RedPagerBean> manjian(@Field("id") String id);

    //    客服
    @FormUrlEncoded
    @POST("problem/selectListById")
    Observable<KeFuBean> selectListById(@Field("type") String type);

    //    服务端令牌 (MainActivity 的弹窗请求带上它)
    @FormUrlEncoded
    @POST("user/getToken")
    Call<TokenBean> getToken(@Field("type") String type);

    //    邀请好友红包
    @FormUrlEncoded
    @POST("coupon/invite")
    Call<RedPagerBean> getYaoQing(@Field("token") String token, @Field("id") String id);

    //    满减红包
    @FormUrlEncoded
    @POST("coupon/manjian")
    Call<RedPagerBean> getManjianData(@Field("token") String token, @Field("id") String id);

    //    新人礼包
    @FormUrlEncoded
    @POST("coupon/getByNumber3")
    Call<RedPagerBean> getCouponData(@Field("token") String token, @Field("id") String id);

    //    滚动通知
    @FormUrlEncoded
    @POST("message/remind")
    Call<ListMessBean> getRemind(@Field("token") String token, @Field("id") String id);
}
