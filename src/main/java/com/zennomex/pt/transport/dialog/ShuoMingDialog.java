/*
 * Shows the shuoming_layout view in a centered, cancelable dialog that is sized to its content.
 * The public constructor stores the two strings and a SpHelper for the "appSeeting" store.
 * initView, run once from onCreate, does all of the view and window setup.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.utils.SpHelper;

public class ShuoMingDialog extends Dialog {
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
    String xieyi,yundanId;
    /**
     * Keeps `xieyi` and `yundanId` as given and opens the "appSeeting" preferences wrapper.
     */
    public ShuoMingDialog(Context context, int themeResId, String xieyi, String yundanId) {
        super(context, themeResId);
        this.context=context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        sp = new SpHelper(context,"appSeeting");
    }

    /**
     * Sets only the context; the strings and `sp` stay null.
     */
    protected ShuoMingDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
        this.context=context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.shuoming_layout, null, false);
        setContentView(inflate);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams params = window.getAttributes();

        // WRAP_CONTENT on both axes lets the window shrink to the inflated layout, instead of
        // taking the theme's default width.
        params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }
}
