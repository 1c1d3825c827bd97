/*
 * Shows a full-window, non-cancelable notice with one OK button that only dismisses it. Code "1"
 * or "2" picks the message text and hides the title, while any other code keeps the text from the
 * layout.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.utils.SpHelper;

public class ZhongDialog extends Dialog {
    private TextView tvDialogTitle;
    private TextView tvCancel;
    private TextView tvOk;
    String xieyi;
    private WebView webview;
    private VideoView videoView;
    private String type;
    private SpHelper sp;
    private String url;
    private String youhuiid;
    private int errorTime = 1;
    private Context context;
    String yundanId;

    /**
     * xieyi must be non-null because initView calls equals on it.
     */
    public ZhongDialog(Context context, int themeResId, String xieyi, String yundanId) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        this.yundanId = yundanId;
        sp = new SpHelper(context, "appSeeting");
    }

    protected ZhongDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.zhong_layout_item, null, false);
        setContentView(contentView);
        setCancelable(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // These are local variables, so the fields tvOk and tvDialogTitle of the same name are not
        // assigned by initView.
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        TextView tvInfo = findViewById(R.id.tv_info);
        TextView tvDialogTitle = findViewById(R.id.tv_dialog_title);

        if (xieyi.equals("1")) {
            // The "\r\n" splits the message across two lines in the TextView.
            tvInfo.setText("当前剩余吨位小于1500吨，\r\n请确认剩余吨位");
            // GONE also removes the title's space, so the message moves up into its place.
            tvDialogTitle.setVisibility(View.GONE);
        } else if (xieyi.equals("2")) {
            tvInfo.setText("运输过程中请准时点击对应按钮\r\n否则，将产生50元/次违规扣款！");
            tvDialogTitle.setVisibility(View.GONE);
        }

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since the dialog is not cancelable, this button is the only way to close it.
                dismiss();
            }
        });
    }
}
