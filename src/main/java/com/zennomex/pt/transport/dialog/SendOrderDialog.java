/*
 * Shows a full-screen confirmation dialog whose title, button labels and confirm action are all
 * chosen by the string code xieyi given to the public constructor. The left button posts an
 * EventBus event only for codes "3" and "6" and then dismisses. The right button either posts an
 * event carrying yundanId, or starts an asynchronous NetUtils POST and dismisses at once without
 * waiting for the reply. Each network success callback parses a JSON reply with "code" and "msg"
 * and reports it only by posting CloseOrderBean or SendYunDan on the default EventBus, so whoever
 * opened the dialog must subscribe to those events to learn the outcome. For code "5", whether
 * bean was non-null at construction decides between an insert and an update.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.DelYunDan;
import com.zennomex.pt.transport.bean.FinishBean;
import com.zennomex.pt.transport.bean.ResponseOrderBean;
import com.zennomex.pt.transport.bean.SendYunDan;
import com.zennomex.pt.transport.bean.UpdateOrderBean;
import com.zennomex.pt.transport.eventBean.BackBean;
import com.zennomex.pt.transport.eventBean.CloseOrderBean;
import com.zennomex.pt.transport.eventBean.ShanYunDan;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOrderDialog extends Dialog {
    /**
     * xieyi is the mode code compared with equals in initView and in both click handlers; yundanId
     * travels in the posted events and is the "id" parameter for codes "7" and "8".
     */
    String xieyi, yundanId;
    /**
     * Read only by updateDialog, which code "5" reaches only when bean is null.
     */
    UpdateOrderBean updateBean;
    /**
     * When non-null, code "5" builds an insert request from its fields.
     */
    ResponseOrderBean bean;

    private Context context;
    private TextView tvDialogTitle;
    private VideoView videoView;
    private TextView tvCancel;
    private TextView tvOk;
    private WebView webview;
    private SpHelper sp;
    private String url, youhuiid, type;
    private int errorTime = 1;

    /**
     * Stores the mode and both payload beans; sp is opened on the "appSeeting" preference name.
     */
    public SendOrderDialog(Context context, int theme, String xieyi, String yundanId, ResponseOrderBean bean, UpdateOrderBean updateBean) {
        super(context, theme);
        this.context = context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        this.bean = bean;
        this.updateBean = updateBean;
        sp = new SpHelper(context, "appSeeting");
    }

    /**
     * Keeps only the context; xieyi, yundanId, bean, updateBean and sp stay at their default null.
     */
    protected SendOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are inflated and wired in onCreate, so they exist only once the dialog is first
        // shown.
        initView();
    }

    private void initView() {

        View viewMainPop = LayoutInflater.from(context).inflate(R.layout.buy_xieyi_item, null, false);
        setContentView(viewMainPop);
        // The back key and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false);
        final Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and height makes the window cover the whole
        // screen; the layout decides what shows around the content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        TextView tv_jujue = viewMainPop.findViewById(R.id.tv_jujue);
        TextView tv_tongyi = viewMainPop.findViewById(R.id.tv_tongyi);
        tvDialogTitle = viewMainPop.findViewById(R.id.tv_dialog_title);
        // Each known code sets the title and both button texts; codes "2", "7", "8" and "11" share
        // the same texts and differ only in what confirm does, and a code with no branch here,
        // such as "12", keeps the layout's own texts.
        if (xieyi.equals("1")) {
            tvDialogTitle.setText("确定不使用该船吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        } else if (xieyi.equals("2")) {
            tvDialogTitle.setText("确定删除吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        } else if (xieyi.equals("4")) {
            tvDialogTitle.setText("停止发布订单吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        } else if (xieyi.equals("5")) {
            tvDialogTitle.setText("确定发布订单？");
            tv_jujue.setText("取消");
            tv_tongyi.setText("发布");
        } else if (xieyi.equals("6")) {
            tvDialogTitle.setText("要放弃此次编辑订单吗？");
            tv_jujue.setText("放弃");
            tv_tongyi.setText("继续");
        } else if (xieyi.equals("3")) {
            tvDialogTitle.setText("是否放弃实名认证？");
            tv_jujue.setText("放弃");
            tv_tongyi.setText("继续");
        } else if (xieyi.equals("7")) {
            tvDialogTitle.setText("确定删除吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        } else if (xieyi.equals("8")) {
            tvDialogTitle.setText("确定删除吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        } else if (xieyi.equals("11")) {
            tvDialogTitle.setText("确定删除吗？");
            tv_jujue.setText("否");
            tv_tongyi.setText("是");
        }

        // Cancel side: only codes "3" and "6" post anything; every other code just closes.
        tv_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xieyi.equals("1")) {

                } else if (xieyi.equals("2")) {

                } else if (xieyi.equals("3")) {
                    // Posts FinishBean carrying yundanId for the code "3" dismissal.
                    EventBus.getDefault().post(new FinishBean(yundanId));
                } else if (xieyi.equals("6")) {
                    // Posting BackBean("6") lets a subscriber tell this from the code "4" confirm,
                    // which posts BackBean("4").
                    EventBus.getDefault().post(new BackBean("6"));
                }
                // Runs for every code, after any event has been posted.
                dismiss();
            }
        });


        // Confirm side: codes "1" and "2" both post DelYunDan, "4" posts BackBean, "12" posts
        // ShanYunDan, "5", "7" and "8" send requests, and the rest only dismiss.
        tv_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xieyi.equals("1")) {
                    EventBus.getDefault().post(new DelYunDan(yundanId));
                } else if (xieyi.equals("2")) {
                    EventBus.getDefault().post(new DelYunDan(yundanId));
                } else if (xieyi.equals("3")) {

                } else if (xieyi.equals("4")) {
                    EventBus.getDefault().post(new BackBean("4"));
                } else if (xieyi.equals("6")) {

                } else if (xieyi.equals("5")) {
                    // Example: constructed with a non-null bean, confirm calls sendDialog; with
                    // bean null it calls updateDialog, which reads updateBean instead.
                    if (bean != null) {
                        sendDialog();
                    } else {
                        updateDialog();
                    }

                } else if (xieyi.equals("7")) {
                    // The "" + prefix sends yundanId as text, turning null into the string "null".
                    HashMap<String, String> mParam = new HashMap<String, String>();
                    mParam.put("id", "" + yundanId);
                    // The request is asynchronous and dismiss below runs before the reply arrives,
                    // so this callback only posts events and touches no view of the dialog.
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.2:80/lxsy/booking/deleteBooking", mParam, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull final Response response) throws IOException {
                            // string() reads and consumes the whole body, so it can be called only
                            // once per response.
                            String mres = response.body().string();
                            Log.e("mres", "***" + mres);
                            try {
                                JSONObject jsonObject = new JSONObject(mres);
                                // getString throws JSONException when "msg" or "code" is absent,
                                // so such a reply is only printed and no event is posted; a
                                // numeric code 0 is coerced to the string "0".
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Code "0" posts a fixed success text; any other code forwards the
                                // server's msg in CloseOrderBean.
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new CloseOrderBean("删除成功"));
                                } else {
                                    EventBus.getDefault().post(new CloseOrderBean(msg));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });

                } else if (xieyi.equals("8")) {
                    // Same flow as code "7" but posted to the deleteByKey path; the result is
                    // still reported through CloseOrderBean.
                    HashMap<String, String> mParam = new HashMap<String, String>();
                    mParam.put("id", "" + yundanId);
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.2:80/lxsy/message/deleteByKey", mParam, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull final Response response) throws IOException {
                            String mres = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(mres);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("0")) {
                                    EventBus.getDefault().post(new CloseOrderBean("删除成功"));
                                } else {
                                    EventBus.getDefault().post(new CloseOrderBean(msg));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });
                } else if (xieyi.equals("12")) {
                    EventBus.getDefault().post(new ShanYunDan(yundanId));
                }
                // Closes the dialog for every code right after the action starts, not after it
                // completes.
                dismiss();
            }
        });

    }

    /**
     * Copies bean's fields into form parameters for the booking insert path; each "" + prefix
     * turns numbers into decimal text and a null getter result into "null".
     */
    private void sendDialog() {
        HashMap<String, String> mParam = new HashMap<String, String>();
        mParam.put("uid", "" + bean.getUid());
        mParam.put("goodname", "" + bean.getGoodname());
        mParam.put("goodton", "" + bean.getGoodton());
        mParam.put("goodmoney", "" + bean.getGoodmoney());
        mParam.put("deliveryproducts", "" + bean.getDeliveryproducts());
        mParam.put("consignor", "" + bean.getConsignor());
        mParam.put("mobile1", "" + bean.getMobile1());
        mParam.put("loadingplace", "" + bean.getLoadingplace());
        mParam.put("receivingcompany", "" + bean.getReceivingcompany());
        mParam.put("consignee", "" + bean.getConsignee());
        mParam.put("mobile2", "" + bean.getMobile2());
        mParam.put("unloadingplace", "" + bean.getUnloadingplace());
        mParam.put("packagingtype", "" + bean.getPackagingtype());
        mParam.put("loadingplace1", "" + bean.getLoadingplace1());
        mParam.put("unloadingplace1", "" + bean.getUnloadingplace1());
        mParam.put("closuretype", "" + bean.getClosuretype());
        mParam.put("lng", "" + bean.getLng());
        mParam.put("lat", "" + bean.getLat());
        mParam.put("lng1", "" + bean.getLng1());
        mParam.put("lat1", "" + bean.getLat1());
        mParam.put("minton", "" + bean.getMinton());
        mParam.put("maxton", "" + bean.getMaxton());
        mParam.put("status2", "" + bean.getStatus2());
        // Logs status2 before sending, under the same tag later used for the raw reply.
        Log.e("fanhuixinxi", "" + bean.getStatus2());
        NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.2:80/lxsy/booking/insert", mParam, new NetUtils.MyNetCall() {
            @Override
            public void success(@NotNull Call call, @NotNull final Response response) throws IOException {
                String mres = response.body().string();
                Log.e("fanhuixinxi", mres);
                try {
                    JSONObject jsonObject = new JSONObject(mres);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    // "-1" in SendYunDan marks success, while any other value is the server's msg,
                    // so subscribers compare against "-1" to tell the two apart.
                    if (code.equals("0")) {
                        EventBus.getDefault().post(new SendYunDan("-1"));
                    } else {
                        EventBus.getDefault().post(new SendYunDan(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(@NotNull Call call, @NotNull IOException e) {

            }
        });
    }

    /**
     * Sends the same fields as sendDialog, without uid and with id, status and type added, to the
     * updateBooking path, and reports through SendYunDan exactly like an insert so one subscriber
     * handles both.
     */
    private void updateDialog() {
        HashMap<String, String> mParam = new HashMap<String, String>();
        // id selects which existing booking the server changes.
        mParam.put("id", "" + updateBean.getId());
        mParam.put("status", "" + updateBean.getStatus());
        mParam.put("type", "" + updateBean.getType());
        mParam.put("goodname", "" + updateBean.getGoodname());
        mParam.put("goodton", "" + updateBean.getGoodton());
        mParam.put("goodmoney", "" + updateBean.getGoodmoney());
        mParam.put("deliveryproducts", "" + updateBean.getDeliveryproducts());
        mParam.put("consignor", "" + updateBean.getConsignor());
        mParam.put("mobile1", "" + updateBean.getMobile1());
        mParam.put("loadingplace", "" + updateBean.getLoadingplace());
        mParam.put("receivingcompany", "" + updateBean.getReceivingcompany());
        mParam.put("consignee", "" + updateBean.getConsignee());
        mParam.put("mobile2", "" + updateBean.getMobile2());
        mParam.put("unloadingplace", "" + updateBean.getUnloadingplace());
        mParam.put("packagingtype", "" + updateBean.getPackagingtype());
        mParam.put("loadingplace1", "" + updateBean.getLoadingplace1());
        mParam.put("unloadingplace1", "" + updateBean.getUnloadingplace1());
        mParam.put("closuretype", "" + updateBean.getClosuretype());
        mParam.put("lng", "" + updateBean.getLng());
        mParam.put("lat", "" + updateBean.getLat());
        mParam.put("lng1", "" + updateBean.getLng1());
        mParam.put("lat1", "" + updateBean.getLat1());
        mParam.put("minton", "" + updateBean.getMinton());
        mParam.put("maxton", "" + updateBean.getMaxton());
        mParam.put("status2", "" + updateBean.getStatus2());
        NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.2:80/lxsy/booking/updateBooking", mParam, new NetUtils.MyNetCall() {
            @Override
            public void success(@NotNull Call call, @NotNull final Response response) throws IOException {
                String mres = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(mres);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");
                    if (code.equals("0")) {
                        EventBus.getDefault().post(new SendYunDan("-1"));
                    } else {
                        EventBus.getDefault().post(new SendYunDan(msg));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(@NotNull Call call, @NotNull IOException e) {

            }
        });
    }
}
