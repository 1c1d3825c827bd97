/*
 * Shows the same full-window, bottom-anchored, non-cancelable prompt layout as the delete
 * confirmations, with a title picked by the code xieyi. Only code "3" also relabels the buttons
 * and gives one of them an action: its left button posts FinishBean("1") over EventBus. Every
 * other button press just dismisses the dialog.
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
import com.zennomex.pt.transport.bean.FinishBean;
import com.zennomex.pt.transport.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog extends Dialog {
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

    /**
     * xieyi must be non-null because initView calls equals on it.
     */
    public UpdateDialog(Context context, int themeResId, String xieyi) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        sp = new SpHelper(context, "appSeeting");
    }

    /**
     * Leaves xieyi null, so xieyi must be assigned before the dialog is first shown.
     */
    protected UpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.buy_xieyi_item, null, false);
        setContentView(contentView);
        // Only the two buttons close the dialog; the back key and outside touches are ignored.
        setCancelable(false);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        TextView tvJujue = contentView.findViewById(R.id.tv_jujue);
        TextView tvTongyi = contentView.findViewById(R.id.tv_tongyi);
        tvDialogTitle = contentView.findViewById(R.id.tv_dialog_title);
        // Codes "1", "2" and "4" change only the title and keep the button labels from the layout;
        // an unknown code keeps all of the layout text.
        if (xieyi.equals("1")) {
            tvDialogTitle.setText("确定不使用该船吗？");
        } else if (xieyi.equals("2")) {
            tvDialogTitle.setText("确定删除吗？");
        } else if (xieyi.equals("4")) {
            tvDialogTitle.setText("停止发布订单吗？");
        } else if (xieyi.equals("3")) {
            tvDialogTitle.setText("是否放弃实名认证？");
            tvJujue.setText("放弃");
            tvTongyi.setText("继续");
        }

        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(xieyi.equals("1") || xieyi.equals("2")){

                }else if (xieyi.equals("3")) {
                    // Sends the fixed id "1" rather than a record id, so subscribers get the same
                    // payload every time.
                    EventBus.getDefault().post(new FinishBean("1"));
                }
                dismiss();
            }
        });
        // The right button has no action for any code; it only closes the dialog.
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(xieyi.equals("1") || xieyi.equals("2")){

                }else if (xieyi.equals("3")) {

                }
                dismiss();
            }
        });


    }

}
