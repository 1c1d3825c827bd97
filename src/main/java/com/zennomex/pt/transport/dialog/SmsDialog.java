/*
 * Shows a full-screen share prompt that the back key cannot close; its two buttons are the only
 * way it dismisses itself. The reject button posts an EventBus event chosen by `xieyi`: a
 * FinishBean carrying `yundanId` for "3", a BackBean for "6", and nothing for other values. The
 * accept button copies the prompt text to the clipboard and opens an SMS app, so the user can
 * paste that text into a message.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.FinishBean;
import com.zennomex.pt.transport.eventBean.BackBean;
import com.zennomex.pt.transport.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

public class SmsDialog extends Dialog {
    private Context context;
    private SpHelper sp;
    private TextView tvOk;
    private TextView tvCancel;
    private TextView tvDialogTitle;
    private String url;
    private WebView webview;
    private VideoView videoView;
    private String type;
    private int errorTime = 1;
    private String youhuiid;
    /**
     * `xieyi` picks which event the reject button posts; `yundanId` is used only for the
     * FinishBean.
     */
    String xieyi, yundanId;

    public SmsDialog(Context context, int themeResId, String xieyi, String yundanId) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        sp = new SpHelper(context, "appSeeting");
    }

    protected SmsDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.sms_item, null, false);
        setContentView(inflate);
        // With this false, neither the back key nor a touch outside closes the dialog, so a button
        // must be tapped.
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so the window covers the screen and the bottom gravity
        // has no visible effect.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        TextView tvJujue = inflate.findViewById(R.id.tv_jujue);
        TextView tvTongyi = inflate.findViewById(R.id.tv_tongyi);
        tvDialogTitle = inflate.findViewById(R.id.tv_dialog_title);
        // This same text is what the accept button copies, so editing it changes what ends up on
        // the clipboard.
        tvDialogTitle.setText("推荐你一款找船、配货APP！简单好用，更有大额红包等你拿！www.cargo-app.example点击下载吧！");
        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `xieyi` must be non-null here. "1" and "2" deliberately post nothing, and any
                // value not matched below also just dismisses.
                if (xieyi.equals("1") || xieyi.equals("2")) {

                } else if (xieyi.equals("3")) {
                    EventBus.getDefault().post(new FinishBean(yundanId));
                } else if (xieyi.equals("6")) {
                    EventBus.getDefault().post(new BackBean("6"));
                }
                dismiss();
            }
        });
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", tvDialogTitle.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // ACTION_VIEW with the SMS directory MIME type opens a messaging app with no
                // recipient or body. The prompt text reaches the message only by pasting from the
                // clipboard.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                // startActivity throws ActivityNotFoundException when no installed app handles
                // this intent; catching it shows a toast instead of crashing.
                try {
                    context.startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "请安装短信应用", Toast.LENGTH_SHORT).show();
                }
                // Dismisses whether or not an SMS app opened, after the clipboard has already been
                // set.
                dismiss();
            }
        });
    }
}
