/*
 * Shows a bottom-anchored, full-width dialog where the user picks one of five reason rows and
 * submits it with the waybill id to a server endpoint. The `reason` field is the shared state:
 * initView seeds it from the first row, and onClick overwrites it whenever a row is tapped. The
 * confirm button reads `reason` at submit time. The result goes out only as a ShenQingBean on the
 * default EventBus, because the dialog dismisses itself before the reply arrives. `type` decides
 * only the button label and whether the date line is shown.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dckj.android.errands.utils.NetUtils;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.eventBean.ShenQingBean;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ShenQingDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private SpHelper sp;
    private EditText etName;
    private TextView tv_ok, tv_one, tv_two, tv_three, tv_four, tv_five, tv_date;
    /**
     * Text of the currently chosen row; this exact string is sent as "reason". The empty default
     * lasts only until initView runs.
     */
    private String reason="";
    private View ll_one, ll_two, ll_three, ll_four;
    private LinearLayout ll_five;
    private ImageView iv_one, iv_two, iv_three, iv_four;
    /**
     * `yundanId` is sent as the request's "id". `type` must be non-null when onCreate runs,
     * because initView calls equals on it.
     */
    String yundanId,type;
    public ShenQingDialog(Context context, int themeResId, String yundanId, String type) {
        super(context, themeResId);
        this.context = context;
        this.yundanId = yundanId;
        sp = new SpHelper(context, "appSeeting");
        this.type=type;
    }

    /**
     * Sets only the context, so `yundanId`, `type` and `sp` stay null when this constructor is
     * used.
     */
    protected ShenQingDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so the root's own layout size is not applied; the window
        // attributes below decide the size instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.shenqing_item, null, false);
        setContentView(inflate);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Changes to the attributes object only take effect once they are set back on the window.
        window.setAttributes(params);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_one = findViewById(R.id.iv_one);
        iv_two = findViewById(R.id.iv_two);
        iv_three = findViewById(R.id.iv_three);
        iv_four = findViewById(R.id.iv_four);
        etName = findViewById(R.id.et_name_shenqing);
        tv_ok = findViewById(R.id.tv_ok);
        tv_one = findViewById(R.id.tv_one);
        tv_two = findViewById(R.id.tv_two);
        tv_three = findViewById(R.id.tv_three);
        tv_four = findViewById(R.id.tv_four);
        tv_five = findViewById(R.id.tv_five);
        ll_one = findViewById(R.id.ll_one);
        ll_two = findViewById(R.id.ll_two);
        ll_three = findViewById(R.id.ll_three);
        ll_four = findViewById(R.id.ll_four);
        ll_five = findViewById(R.id.ll_five);
        tv_date=findViewById(R.id.tv_date);


        // Seeding from the first row means tapping confirm without choosing a row still sends the
        // first row's text, not an empty reason.
        reason = tv_one.getText().toString();
        ll_one.setOnClickListener(this);
        ll_two.setOnClickListener(this);
        ll_three.setOnClickListener(this);
        ll_four.setOnClickListener(this);
        ll_five.setOnClickListener(this);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", yundanId);
                map.put("reason", reason);
                NetUtils.Companion.getInstance().postDataAsynToNet("http://203.0.113.1:80/lxsy/waybill/appayForMoney", map, new NetUtils.MyNetCall() {
                    @Override
                    public void success(@NotNull Call call, @NotNull Response response) throws IOException {
                        // string() reads and consumes the whole body, so the body cannot be read a
                        // second time after this.
                        String string = response.body().string();
                        Log.e("返回的数据", "***" + string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // getString throws if "msg" or "code" is missing. The catch below
                            // swallows that, so a malformed reply posts no event at all.
                            String msg = jsonObject.getString("msg");
                            String code = jsonObject.getString("code");
                            // Both branches post the server's "msg", so subscribers see the
                            // message text whatever the code.
                            if (code == "0") {
                                EventBus.getDefault().post(new ShenQingBean(msg));
                            } else {
                                EventBus.getDefault().post(new ShenQingBean(msg));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(@NotNull Call call, @NotNull IOException e) {
                        // A transport failure posts the literal "1" instead of a server message,
                        // which subscribers can tell apart from a normal reply.
                        EventBus.getDefault().post(new ShenQingBean("1"));
                    }
                });
                // Runs right after the request is handed off, without waiting for the reply, so
                // the reply is reported only through the EventBus posts above.
                dismiss();
            }
        });
        // Only "1" shows the date line and the owner-notify label; any other value hides the date
        // and shows the no-fault refund label.
        if(type.equals("1")){
            tv_date.setVisibility(View.VISIBLE);
            tv_ok.setText("确认并通知船主");
        }else {
            tv_date.setVisibility(View.GONE);
            tv_ok.setText("无责退款");
        }

    }

    /**
     * Each row case sets the selected icon on one image, sets the others to unselected, and copies
     * that row's label into `reason`.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_one:
                iv_one.setBackgroundResource(R.mipmap.danxuan_zhong);
                iv_two.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_three.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_four.setBackgroundResource(R.mipmap.danxuan_wei);
                reason = tv_one.getText().toString();
                break;
            case R.id.ll_two:
                iv_one.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_two.setBackgroundResource(R.mipmap.danxuan_zhong);
                iv_three.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_four.setBackgroundResource(R.mipmap.danxuan_wei);
                reason = tv_two.getText().toString();
                break;
            case R.id.ll_three:
                iv_one.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_two.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_three.setBackgroundResource(R.mipmap.danxuan_zhong);
                iv_four.setBackgroundResource(R.mipmap.danxuan_wei);
                reason = tv_three.getText().toString();
                break;
            case R.id.ll_four:
                iv_one.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_two.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_three.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_four.setBackgroundResource(R.mipmap.danxuan_zhong);
                reason = tv_four.getText().toString();
                break;
            case R.id.ll_five:
                iv_one.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_two.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_three.setBackgroundResource(R.mipmap.danxuan_wei);
                iv_four.setBackgroundResource(R.mipmap.danxuan_zhong);
                // The fifth row's reason comes from `tv_five`.
                reason = tv_five.getText().toString();
                break;
        }
    }
}
