/*
 * Shows a full-window, bottom-anchored confirmation dialog whose title and two button labels are
 * picked by the code string xieyi. yundanId carries either the record id sent to the server or,
 * for code "12", a flag that picks the title. Each button acts on the code and then dismisses the
 * dialog. Some codes post an EventBus event at once, while others send a form POST through
 * NetUtils with yundanId as "id" and post an event when the reply arrives. Results reach the
 * opening screen only through EventBus, so that screen must subscribe to the event type its code
 * posts.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.zennomex.pt.transport.bean.FinishBean;
import com.zennomex.pt.transport.bean.UpYunDan;
import com.zennomex.pt.transport.eventBean.BackBean;
import com.zennomex.pt.transport.eventBean.CloseYunDanBean;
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

/**
 * Views are built in initView from onCreate, so nothing here touches the layout before the dialog
 * is first shown.
 */
public class TsDialog extends Dialog {
    private TextView tvDialogTitle;
    private TextView tvCancel;
    private TextView tvOk;
    /**
     * Selects the title, the labels and both button actions; it is compared with equals, so it
     * must be non-null when onCreate runs.
     */
    String xieyi;
    private WebView webview;
    private VideoView videoView;
    private String type;
    private SpHelper sp;
    private String url;
    private String youhuiid;
    private int errorTime = 1;
    private Context context;
    /**
     * Sent as the "id" form field for the network codes and wrapped in FinishBean for code "3";
     * for code "12" it is compared with "1" to choose the title.
     */
    String yundanId;

    /**
     * This constructor sets xieyi and yundanId, which initView dereferences, so it is the one to
     * use for a working dialog.
     */
    public TsDialog(Context context, int themeResId, String xieyi, String yundanId) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        sp = new SpHelper(context, "appSeeting");
    }

    /**
     * Sets neither xieyi nor yundanId, so a subclass using it must assign xieyi, and yundanId for
     * the codes that read it, before the dialog is shown.
     */
    protected TsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when show() first creates the dialog, so xieyi must already be set by then.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.buy_xieyi_item, null, false);
        setContentView(contentView);
        // The back key and outside touches do not close it; the only ways out are the two buttons,
        // and each ends in dismiss().
        setCancelable(false);

        Window dialogWindow = getWindow();
        // With width and height set to MATCH_PARENT the window covers the screen, so the layout
        // decides where the visible card sits; bottom gravity matters only if the window ends up
        // smaller.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tvJujue = contentView.findViewById(R.id.tv_jujue);
        TextView tvTongyi = contentView.findViewById(R.id.tv_tongyi);


        tvDialogTitle = contentView.findViewById(R.id.tv_dialog_title);


        // A code not matched below keeps the title and labels from the layout file. Codes "2",
        // "7", "8", "11" and "13" share the same delete prompt but differ in what the right button
        // does.
        if (xieyi.equals("1")) {
            tvDialogTitle.setText("确定不使用该船吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        } else if (xieyi.equals("2")) {
            tvDialogTitle.setText("确定删除吗？");
            tvJujue.setText("否");
            tvTongyi.setText("是");
        } else if (xieyi.equals("4")) {
            tvDialogTitle.setText("停止发布订单吗？");

            tvJujue.setText("否");
            tvTongyi.setText("是");
        } else if (xieyi.equals("5")) {
            tvDialogTitle.setText("确定发布订单？");

            tvJujue.setText("取消");
            tvTongyi.setText("发布");
        } else if (xieyi.equals("6")) {
            tvDialogTitle.setText("要放弃此次编辑订单吗？");

            tvJujue.setText("放弃");
            tvTongyi.setText("继续");
        } else if (xieyi.equals("3")) {
            tvDialogTitle.setText("是否放弃实名认证？");

            tvJujue.setText("放弃");
            tvTongyi.setText("继续");
        }else if (xieyi.equals("7")) {
            tvDialogTitle.setText("确定删除吗？");

            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("8")) {
            tvDialogTitle.setText("确定删除吗？");

            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("11")) {
            tvDialogTitle.setText("确定删除吗？");

            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("12")) {
            // For example, yundanId "1" shows the continue-publishing prompt, while "0" or any
            // other value shows the pause prompt; the right button posts BackBean("12") in both
            // cases.
            if (yundanId.equals("1")) {
                tvDialogTitle.setText("继续发布订单吗？");
            }else {
                tvDialogTitle.setText("暂停发布订单吗？");
            }
            tvJujue.setText("否");
            tvTongyi.setText("是");
        }else if (xieyi.equals("13")) {
            tvDialogTitle.setText("确定删除吗？");

            tvJujue.setText("否");
            tvTongyi.setText("是");
        }

        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left button: "1" and "2" just close, "3" posts FinishBean with yundanId, "6"
                // posts BackBean("6"), and every other code only closes.
                if(xieyi.equals("1") || xieyi.equals("2")){

                }else if (xieyi.equals("3")) {
                    EventBus.getDefault().post(new FinishBean(yundanId));
                } else if (xieyi.equals("6")) {
                    EventBus.getDefault().post(new BackBean("6"));
                }

                dismiss();
            }
        });
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right button: "1" and "2" send the same updateWaybill request with status "1"
                // and report through UpYunDan.
                if(xieyi.equals("1") || xieyi.equals("2")){
                    HashMap map = new HashMap<>();
                    map.put("id", yundanId + "");
                    map.put("status", "1");
                    // The dismiss() call below runs as soon as this call returns, so the dialog is
                    // already closed when the callback fires, and the callback must not touch its
                    // views.
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/lxsy/waybill/updateWaybill", map, new NetUtils.MyNetCall() {
                        @Override
                        public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                            // The body can be read only once; the raw text is logged under tag
                            // "mres" before it is parsed.
                            String res = response.body().string();
                            Log.e("mres", "***" + res);
                            try {
                                JSONObject object = new JSONObject(res);
                                // "msg" is read before "code", so a reply without "msg" throws
                                // here, and no event is posted even when code is "0".
                                String msg = object.getString("msg");
                                // Success is the string "0", and Android's JSONObject.getString
                                // also turns a numeric 0 into "0"; any other code forwards the
                                // server's msg text to subscribers.
                                if (object.getString("code").equals("0")) {
                                    EventBus.getDefault().post(new UpYunDan("删除成功"));
                                } else {
                                    EventBus.getDefault().post(new UpYunDan(msg));
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON or lacks one of the two keys ends here
                                // with only a stack trace and no event.
                                e.printStackTrace();
                            }
                        }

                        // A network failure posts nothing, so subscribers get no UpYunDan for it.
                        @Override
                        public void failed(@NotNull Call call, @NotNull IOException e) {

                        }
                    });
                }else if (xieyi.equals("3")) {

                } else if (xieyi.equals("4")) {
                    // "4" and "12" hand the decision to the opener through a BackBean that carries
                    // the code itself.
                    EventBus.getDefault().post(new BackBean("4"));
                } else if (xieyi.equals("12")) {
                    EventBus.getDefault().post(new BackBean("12"));
                }  else if (xieyi.equals("6")) {

                } else if (xieyi.equals("5")) {

                }else if (xieyi.equals("7")) {
                    // "7" deletes through deleteBooking and reports with CloseOrderBean.
                    HashMap map = new HashMap<>();
                    map.put("id", yundanId + "");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/lxsy/booking/deleteBooking",
                            map, new NetUtils.MyNetCall() {
                                @Override
                                public void success(@NotNull okhttp3.Call call, @NotNull Response response) throws IOException {
                                    String res = response.body().string();
                                    Log.e("mres", "***" + res);
                                    try {
                                        JSONObject object = new JSONObject(res);
                                        String msg = object.getString("msg");
                                        if (object.getString("code").equals("0")) {
                                            EventBus.getDefault().post(new CloseOrderBean("删除成功"));
                                        } else {
                                            EventBus.getDefault().post(new CloseOrderBean(msg));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failed(@NotNull okhttp3.Call call, @NotNull IOException e) {

                                }
                            });
                }else if (xieyi.equals("8")) {
                    // "8" posts the same CloseOrderBean as "7", so a subscriber cannot tell the
                    // two apart from the event alone.
                    HashMap map = new HashMap<>();
                    map.put("id", yundanId + "");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/lxsy/message/deleteByKey",
                            map, new NetUtils.MyNetCall() {
                                @Override
                                public void success(@NotNull okhttp3.Call call, @NotNull Response response) throws IOException {
                                    // Unlike the other requests, this reply is not logged.
                                    String res = response.body().string();
                                    try {
                                        JSONObject object = new JSONObject(res);
                                        String msg = object.getString("msg");
                                        if (object.getString("code").equals("0")) {
                                            EventBus.getDefault().post(new CloseOrderBean("删除成功"));
                                        } else {
                                            EventBus.getDefault().post(new CloseOrderBean(msg));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failed(@NotNull okhttp3.Call call, @NotNull IOException e) {

                                }
                            });
                }else if (xieyi.equals("11")) {

                }else if (xieyi.equals("13")) {
                    // "13" reports through CloseYunDanBean, not CloseOrderBean, so it needs its own
                    // subscriber.
                    HashMap map = new HashMap<>();
                    // Uses the same id-only form as codes "7" and "8", sent to deleteWaybill.
                    map.put("id", yundanId + "");
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/lxsy/waybill/deleteWaybill",
                            map, new NetUtils.MyNetCall() {
                                @Override
                                public void success(@NotNull okhttp3.Call call, @NotNull Response response) throws IOException {
                                    String res = response.body().string();
                                    Log.e("mres", "***" + res);
                                    try {
                                        JSONObject object = new JSONObject(res);
                                        String msg = object.getString("msg");
                                        if (object.getString("code").equals("0")) {
                                            EventBus.getDefault().post(new CloseYunDanBean("删除成功"));
                                        } else {
                                            EventBus.getDefault().post(new CloseYunDanBean(msg));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failed(@NotNull okhttp3.Call call, @NotNull IOException e) {

                                }
                            });
                }else if (xieyi.equals("12")) {
                    EventBus.getDefault().post(new ShanYunDan(yundanId));
                }
                // Runs for every code right after the request or event is sent, without waiting
                // for any reply.
                dismiss();
            }
        });


    }

}
