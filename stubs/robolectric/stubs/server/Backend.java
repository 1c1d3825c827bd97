package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own backend (the lxsy server): its state, kept in memory, and one
 * handler per endpoint. Replies are shaped like the app's beans read them:
 * {code:"0", msg, result} on success, {code:"1", msg} otherwise.
 * Waybill status: 0 船主报价, 1 货主不用, 2 已确认待付定金, 3 已付定金, 4-5 运输中, 6 待付尾款,
 * 7 待确认收货, 8 已收货, 9 已评价, 10 已退款, 11 已取消.
 */
public class Backend {

    interface Handler {
        Object handle(Map<String, String> p);
    }

    private static final String SHARE_URL = "http://www.share-host.example/share/index.jsp?id=";
    private static final String QINIU_AK = "stubAccessKey";
    private static final String QINIU_BUCKET = "transport";

    private static final List<String> BOOKING_TEXT = Arrays.asList("goodname", "deliveryproducts", "consignor",
            "mobile1", "loadingplace", "loadingplace1", "receivingcompany", "consignee", "mobile2", "unloadingplace",
            "unloadingplace1", "packagingtype", "closuretype", "minton", "maxton", "status2", "type");
    private static final List<String> BOOKING_NUM = Arrays.asList("goodton", "goodmoney", "lng", "lat", "lng1", "lat1");
    /** Waybills that carry part of a booking (not an open offer, not refused or closed). */
    private static final List<Integer> CARRYING = Arrays.asList(2, 3, 4, 5, 6, 7, 8, 9);
    private static final List<Integer> MOVING = Arrays.asList(2, 3, 4, 5, 6, 7);

    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] qiniuSecret = new byte[20];
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int seq = 100;

    private final Map<Integer, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Map<String, Object>> bookings = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> waybills = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> boats = new LinkedHashMap<>();
    private final List<Map<String, Object>> tracks = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> evaluations = new LinkedHashMap<>();
    private final List<Map<String, Object>> evaluationActions = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> activities = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> coupons = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> messages = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> notices = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> problems = new LinkedHashMap<>();
    private final List<Map<String, Object>> problemActions = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<Integer, Map<String, Object>> bills = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> payOrders = new LinkedHashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String servicePhone = "";
    private int problemCursor = 0;
    private String baseUrl = "";

    public Backend() {
        random.nextBytes(qiniuSecret);
        // 活动目录: 1/2 可领取的红包, 3 邀请好友, 4 意见反馈 (HuoDongFragment 按 id 3/4 跳转)
        activities.put(1, rec("id", 1, "name", "新人红包", "type", "1", "money", 10, "full", 0));
        activities.put(2, rec("id", 2, "name", "满减红包", "type", "2", "money", 20, "full", 1000));
        activities.put(3, rec("id", 3, "name", "邀请好友赢现金红包", "type", "3"));
        activities.put(4, rec("id", 4, "name", "意见反馈", "type", "4"));

        route("user/sms", this::sms);
        route("user/userLogin", this::userLogin);
        route("user/userLogout", this::userLogout);
        route("user/getToken", this::serverToken);
        route("user/selectByNumMobile", this::selectByNumMobile);
        route("user/updateUser", this::updateUser);
        route("user/changeMobile", this::changeMobile);
        route("user/updatePasswd", this::updatePasswd);
        route("user/payPassWD", this::payPassWD);
        route("user/getById", this::getUser);
        route("user/certification", this::certification);
        route("user/share", this::share);
        route("user/shareInstall", this::shareInstall);

        route("booking/insert", this::insertBooking);
        route("booking/listBookings", this::listBookings);
        route("booking/updateBooking", this::updateBooking);
        route("booking/temp", this::temp);
        route("booking/bookingInfo", this::bookingInfo);
        route("booking/stopBooking", this::stopBooking);
        route("booking/deleteBooking", this::deleteBooking);

        route("waybill/getById", p -> withWaybill(p, "id", w -> {
            Map<String, Object> v = view(w);
            v.put("kefuphone", servicePhone); // 客服电话
            return ok(v);
        }));
        route("waybill/getByWaybill", p -> withWaybill(p, "wid", w -> ok(rec("money", couponMoney(w, dv(w, "expend")),
                "waybillDetail", view(w)))));
        route("waybill/getByWayStatus", this::getByWayStatus);
        route("waybill/listWayByType", p -> listWaybills(s(p, "id"), s(p, "type")));
        route("waybill/listWaybills", p -> listWaybills(s(p, "bookId"), s(p, "type")));
        route("waybill/updateWaybill", this::updateWaybill);
        route("waybill/deleteWaybill", this::deleteWaybill);
        route("waybill/pending", this::pending);
        route("waybill/updateWaybillByTon", this::updateWaybillByTon);
        route("waybill/payArrears", p -> withWaybill(p, "wid", w -> ok(weekView(w, dv(w, "arrears")))));
        route("waybill/waybillOver", this::waybillOver);
        route("waybill/appayForMoney", this::appayForMoney);
        route("waybill/setStatue", this::setStatue);
        route("waybill/startOrder", p -> withWaybill(p, "id", w -> ok(weekView(w, dv(w, "handsel")))));
        route("waybill/refundOrder", p -> withWaybill(p, "id", w -> ok(weekView(w, dv(w, "handsel")))));
        route("waybill/getDetailById", p -> withWaybill(p, "waybillid", w -> {
            Map<String, Object> r = boatOf(w);
            r.put("waybillDetail", view(w));
            return ok(r);
        }));
        route("boat/getByUid", this::boatByUid);

        route("evaluate/insertEvaluate", this::insertEvaluate);
        route("evaluate/selectByUidAndFraction", this::selectEvaluations);
        route("evaluateaction/insert", this::insertEvaluationAction);
        route("evaluateaction/delete", this::deleteEvaluationAction);

        route("coupon/getByCoupon", p -> ok(new ArrayList<>(activities.values())));
        route("coupon/ListUserCoupon", this::listUserCoupon);
        route("coupon/insertUserCoupon", this::insertUserCoupon);
        route("coupon/getByNumber3", p -> offer(p, "1"));
        route("coupon/manjian", p -> offer(p, "2"));
        route("coupon/invite", p -> offer(p, "3"));
        route("coupon/selectWeekConpou", p -> withWaybill(p, "id", w -> ok(rec("couponmoney",
                couponMoney(w, dv(w, "handsel"))))));
        route("coupon/selectConpou", p -> withWaybill(p, "id", w -> ok(rec("couponmoney",
                couponMoney(w, dv(w, "arrears"))))));

        route("message/listMessage", p -> ok(select(messages, "uid", s(p, "id"))));
        route("message/deleteByKey", p -> messages.remove(intOf(s(p, "id"))) == null ? fail("消息不存在") : ok(null));
        route("message/remind", this::remind);
        route("prompt/getByList", this::promptList);
        route("problem/selectListById", this::problemList);
        route("problem/insert", this::problemInsert);
        route("feedback/insert", this::feedback);
        route("bill/listBills", this::listBills);

        route("ums/createOrder", this::createOrder);
        route("ums/queryBysystemcode", this::queryBysystemcode);
        route("qiniu/getToken", this::qiniuToken);

        // 对方(船主/运营/支付渠道)的动作, 只给运行和测试用
        route("stub/sms", p -> smsCode(s(p, "mobile")) == null ? fail("未发送验证码") : ok(smsCode(s(p, "mobile"))));
        route("stub/offer", this::stubOffer);
        route("stub/waybill/status", this::stubWaybillStatus);
        route("stub/coupon", this::stubCoupon);
        route("stub/message", p -> ok(rec("id", addMessage(s(p, "uid"), s(p, "title"),
                s(p, "content").isEmpty() ? s(p, "msg") : s(p, "content")))));
        route("stub/notice", p -> ok(rec("id", addNotice(s(p, "msg"), s(p, "type"), s(p, "uid")))));
        route("stub/problem", this::stubProblem);
        route("stub/pay", this::stubPay);
    }

    private void route(String path, Handler h) {
        routes.put(path, h);
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Answers one request; null when the path is unknown. */
    synchronized Object handle(String path, Map<String, String> p) {
        Handler h = routes.get(path);
        return h == null ? null : h.handle(p);
    }

    // ---------------------------------------------------------------- 用户

    private Object sms(Map<String, String> p) {
        String mobile = s(p, "mobile");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private Object userLogin(Map<String, String> p) {
        String mobile = s(p, "mobile");
        String code = s(p, "code");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        Map<String, Object> u = userByMobile(mobile);
        if (!code.isEmpty()) {
            if (!code.equals(smsCodes.get(mobile))) return fail("验证码错误");
            if (u == null) u = newUser(mobile, s(p, "recommend"));
        } else {
            if (u == null) return fail("该手机号未注册");
            if (s(p, "password").isEmpty() || !s(p, "password").equals(u.get("password"))) return fail("密码错误");
        }
        if (!s(p, "aliasname").isEmpty()) u.put("aliasname", s(p, "aliasname"));
        u.put("online", "1");
        return ok(rec("id", u.get("id"), "name", u.get("name"), "username", u.get("username"),
                "mobile", u.get("mobile"), "status", u.get("status"), "headphoto", u.get("headphoto")));
    }

    private Object userLogout(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        if (u == null) return fail("用户不存在");
        u.put("online", "0");
        return ok(null);
    }

    /** 服务端令牌, 红包弹窗和支付后改状态时带上 */
    private Object serverToken(Map<String, String> p) {
        String token = hex(16);
        tokens.add(token);
        return ok(token);
    }

    private Object selectByNumMobile(Map<String, String> p) {
        Map<String, Object> u = userByMobile(s(p, "mobile"));
        String mobile1 = s(p, "mobile1");
        if (u == null) return fail("原手机号未注册");
        if (!isMobile(mobile1)) return fail("请输入正确的新手机号");
        Map<String, Object> other = userByMobile(mobile1);
        if (other != null && other != u) return fail("新手机号已注册");
        if (!s(p, "code").equals(smsCodes.get(mobile1))) return fail("验证码错误");
        if (!matches(u, "name", s(p, "name"))) return fail("姓名与账号信息不符");
        if (!matches(u, "cardid", s(p, "cardid"))) return fail("身份证号与账号信息不符");
        u.put("name", s(p, "name"));
        u.put("cardid", s(p, "cardid"));
        u.put("mobile", mobile1);
        if (!s(p, "passwd").isEmpty()) u.put("password", s(p, "passwd"));
        return ok(null);
    }

    private Object updateUser(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        if (u == null) return fail("用户不存在");
        for (String k : Arrays.asList("headphoto", "photo1", "photo2", "name", "username")) {
            if (!s(p, k).isEmpty()) u.put(k, s(p, k));
        }
        return ok(null);
    }

    private Object changeMobile(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        String mobile1 = s(p, "mobile1");
        if (u == null) return fail("用户不存在");
        if (!s(p, "mobile").equals(u.get("mobile"))) return fail("原手机号不正确");
        if (!isMobile(mobile1)) return fail("请输入正确新手机号");
        if (userByMobile(mobile1) != null) return fail("新手机号已注册");
        if (!s(p, "code").equals(smsCodes.get(mobile1))) return fail("验证码错误");
        if (!"".equals(u.get("password")) && !s(p, "password").equals(u.get("password"))) return fail("密码错误");
        u.put("mobile", mobile1);
        return ok(null);
    }

    private Object updatePasswd(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        String passwd = s(p, "passwd");
        if (u == null) return fail("用户不存在");
        if (passwd.length() < 6 || passwd.length() > 16) return fail("请输入6-16位密码");
        if (p.containsKey("oldPW") && !"".equals(u.get("password")) && !s(p, "oldPW").equals(u.get("password"))) {
            return fail("旧密码错误");
        }
        u.put("password", passwd);
        return ok(null);
    }

    /** type "0": 用短信验证码重置登录密码 (也可设支付密码) */
    private Object payPassWD(Map<String, String> p) {
        Map<String, Object> u = userByMobile(s(p, "mobile"));
        if (u == null) return fail("该手机号未注册");
        if (!s(p, "code").equals(smsCodes.get(s(p, "mobile")))) return fail("验证码错误");
        String password = s(p, "password");
        if (!password.isEmpty()) {
            if (password.length() < 6 || password.length() > 16) return fail("请输入6-16位密码");
            u.put("password", password);
        }
        if (!s(p, "paypasswd").isEmpty()) u.put("paypasswd", s(p, "paypasswd"));
        return ok(null);
    }

    private Object getUser(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        return u == null ? fail("用户不存在") : ok(userView(u));
    }

    private Object certification(Map<String, String> p) {
        Map<String, Object> u = users.get(intOf(s(p, "id")));
        if (u == null) return fail("用户不存在");
        String[] photos = s(p, "path").split(",");
        if (photos.length < 2 || photos[0].trim().isEmpty() || photos[1].trim().isEmpty()) {
            return fail("请上传身份证正反面");
        }
        u.put("photo1", photos[0].trim());
        u.put("photo2", photos[1].trim());
        u.put("status", "2");
        return ok(userView(u));
    }

    /** 我推荐的用户 */
    private Object share(Map<String, String> p) {
        if (!users.containsKey(intOf(s(p, "id")))) return fail("用户不存在");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if (s(p, "id").equals(u.get("recommend"))) {
                list.add(rec("id", u.get("id"), "username", u.get("username"), "mobile", u.get("mobile"),
                        "headphoto", u.get("headphoto"), "createtime", u.get("createtime")));
            }
        }
        return ok(list);
    }

    /** 推荐下载的二维码图片 (编码分享链接), 存到文件库 */
    private Object shareInstall(Map<String, String> p) {
        String id = s(p, "id");
        if (!users.containsKey(intOf(id))) return fail("用户不存在");
        String key = "share_" + id + ".png";
        if (!files.containsKey(key)) files.put(key, QrImage.png(SHARE_URL + id));
        return ok(fileUrl(key));
    }

    private Map<String, Object> newUser(String mobile, String recommend) {
        int id = nextId();
        Map<String, Object> u = rec("id", id, "mobile", mobile, "name", "", "username",
                "用户" + mobile.substring(mobile.length() - 4), "headphoto", "", "status", "0", "status1", "0",
                "deposit", 0, "money", 0, "recommend", users.containsKey(intOf(recommend)) ? recommend : "",
                "password", "", "paypasswd", "", "cardid", "", "photo1", "", "photo2", "", "createtime", now());
        users.put(id, u);
        return u;
    }

    private Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("paypasswd");
        v.remove("cardid");
        v.remove("aliasname");
        v.remove("online");
        return v;
    }

    private Map<String, Object> userByMobile(String mobile) {
        for (Map<String, Object> u : users.values()) {
            if (mobile.equals(u.get("mobile"))) return u;
        }
        return null;
    }

    /** Not yet known to the account counts as a match (it is stored then). */
    private static boolean matches(Map<String, Object> u, String key, String given) {
        return "".equals(u.get(key)) || given.equals(u.get(key));
    }

    // ---------------------------------------------------------------- 货单 (booking)

    private Object insertBooking(Map<String, String> p) {
        String uid = s(p, "uid");
        if (!users.containsKey(intOf(uid))) return fail("用户不存在");
        if (s(p, "goodname").isEmpty() || positive(p, "goodton") == null || positive(p, "goodmoney") == null
                || s(p, "loadingplace").isEmpty() || s(p, "unloadingplace").isEmpty()) {
            return fail("请完善订单信息");
        }
        int id = nextId();
        Map<String, Object> b = rec("id", id, "uid", intOf(uid), "status", 0, "type", "0", "status1", 0,
                "status2", "0", "clicks", 0, "createtime", now());
        applyBooking(b, p);
        b.put("status", 0);
        b.put("type", "0");
        b.put("updatetime", now());
        bookings.put(id, b);
        Map<String, Object> draft = draftOf(uid);
        if (draft != null) bookings.remove(draft.get("id"));
        return ok(rec("id", id));
    }

    /** status "0" 进行中, "1" 已完成, "2" 已取消 */
    private Object listBookings(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : bookings.values()) {
            if (s(p, "uid").equals(str(b.get("uid"))) && s(p, "status").equals(str(b.get("status")))) {
                list.add(bookingView(b));
            }
        }
        Collections.reverse(list);
        return ok(list);
    }

    /** 改价、改吨位、即时、暂停/继续 (type "1"/"0")、重新发布: 改传来的字段 */
    private Object updateBooking(Map<String, String> p) {
        Map<String, Object> b = bookings.get(intOf(s(p, "id")));
        if (b == null) return fail("订单不存在");
        applyBooking(b, p);
        b.put("updatetime", now());
        return ok(bookingView(b));
    }

    /** 草稿: type "0" 保存 (status 4, 答草稿 id), type "1" 删除 */
    private Object temp(Map<String, String> p) {
        String uid = s(p, "uid");
        if (!users.containsKey(intOf(uid))) return fail("用户不存在");
        Map<String, Object> draft = draftOf(uid);
        if ("0".equals(s(p, "type"))) {
            if (draft == null) {
                int id = nextId();
                draft = rec("id", id, "uid", intOf(uid), "status", 4, "createtime", now());
                bookings.put(id, draft);
            }
            applyBooking(draft, p);
            draft.put("status", 4);
            draft.put("updatetime", now());
            return ok(str(draft.get("id")));
        }
        if ("1".equals(s(p, "type"))) {
            if (draft != null) bookings.remove(draft.get("id"));
            return ok(null);
        }
        return fail("参数错误");
    }

    /** 草稿; none: code "0" without result (the form still takes the values handed over from the home tab) */
    private Object bookingInfo(Map<String, String> p) {
        Map<String, Object> draft = draftOf(s(p, "id"));
        return ok(draft == null ? null : bookingView(draft));
    }

    /** 终止发布: 有运单的进已完成, 没有的进已取消; 未选的报价随之取消 */
    private Object stopBooking(Map<String, String> p) {
        Map<String, Object> b = bookings.get(intOf(s(p, "id")));
        if (b == null) return fail("订单不存在");
        if (iv(b, "status") != 0) return fail("订单已结束");
        boolean carried = false;
        for (Map<String, Object> w : waybillsOf(b)) {
            if (CARRYING.contains(iv(w, "status"))) carried = true;
            if (iv(w, "status") == 0) setStatus(w, 11, "订单已终止");
        }
        b.put("status", carried ? 1 : 2);
        b.put("closingdate", now());
        return ok(null);
    }

    private Object deleteBooking(Map<String, String> p) {
        Map<String, Object> b = bookings.get(intOf(s(p, "id")));
        if (b == null) return fail("订单不存在");
        for (Map<String, Object> w : waybillsOf(b)) {
            if (MOVING.contains(iv(w, "status"))) return fail("订单有运输中的运单，不能删除");
        }
        bookings.remove(intOf(s(p, "id")));
        return ok(null);
    }

    private void applyBooking(Map<String, Object> b, Map<String, String> p) {
        for (String k : BOOKING_TEXT) {
            if (!s(p, k).isEmpty()) b.put(k, s(p, k));
        }
        for (String k : BOOKING_NUM) {
            Double v = dbl(s(p, k));
            if (v != null) b.put(k, num(v));
        }
        Integer status = intOf(s(p, "status"));
        if (status != null) b.put("status", status);
    }

    private Map<String, Object> bookingView(Map<String, Object> b) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        int number = 0;
        double ton = 0, discount = 0, expend = 0;
        String wait = "0";
        for (Map<String, Object> w : waybillsOf(b)) {
            if (!CARRYING.contains(iv(w, "status"))) continue;
            number++;
            ton += dv(w, "goodton");
            discount += dv(w, "discount");
            expend += dv(w, "expend");
            if (MOVING.contains(iv(w, "status"))) wait = "1";
        }
        double goodtotal = dv(b, "goodton") * dv(b, "goodmoney");
        v.put("number", number);
        v.put("deliveryton", num(ton));
        v.put("trafficvolume", num(Math.max(0, dv(b, "goodton") - ton)));
        v.put("goodmoney1", num(dv(b, "goodmoney")));
        v.put("goodtotal", num(goodtotal));
        v.put("discount", num(discount));
        v.put("expend", num(number > 0 ? expend : goodtotal));
        v.put("averagprice", num(ton > 0 ? expend / ton : dv(b, "goodmoney")));
        v.put("wait", wait);
        return v;
    }

    private Map<String, Object> draftOf(String uid) {
        for (Map<String, Object> b : bookings.values()) {
            if (uid.equals(str(b.get("uid"))) && iv(b, "status") == 4) return b;
        }
        return null;
    }

    private List<Map<String, Object>> waybillsOf(Map<String, Object> b) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : waybills.values()) {
            if (b.get("id").equals(w.get("bookid"))) list.add(w);
        }
        return list;
    }

    // ---------------------------------------------------------------- 运单 (waybill)

    private interface WaybillHandler {
        Object handle(Map<String, Object> w);
    }

    private Object withWaybill(Map<String, String> p, String key, WaybillHandler h) {
        Map<String, Object> w = waybills.get(intOf(s(p, key)));
        return w == null ? fail("运单不存在") : h.handle(w);
    }

    /** type "0" 待处理, "1" 运输中, "2" 已完成 */
    private Object listWaybills(String bookId, String type) {
        List<Integer> statuses;
        if ("0".equals(type)) statuses = Arrays.asList(0, 2);
        else if ("1".equals(type)) statuses = Arrays.asList(3, 4, 5, 6, 7, 8, 9);
        else if ("2".equals(type)) statuses = Arrays.asList(8, 9, 10, 11);
        else return fail("参数错误");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> w : waybills.values()) {
            if (bookId.equals(str(w.get("bookid"))) && statuses.contains(iv(w, "status"))) list.add(view(w));
        }
        Collections.reverse(list);
        return ok(list);
    }

    /** list: 状态记录, list1: 船位上报 */
    private Object getByWayStatus(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            List<Map<String, Object>> log = new ArrayList<>();
            List<Map<String, Object>> points = new ArrayList<>();
            for (Map<String, Object> t : tracks) {
                if (!w.get("id").equals(t.get("wid"))) continue;
                Map<String, Object> v = new LinkedHashMap<>(t);
                v.remove("kind");
                if ("log".equals(t.get("kind"))) log.add(v);
                else points.add(v);
            }
            return ok(rec("list", log, "list1", points));
        });
    }

    /** 货主: "1" 不用该船 (报价或待付定金时), "2" 确认用船 (报价时) */
    private Object updateWaybill(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            int now = iv(w, "status");
            Integer to = intOf(s(p, "status"));
            boolean allowed = to != null && ((to == 1 && (now == 0 || now == 2)) || (to == 2 && now == 0));
            if (!allowed) return fail("运单状态已变更");
            setStatus(w, to, to == 1 ? "货主未选用该船" : "货主确认用船");
            return ok(null);
        });
    }

    private Object deleteWaybill(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            if (MOVING.contains(iv(w, "status"))) return fail("运单运输中，不能删除");
            waybills.remove(w.get("id"));
            return ok(null);
        });
    }

    /** 首页: 最新的船主报价, 没有就最新的在途运单 */
    private Object pending(Map<String, String> p) {
        Map<String, Object> offer = null, moving = null;
        for (Map<String, Object> w : waybills.values()) {
            if (!s(p, "id").equals(str(w.get("uid1")))) continue;
            if (iv(w, "status") == 0) offer = w;
            else if (MOVING.contains(iv(w, "status"))) moving = w;
        }
        Map<String, Object> w = offer != null ? offer : moving;
        return w == null ? fail("暂无运单") : ok(view(w));
    }

    /** 申请改吨位, status3 2 修改中 (船主同意后 1 已修改) */
    private Object updateWaybillByTon(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            Double ton = positive(p, "ton");
            if (ton == null) return fail("请输入正确的吨位");
            if (iv(w, "status") >= 8) return fail("运单已完成");
            w.put("ton", num(ton));
            w.put("status3", intOf(s(p, "status3")) != null ? intOf(s(p, "status3")) : 2);
            return ok(null);
        });
    }

    private Object waybillOver(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            if (iv(w, "status") != 7) return fail("运单当前不能确认收货");
            setStatus(w, 8, "货主已确认收货");
            return ok(null);
        });
    }

    /** 申请退定金: status10 2 已通知船主 */
    private Object appayForMoney(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            if (iv(w, "status") >= 5) return fail("运单已在运输，不能申请退款");
            if (iv(w, "status10") != 0) return fail("已申请退款");
            w.put("status10", 2);
            w.put("reason", s(p, "reason"));
            addTrack(w, "log", "货主申请退款：" + s(p, "reason"), null, null, null);
            return ok(null);
        });
    }

    /** 付定金后确认: 定金已付才算成功 */
    private Object setStatue(Map<String, String> p) {
        if (!tokens.contains(s(p, "token"))) return fail("登录已失效");
        return withWaybill(p, "id", w -> {
            if (iv(w, "status1") != 1) return fail("定金未支付");
            if (iv(w, "status") < 3) setStatus(w, 3, "货主已支付定金");
            return ok(null);
        });
    }

    private Object boatByUid(Map<String, String> p) {
        for (Map<String, Object> boat : boats.values()) {
            if (s(p, "uid").equals(str(boat.get("uid")))) return ok(boat);
        }
        return fail("暂无船舶信息");
    }

    private Map<String, Object> boatOf(Map<String, Object> w) {
        for (Map<String, Object> boat : boats.values()) {
            if (boat.get("uid").equals(w.get("uid"))) return new LinkedHashMap<>(boat);
        }
        return new LinkedHashMap<>();
    }

    private Map<String, Object> view(Map<String, Object> w) {
        return new LinkedHashMap<>(w);
    }

    /** 支付页的运单, 加上可用红包金额 (couponmoney) */
    private Map<String, Object> weekView(Map<String, Object> w, double amount) {
        Map<String, Object> v = view(w);
        int coupon = couponMoney(w, amount);
        v.put("couponmoney", coupon);
        return v;
    }

    private void setStatus(Map<String, Object> w, int status, String msg) {
        w.put("status", status);
        w.put("updatetime", now());
        addTrack(w, "log", msg, null, null, null);
    }

    private void addTrack(Map<String, Object> w, String kind, String msg, Double lat, Double lng, String toponym) {
        Date d = new Date();
        Map<String, Object> t = rec("id", nextId(), "kind", kind, "wid", w.get("id"), "msg", msg,
                "createtime", now(), "date", new SimpleDateFormat("yyyy-MM-dd").format(d),
                "time", new SimpleDateFormat("HH:mm:ss").format(d),
                "lat", num(lat != null ? lat : dv(w, "lat")), "lng", num(lng != null ? lng : dv(w, "lng")),
                "toponym", toponym != null ? toponym : "");
        if ("log".equals(kind)) t.put("uid", w.get("uid"));
        tracks.add(t);
    }

    /** 运费随吨位、单价、定金、优惠变化 */
    private static void price(Map<String, Object> w) {
        double total = dv(w, "goodton") * dv(w, "goodmoney");
        double handsel = dv(w, "handsel");
        double discount = dv(w, "discount");
        w.put("goodtotal", num(total));
        w.put("goodtotal1", num(total));
        w.put("arrears", num(total - handsel));
        w.put("arrears1", num(total - handsel));
        w.put("arrears2", num(total - handsel));
        w.put("expend", num(total - discount));
        w.put("expend1", num(total - discount));
        w.put("averagprice", num(dv(w, "goodton") > 0 ? (total - discount) / dv(w, "goodton") : 0));
        w.put("averagprice1", w.get("averagprice"));
    }

    // ---------------------------------------------------------------- 评价

    private Object insertEvaluate(Map<String, String> p) {
        return withWaybill(p, "wid", w -> {
            if (iv(w, "status") < 8) return fail("运单未完成，不能评价");
            if (iv(w, "status4") == 1) return fail("已评价");
            Integer f1 = intOf(s(p, "fraction1")), f2 = intOf(s(p, "fraction2")), f3 = intOf(s(p, "fraction3"));
            if (!score(f1) || !score(f2) || !score(f3)) return fail("请打分");
            List<String> photos = new ArrayList<>();
            for (String ph : s(p, "photo").split(",")) {
                if (!ph.trim().isEmpty()) photos.add(ph.trim());
            }
            Map<String, Object> me = users.get(intOf(s(p, "eid")));
            int id = nextId();
            evaluations.put(id, rec("id", id, "uid", w.get("uid"), "eid", intOf(s(p, "eid")), "wid", w.get("id"),
                    "username", s(p, "username"), "comment", s(p, "comment"), "fraction1", f1, "fraction2", f2,
                    "fraction3", f3, "fraction", num((f1 + f2 + f3) / 3.0), "photo", String.join(",", photos),
                    "type", s(p, "type"), "headphoto", me != null ? me.get("headphoto") : "", "createtime", now(),
                    "praise", 0, "tread", 0));
            w.put("status4", 1);
            if (iv(w, "status") == 8) setStatus(w, 9, "货主已评价");
            return ok(null);
        });
    }

    /** uid: 被评价的船主, id: 看的人 (带出他点过的赞/踩) */
    private Object selectEvaluations(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        double[] sum = new double[3];
        for (Map<String, Object> e : evaluations.values()) {
            if (!s(p, "uid").equals(str(e.get("uid")))) continue;
            Map<String, Object> v = new LinkedHashMap<>(e);
            Map<String, Object> a = evaluationAction(s(p, "id"), str(e.get("id")));
            if (a != null) v.put("action", a.get("action"));
            list.add(v);
            for (int i = 0; i < 3; i++) sum[i] += dv(e, "fraction" + (i + 1));
        }
        if (list.isEmpty()) return fail("暂无评价");
        Collections.reverse(list);
        int n = list.size();
        return ok(rec("user", rec("id", intOf(s(p, "uid")), "fraction1", num(sum[0] / n), "fraction2", num(sum[1] / n),
                "fraction3", num(sum[2] / n)), "list", list));
    }

    /** action "0" 赞, "1" 踩 */
    private Object insertEvaluationAction(Map<String, String> p) {
        Map<String, Object> e = evaluations.get(intOf(s(p, "eid")));
        String action = s(p, "action");
        if (e == null) return fail("评价不存在");
        if (!action.equals("0") && !action.equals("1")) return fail("参数错误");
        if (evaluationAction(s(p, "uid"), s(p, "eid")) != null) return fail("已操作");
        evaluationActions.add(rec("uid", s(p, "uid"), "eid", s(p, "eid"), "action", action));
        String counter = action.equals("0") ? "praise" : "tread";
        e.put(counter, iv(e, counter) + 1);
        return ok(null);
    }

    private Object deleteEvaluationAction(Map<String, String> p) {
        Map<String, Object> e = evaluations.get(intOf(s(p, "eid")));
        Map<String, Object> a = evaluationAction(s(p, "uid"), s(p, "eid"));
        if (e == null || a == null) return fail("未操作");
        evaluationActions.remove(a);
        String counter = "0".equals(a.get("action")) ? "praise" : "tread";
        e.put(counter, Math.max(0, iv(e, counter) - 1));
        return ok(null);
    }

    private Map<String, Object> evaluationAction(String uid, String eid) {
        for (Map<String, Object> a : evaluationActions) {
            if (uid.equals(a.get("uid")) && eid.equals(a.get("eid"))) return a;
        }
        return null;
    }

    private static boolean score(Integer f) {
        return f != null && f >= 1 && f <= 5;
    }

    // ---------------------------------------------------------------- 红包 / 优惠券
    // coupon status: "0" 发给用户未领取, "1" 已领取可用, "2" 已使用

    private Object listUserCoupon(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : coupons.values()) {
            if (s(p, "uid").equals(str(c.get("uid"))) && !"0".equals(c.get("status"))) list.add(c);
        }
        Collections.reverse(list);
        return ok(list);
    }

    /** couponid 是活动 id; 有发给他的就领取那一张, 否则按活动新领一张 */
    private Object insertUserCoupon(Map<String, String> p) {
        String uid = s(p, "uid");
        Map<String, Object> a = activities.get(intOf(s(p, "couponid")));
        if (!users.containsKey(intOf(uid))) return fail("用户不存在");
        if (a == null) return fail("活动不存在");
        if (!"1".equals(a.get("type")) && !"2".equals(a.get("type"))) return fail("该活动不可领取");
        Map<String, Object> offered = null;
        for (Map<String, Object> c : coupons.values()) {
            if (!uid.equals(str(c.get("uid"))) || !a.get("id").equals(c.get("couponid"))) continue;
            if (!"0".equals(c.get("status"))) return fail("已领取");
            offered = c;
        }
        if (offered == null) offered = newCoupon(uid, a, null);
        offered.put("status", "1");
        return ok(null);
    }

    /** 启动弹窗: 有未领取的该类红包就答它的活动 id */
    private Object offer(Map<String, String> p, String type) {
        if (p.containsKey("token") && !tokens.contains(s(p, "token"))) return fail("登录已失效");
        for (Map<String, Object> c : coupons.values()) {
            if (s(p, "id").equals(str(c.get("uid"))) && "0".equals(c.get("status")) && type.equals(c.get("type"))) {
                return ok(rec("id", c.get("couponid"), "name", c.get("name"), "couponmoney", c.get("couponmoney")));
            }
        }
        return fail("暂无红包");
    }

    private Map<String, Object> newCoupon(String uid, Map<String, Object> a, Double money) {
        int id = nextId();
        long end = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        Map<String, Object> c = rec("id", id, "uid", intOf(uid), "couponid", a.get("id"), "name", a.get("name"),
                "type", a.get("type"), "couponmoney", money != null ? num(money) : a.get("money"), "full", a.get("full"),
                "status", "0", "createtime", now(), "endtime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
        coupons.put(id, c);
        return c;
    }

    /** 运单货主可用的最大红包 (满 full 可用) */
    private Map<String, Object> bestCoupon(Map<String, Object> w, double amount) {
        Map<String, Object> best = null;
        for (Map<String, Object> c : coupons.values()) {
            if (!c.get("uid").equals(w.get("uid1")) || !"1".equals(c.get("status"))) continue;
            if (dv(c, "full") > amount) continue;
            if (best == null || dv(c, "couponmoney") > dv(best, "couponmoney")) best = c;
        }
        return best;
    }

    private int couponMoney(Map<String, Object> w, double amount) {
        Map<String, Object> c = bestCoupon(w, amount);
        return c == null ? 0 : (int) Math.round(dv(c, "couponmoney"));
    }

    // ---------------------------------------------------------------- 消息 / 客服 / 反馈 / 账单

    private Object remind(Map<String, String> p) {
        if (p.containsKey("token") && !tokens.contains(s(p, "token"))) return fail("登录已失效");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : notices.values()) {
            if ("".equals(n.get("uid")) || s(p, "id").equals(n.get("uid"))) list.add(n);
        }
        return ok(list);
    }

    private Object promptList(Map<String, String> p) {
        String type = s(p, "type").isEmpty() ? "1" : s(p, "type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : notices.values()) {
            if ("".equals(n.get("uid")) && type.equals(n.get("type"))) list.add(n);
        }
        return ok(list);
    }

    /** 常见问题, 每次答下一批 (换一换) */
    private Object problemList(Map<String, String> p) {
        List<Map<String, Object>> all = new ArrayList<>(problems.values());
        List<Map<String, Object>> batch = new ArrayList<>();
        int size = Math.min(5, all.size());
        for (int i = 0; i < size; i++) {
            Map<String, Object> q = new LinkedHashMap<>(all.get((problemCursor + i) % all.size()));
            q.put("mstate", "0");
            batch.add(q);
        }
        if (!all.isEmpty()) problemCursor = (problemCursor + size) % all.size();
        return ok(rec("list1", batch, "phone", servicePhone));
    }

    /** action "0" 有用, "1" 没用 */
    private Object problemInsert(Map<String, String> p) {
        Map<String, Object> q = problems.get(intOf(s(p, "pid")));
        if (q == null) return fail("问题不存在");
        String counter = "1".equals(s(p, "action")) ? "useless" : "useful";
        q.put(counter, iv(q, counter) + 1);
        problemActions.add(rec("uid", s(p, "uid"), "pid", s(p, "pid"), "action", s(p, "action"), "createtime", now()));
        return ok(null);
    }

    private Object feedback(Map<String, String> p) {
        String matter = s(p, "matter");
        if (matter.length() < 2 || matter.length() > 200) return fail("反馈内容需2-200字");
        feedbacks.add(rec("id", nextId(), "uid", s(p, "uid"), "matter", matter, "mobile", s(p, "mobile"),
                "photo", s(p, "photo"), "createtime", now()));
        return ok(null);
    }

    /** createtime "" 全部, "yyyy-MM" 那个月 */
    private Object listBills(Map<String, String> p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : bills.values()) {
            if (s(p, "uid").equals(str(b.get("uid"))) && str(b.get("createtime")).startsWith(s(p, "createtime"))) {
                list.add(b);
            }
        }
        Collections.reverse(list);
        return ok(list);
    }

    private void addBill(Object uid, Object waybillid, String type, double money, String title, Object headphoto) {
        int id = nextId();
        bills.put(id, rec("id", id, "uid", uid, "waybillid", waybillid, "type", type, "cod", num(money),
                "title", title, "headphoto1", headphoto, "createtime", now()));
    }

    // ---------------------------------------------------------------- 支付 (银联商务)

    /** type "0" 保证金 (orderno 用户 id), "1" 定金, "2" 尾款, "3" 运费结算 (orderno 运单 id) */
    private Object createOrder(Map<String, String> p) {
        Double money = positive(p, "money");
        String type = s(p, "type");
        String orderno = s(p, "orderno");
        String error = null;
        if (money == null) error = "支付金额不正确";
        else if (s(p, "way").isEmpty()) error = "请选择支付方式";
        else if ("0".equals(type) ? !users.containsKey(intOf(orderno))
                : !Arrays.asList("1", "2", "3").contains(type) || !waybills.containsKey(intOf(orderno))) {
            error = "订单不存在";
        }
        if (error != null) return rec("code", "1", "errCode", "01", "msg", error);
        String systemcode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId();
        payOrders.put(systemcode, rec("systemcode", systemcode, "orderno", orderno, "money", num(money),
                "way", s(p, "way"), "type", type, "status", "WAIT_BUYER_PAY", "createtime", now()));
        Map<String, Object> request = rec("tn", systemcode, "merOrderId", systemcode,
                "totalAmount", Math.round(money * 100), "payChannel", s(p, "way"));
        return rec("code", "0", "errCode", "00", "msg", "SUCCESS", "result", gson.toJson(request),
                "appPayRequest", request);
    }

    /** 按运单号查最新的支付单; status 只有付了才是 TRADE_SUCCESS */
    private Object queryBysystemcode(Map<String, String> p) {
        Map<String, Object> o = latestOrder(s(p, "waybillno"));
        if (o == null) return fail("支付单不存在");
        boolean paid = "TRADE_SUCCESS".equals(o.get("status"));
        return rec("code", "0", "msg", paid ? "SUCCESS" : "订单未支付", "result", gson.toJson(o));
    }

    private Map<String, Object> latestOrder(String orderno) {
        Map<String, Object> latest = null;
        for (Map<String, Object> o : payOrders.values()) {
            if (orderno.equals(o.get("orderno"))) latest = o;
        }
        return latest;
    }

    private void markPaid(Map<String, Object> o) {
        o.put("status", "TRADE_SUCCESS");
        o.put("paytime", now());
        double money = dv(o, "money");
        String type = str(o.get("type"));
        if ("0".equals(type)) {
            Map<String, Object> u = users.get(intOf(str(o.get("orderno"))));
            u.put("deposit", num(dv(u, "deposit") + money));
            u.put("status1", "1");
            addBill(u.get("id"), "", "0", money, "保证金", u.get("headphoto"));
            return;
        }
        Map<String, Object> w = waybills.get(intOf(str(o.get("orderno"))));
        Map<String, Object> c = bestCoupon(w, dv(w, "goodtotal"));
        if (c != null) {
            c.put("status", "2");
            w.put("discount", iv(w, "discount") + (int) Math.round(dv(c, "couponmoney")));
            w.put("couponid", str(c.get("id")));
            price(w);
        }
        w.put("paytime", now());
        if ("1".equals(type)) {
            w.put("status1", 1);
            w.put("handsel2", num(money));
            if (iv(w, "status") < 3) setStatus(w, 3, "货主已支付定金");
            addBill(w.get("uid1"), w.get("id"), "0", money, "运费定金", w.get("headphoto"));
        } else if ("2".equals(type)) {
            w.put("status2", 1);
            w.put("arrears2", num(money));
            if (iv(w, "status") == 6) setStatus(w, 7, "货主已支付尾款");
            addBill(w.get("uid1"), w.get("id"), "0", money, "运费尾款", w.get("headphoto"));
        } else {
            w.put("status1", 1);
            w.put("status2", 1);
            w.put("expend1", num(money));
            addBill(w.get("uid1"), w.get("id"), "0", money, "运费结算", w.get("headphoto"));
        }
    }

    // ---------------------------------------------------------------- 七牛

    /** token = accessKey:sign:base64url(putPolicy); realm = 本服务的文件地址 */
    private Object qiniuToken(Map<String, String> p) {
        String policy = gson.toJson(rec("scope", QINIU_BUCKET, "deadline", System.currentTimeMillis() / 1000 + 3600));
        String encoded = b64(policy.getBytes(StandardCharsets.UTF_8));
        String token;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniuSecret, "HmacSHA1"));
            token = QINIU_AK + ":" + b64(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        tokens.add(token);
        return ok(rec("token", token, "realm", baseUrl + "/qiniu/file"));
    }

    /** 存文件, 答 {key, hash} (hash 为七牛 etag); token 给了就须是发出去的 */
    synchronized Map<String, Object> upload(String key, String token, byte[] data) {
        // Here a missing token passes, and an issued token never expires. Qiniu refuses an upload
        // that has no upload token, or one made after the token's deadline.
        if (token != null && !tokens.contains(token)) return null;
        String hash = etag(data);
        String k = key == null || key.isEmpty() ? hash : key;
        // An existing key is overwritten with the new bytes. With a scope naming only the bucket,
        // as this token has, Qiniu refuses a second upload to a key that already holds different
        // content.
        files.put(k, data);
        return rec("key", k, "hash", hash);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    private String fileUrl(String key) {
        return baseUrl + "/qiniu/file/" + key;
    }

    private static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] out;
            if (data.length <= block) {
                out = concat(new byte[]{0x16}, sha1.digest(data));
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int i = 0; i < data.length; i += block) {
                    sha1.update(data, i, Math.min(block, data.length - i));
                    all.update(sha1.digest());
                }
                out = concat(new byte[]{(byte) 0x96}, all.digest());
            }
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- stub: 船主、运营、支付渠道

    /** 船主对货单报价: 建船主用户、船、status 0 的运单 */
    private Object stubOffer(Map<String, String> p) {
        String bookid = s(p, "bookid").isEmpty() ? s(p, "bookingId") : s(p, "bookid");
        Map<String, Object> b = bookings.get(intOf(bookid));
        if (b == null || iv(b, "status") != 0) return fail("货单不存在或已结束");
        if (!"0".equals(b.get("type"))) return fail("货单已暂停发布");
        int n = nextId();
        String mobile = s(p, "mobile").isEmpty() ? String.format("139%08d", n) : s(p, "mobile");
        Map<String, Object> owner = userByMobile(mobile);
        if (owner == null) owner = newUser(mobile, "");
        if (!s(p, "name").isEmpty()) owner.put("name", s(p, "name"));
        if ("".equals(owner.get("name"))) owner.put("name", "船主" + n);
        if (!s(p, "headphoto").isEmpty()) owner.put("headphoto", s(p, "headphoto"));
        Map<String, Object> boat = null;
        for (Map<String, Object> x : boats.values()) {
            if (x.get("uid").equals(owner.get("id"))) boat = x;
        }
        if (boat == null) {
            int id = nextId();
            boat = rec("id", id, "uid", owner.get("id"), "boatno", "船" + id, "tonnage", 1000, "length", 60,
                    "width", 10, "depth", 4, "shiptype", str(b.get("packagingtype")),
                    "closuretype", str(b.get("closuretype")), "photo2", "");
            boats.put(id, boat);
        }
        for (String k : Arrays.asList("boatno", "shiptype", "closuretype", "photo2")) {
            if (!s(p, k).isEmpty()) boat.put(k, s(p, k));
        }
        for (String k : Arrays.asList("tonnage", "length", "width", "depth")) {
            if (positive(p, k) != null) boat.put(k, num(positive(p, k)));
        }
        double left = dbl(str(bookingView(b).get("trafficvolume")));
        double goodton = positive(p, "goodton") != null ? positive(p, "goodton")
                : Math.min(left > 0 ? left : dv(b, "goodton"), dv(boat, "tonnage"));
        double goodmoney = positive(p, "goodmoney") != null ? positive(p, "goodmoney") : dv(b, "goodmoney");
        double handsel = positive(p, "handsel") != null ? positive(p, "handsel") : Math.round(goodton * goodmoney * 0.2);
        long day = 24L * 3600 * 1000;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int id = nextId();
        Map<String, Object> w = rec("id", id, "bookid", b.get("id"), "orderno", str(b.get("id")), "type", 0,
                "status", 0, "uid", owner.get("id"), "uid1", b.get("uid"),
                "shipowner", owner.get("name"), "mobile", owner.get("mobile"), "relationnum", owner.get("mobile"),
                "phone1", owner.get("mobile"),
                "relationnum1", str(b.get("mobile1")), "headphoto", owner.get("headphoto"),
                "headphoto1", users.get((Integer) b.get("uid")).get("headphoto"),
                "boatno", boat.get("boatno"), "tonnage", boat.get("tonnage"), "length", boat.get("length"),
                "width", boat.get("width"), "depth", boat.get("depth"));
        for (String k : Arrays.asList("goodname", "deliveryproducts", "consignor", "mobile1", "loadingplace",
                "loadingplace1", "receivingcompany", "consignee", "mobile2", "unloadingplace", "unloadingplace1",
                "packagingtype", "closuretype", "lng", "lat", "lng1", "lat1")) {
            if (b.containsKey(k)) w.put(k, b.get(k));
        }
        w.put("goodton", num(goodton));
        w.put("goodmoney", num(goodmoney));
        w.put("goodmoney1", num(goodmoney));
        w.put("handsel", num(handsel));
        w.put("handsel1", num(handsel));
        w.put("handsel2", num(handsel));
        w.put("handseldiscount3", Math.round(handsel));
        for (String k : Arrays.asList("status1", "status2", "status3", "status4", "status5", "status6", "status7",
                "status8", "status9", "status10", "discount", "discount1", "handseldiscount", "handseldiscount2",
                "reduction", "reduction2", "red2", "log", "forfeit")) {
            w.put(k, 0);
        }
        w.put("status11", "1".equals(s(p, "status11")) ? "1" : "0");
        w.put("dateofshipment", s(p, "dateofshipment").isEmpty() ? f.format(new Date(System.currentTimeMillis() + day))
                : s(p, "dateofshipment"));
        w.put("arrivaltime", s(p, "arrivaltime").isEmpty() ? f.format(new Date(System.currentTimeMillis() + 4 * day))
                : s(p, "arrivaltime"));
        w.put("distance", s(p, "distance"));
        w.put("hour", s(p, "hour"));
        w.put("createtime", now());
        w.put("updatetime", now());
        price(w);
        waybills.put(id, w);
        addTrack(w, "log", "船主已报价", null, null, null);
        return ok(rec("id", id, "uid", owner.get("id"), "boatid", boat.get("id")));
    }

    /**
     * 船主/运输进度改运单: status, 以及可选的 status3 (1 同意改吨位), status10 (3 已退款), arrivaltime,
     * 船位 lat/lng/toponym, msg.
     */
    private Object stubWaybillStatus(Map<String, String> p) {
        return withWaybill(p, "id", w -> {
            Integer status = intOf(s(p, "status"));
            if (status == null && p.get("status3") == null && p.get("status10") == null && dbl(s(p, "lat")) == null) {
                return fail("参数错误");
            }
            String msg = s(p, "msg").isEmpty() ? "运单状态" + (status != null ? status : w.get("status")) : s(p, "msg");
            if (status != null) setStatus(w, status, msg);
            if (!s(p, "arrivaltime").isEmpty()) w.put("arrivaltime", s(p, "arrivaltime"));
            Integer status3 = intOf(s(p, "status3"));
            if (status3 != null) {
                w.put("status3", status3);
                if (status3 == 1 && w.get("ton") != null) {
                    w.put("goodton", w.get("ton"));
                    price(w);
                }
            }
            Integer status10 = intOf(s(p, "status10"));
            if (status10 != null) {
                w.put("status10", status10);
                if (status10 == 3 && iv(w, "status1") == 1) {
                    addBill(w.get("uid1"), w.get("id"), "1", dv(w, "handsel2"), "定金退款", w.get("headphoto"));
                }
            }
            Double lat = dbl(s(p, "lat")), lng = dbl(s(p, "lng"));
            if (lat != null && lng != null) addTrack(w, "point", msg, lat, lng, s(p, "toponym"));
            return ok(view(w));
        });
    }

    /** 给用户发红包: couponid 活动 id (1 新人, 2 满减, 3 邀请), status "0" 待领取 (默认) / "1" 已领取, money 可改金额 */
    private Object stubCoupon(Map<String, String> p) {
        Map<String, Object> a = activities.get(intOf(s(p, "couponid")));
        if (!users.containsKey(intOf(s(p, "uid"))) || a == null) return fail("用户或活动不存在");
        Map<String, Object> c = newCoupon(s(p, "uid"), a, positive(p, "money"));
        if ("1".equals(s(p, "status"))) c.put("status", "1");
        return ok(rec("id", c.get("id")));
    }

    private Object stubProblem(Map<String, String> p) {
        if (!s(p, "phone").isEmpty()) servicePhone = s(p, "phone");
        if (s(p, "title").isEmpty()) return ok(null);
        int id = nextId();
        problems.put(id, rec("id", id, "title", s(p, "title"), "content", s(p, "content"), "useful", 0, "useless", 0,
                "createtime", now()));
        return ok(rec("id", id));
    }

    /** 支付渠道通知已付: id 支付单号 (systemcode) 或 orderno (该单最新一笔未付的) */
    private Object stubPay(Map<String, String> p) {
        Map<String, Object> o = payOrders.get(s(p, "id"));
        if (o == null) {
            for (Map<String, Object> x : payOrders.values()) {
                if (s(p, "orderno").equals(x.get("orderno")) && !"TRADE_SUCCESS".equals(x.get("status"))) o = x;
            }
        }
        if (o == null || "TRADE_SUCCESS".equals(o.get("status"))) return fail("没有待支付的支付单");
        markPaid(o);
        return ok(o);
    }

    // ---------------------------------------------------------------- Java accessors for tests

    /** The code last sent to the mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The user id for the mobile, or null. */
    public synchronized Integer userId(String mobile) {
        Map<String, Object> u = userByMobile(mobile);
        return u == null ? null : (Integer) u.get("id");
    }

    public synchronized Map<String, Object> user(int id) {
        return copy(users.get(id));
    }

    public synchronized Map<String, Object> booking(int id) {
        return bookings.containsKey(id) ? bookingView(bookings.get(id)) : null;
    }

    public synchronized Map<String, Object> waybill(int id) {
        return copy(waybills.get(id));
    }

    /** All bookings of the user (drafts included), oldest first. */
    public synchronized List<Map<String, Object>> bookingsOf(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : bookings.values()) {
            if (b.get("uid").equals(uid)) list.add(bookingView(b));
        }
        return list;
    }

    /** Payment orders for the orderno (waybill id, or user id for the deposit), oldest first. */
    public synchronized List<Map<String, Object>> payOrders(String orderno) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : payOrders.values()) {
            if (orderno.equals(o.get("orderno"))) list.add(copy(o));
        }
        return list;
    }

    public synchronized List<Map<String, Object>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** Same as POST /stub/offer; answers the new waybill id (or null with the reason in the log). */
    public synchronized Integer offer(Map<String, String> params) {
        Map<String, Object> r = castMap(stubOffer(params));
        return "0".equals(r.get("code")) ? (Integer) castMap(r.get("result")).get("id") : null;
    }

    /** Same as POST /stub/waybill/status with only a status. */
    public synchronized boolean waybillStatus(int id, int status) {
        Map<String, String> p = new HashMap<>();
        p.put("id", "" + id);
        p.put("status", "" + status);
        return "0".equals(castMap(stubWaybillStatus(p)).get("code"));
    }

    /** Offers a red packet of activity couponid (1 新人, 2 满减, 3 邀请) to the user. */
    public synchronized boolean giveCoupon(int uid, int couponid) {
        Map<String, String> p = new HashMap<>();
        p.put("uid", "" + uid);
        p.put("couponid", "" + couponid);
        return "0".equals(castMap(stubCoupon(p)).get("code"));
    }

    public synchronized int addMessage(String uid, String title, String content) {
        int id = nextId();
        messages.put(id, rec("id", id, "uid", uid, "title", title, "content", content, "createtime", now()));
        return id;
    }

    /** A notice (滚动通知); type "" means "1"; uid "" means everyone. */
    public synchronized int addNotice(String msg, String type, String uid) {
        int id = nextId();
        notices.put(id, rec("id", id, "msg", msg, "type", type == null || type.isEmpty() ? "1" : type,
                "uid", uid == null ? "" : uid, "createtime", now()));
        return id;
    }

    public synchronized int addProblem(String title, String content) {
        Map<String, String> p = new HashMap<>();
        p.put("title", title);
        p.put("content", content);
        return (Integer) castMap(castMap(stubProblem(p)).get("result")).get("id");
    }

    /** A question with its 有用/没用 counts (useful, useless); null once removed. */
    public synchronized Map<String, Object> problem(int id) {
        return copy(problems.get(id));
    }

    /** The operator takes the question off the service centre. */
    public synchronized void removeProblem(int id) {
        problems.remove(id);
    }

    /** Marks the latest unpaid payment order of the orderno paid (what only a test may do). */
    public synchronized boolean pay(String orderno) {
        Map<String, String> p = new HashMap<>();
        p.put("orderno", orderno);
        return "0".equals(castMap(stubPay(p)).get("code"));
    }

    /** The user's real-name check went through (status "2", as user/certification leaves it). */
    public synchronized void certify(int id) {
        users.get(id).put("status", "2");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> m = rec("code", "0", "msg", "SUCCESS");
        if (result != null) m.put("result", result);
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return rec("code", "1", "msg", msg);
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> copy(Map<String, Object> m) {
        return m == null ? null : new LinkedHashMap<>(m);
    }

    private List<Map<String, Object>> select(Map<Integer, Map<String, Object>> table, String key, String value) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : table.values()) {
            if (value.equals(str(m.get(key)))) list.add(m);
        }
        Collections.reverse(list);
        return list;
    }

    /** A form value, trimmed; absent and the text "null" both give "". */
    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null) return "";
        v = v.trim();
        return "null".equals(v) ? "" : v;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static Integer intOf(String v) {
        try {
            return Integer.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double dbl(String v) {
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double positive(Map<String, String> p, String key) {
        Double d = dbl(s(p, key));
        return d != null && d > 0 ? d : null;
    }

    private static double dv(Map<String, Object> m, String key) {
        Object o = m.get(key);
        if (o instanceof Number) return ((Number) o).doubleValue();
        Double d = o == null ? null : dbl(o.toString());
        return d == null ? 0 : d;
    }

    private static int iv(Map<String, Object> m, String key) {
        return (int) Math.round(dv(m, key));
    }

    /** Rounded to cents; whole values as Long so that they read "100", not "100.0". */
    static Object num(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Object) Long.valueOf((long) r) : (Object) Double.valueOf(r);
    }

    private static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private synchronized int nextId() {
        return ++seq;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
