/*
 * Shows a centered promotional dialog. The type code xieyi picks its artwork and what a tap on the
 * action image does. The close image only dismisses. The action image opens a feedback, real-name
 * or introduction screen for types 6, 5 and 4. For types 1 and 2 it posts the coupon id and the
 * stored user id through NetUtils without waiting. Every action tap ends by dismissing the dialog.
 * The reply from that request is only logged.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.config.KeyUitls;
import com.zennomex.pt.transport.ui.FanKuiActivity;
import com.zennomex.pt.transport.ui.IntroductionActivity;
import com.zennomex.pt.transport.ui.RealNameActivity;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPageDialog extends Dialog {
    /**
     * Type code from the caller, expected as "1" to "6". initView and the action click handler
     * both branch on it, so it decides both the artwork and the action.
     */
    String xieyi;
    private int errorTime = 1;
    private Context context;
    private TextView tvOk;
    private TextView tvCancel;
    private VideoView videoView;
    private TextView tvDialogTitle;
    private WebView webview;
    String couponId;
    private String url;
    /**
     * Opened on the "appSeeting" preferences file in the public constructor. It is read only to
     * get the user id sent with coupon requests.
     */
    private SpHelper sp;
    private String type;

    /**
     * Only this constructor sets xieyi, couponId and sp. initView dereferences xieyi and the
     * coupon branches use sp, so build the dialog through this one before show().
     */
    public RedPageDialog(Context context, int theme, String xieyi,String couponId) {
        super(context, theme);
        this.context = context;
        this.xieyi = xieyi;
        this.couponId = couponId;
        sp= new SpHelper(context,"appSeeting");
    }

    private String youhuiid;





    /**
     * Sets only the context and leaves xieyi, couponId and sp unset.
     */
    protected RedPageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, the first time the dialog is shown or created, so the view
        // and listeners are built a single time.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.red_pager_layout, null, false);
        setContentView(view);
        setCancelable(true);
        //自定义布局展示样式
        Window dialogWindow = getWindow();
        // A centered, wrap-content window makes the dialog take the size of its images rather than
        // the theme's default width.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
         ImageView ivLingqu = view.findViewById(R.id.iv_lingqu);
         ImageView ivBg = view.findViewById(R.id.iv_bg);
         ImageView ivGuanbi = view.findViewById(R.id.iv_guanbi);
        // Each type sets a matching background and action image. Any other value leaves the
        // layout's own drawables, and then an action tap only dismisses.
        if (xieyi.equals("1")){
            ivBg.setBackgroundResource(R.mipmap.xinrenlibao3);
            ivLingqu.setBackgroundResource(R.mipmap.xinrenlibao_lingqu);
        }else if (xieyi.equals("2")){
            ivBg.setBackgroundResource(R.mipmap.manjianhongbao2);
            ivLingqu.setBackgroundResource(R.mipmap.manjianhongbao1);
        }else if (xieyi.equals("3")){
            ivBg.setBackgroundResource(R.mipmap.tongyonghongbao3);
            ivLingqu.setBackgroundResource(R.mipmap.tongyonghongbao1);
        }else if (xieyi.equals("4")){
            ivBg.setBackgroundResource(R.mipmap.yaoqingquan3);
            ivLingqu.setBackgroundResource(R.mipmap.yaoqingquan1);
        }else if (xieyi.equals("5")){
            ivBg.setBackgroundResource(R.mipmap.renzheng3);
            ivLingqu.setBackgroundResource(R.mipmap.renzheng1);
        }else if (xieyi.equals("6")){
            ivBg.setBackgroundResource(R.mipmap.fankui3);
            ivLingqu.setBackgroundResource(R.mipmap.fankui1);
        }

        // The close image ends the dialog without any request or navigation.
        ivGuanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivLingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Types 6, 5 and 4 start screens from the dialog's context. Real-name gets a from
                // extra of "0" and introduction gets "1".
                if (xieyi.equals("6")){
                    context.startActivity(new Intent(context, FanKuiActivity.class));

                }else if (xieyi.equals("5")){
                    Intent intent = new Intent(context, RealNameActivity.class);
                    intent.putExtra("from", "0");
                    context.startActivity(intent);
                }else if (xieyi.equals("4")){
                    Intent intent = new Intent(context, IntroductionActivity.class);
                    intent.putExtra("from", "1");
                    context.startActivity(intent);
                }else if (xieyi.equals("3")){
                    // type "3" only closes the dialog
                }else if (xieyi.equals("2")){
                    // Types 2 and 1 send the same claim request. With "" + couponId, a null id
                    // becomes the text "null". The uid is read from the preferences with "" as the
                    // default.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("couponid",""+couponId);
                    map.put("uid",""+ sp.getSharedPreference(KeyUitls.INSTANCE.getId(),""));
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/app/coupon/insertUserCoupon", map,
                            new NetUtils.MyNetCall() {
                                @Override
                                public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                                    // The reply is only logged and parsed, and the dialog does
                                    // nothing with msg or code. A body that is not JSON or lacks
                                    // either key ends in the catch and is printed.
                                    String mres = response.body().string();
                                    Log.e("mres", "***" + mres);
                                    try {
                                        JSONObject jsonObject = new JSONObject(mres);
                                        String msg = jsonObject.getString("msg");
                                        String code = jsonObject.getString("code");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // A network failure is dropped silently, and by then the dialog
                                // has normally been dismissed already.
                                @Override
                                public void failed(@NotNull Call call, @NotNull IOException e) {

                                }
                            });
                }else if (xieyi.equals("1")){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("couponid",""+couponId);
                    map.put("uid",""+ sp.getSharedPreference(KeyUitls.INSTANCE.getId(),""));
                    NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/app/coupon/insertUserCoupon", map,
                            new NetUtils.MyNetCall() {
                                @Override
                                public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                                    String mres = response.body().string();
                                    Log.e("mres", "***" + mres);
                                    try {
                                        JSONObject jsonObject = new JSONObject(mres);
                                        String msg = jsonObject.getString("msg");
                                        String code = jsonObject.getString("code");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void failed(@NotNull Call call, @NotNull IOException e) {

                                }
                            });
                }
                // Runs for every type right after the request is queued, so the dialog closes
                // without waiting for the coupon reply.
                dismiss();
            }
        });
    }

}
