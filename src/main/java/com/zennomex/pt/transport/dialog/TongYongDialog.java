/*
 * Shows a centered, non-cancelable dialog announcing a general red packet worth `money` yuan. The
 * close icon and the claim image both end up in the claim handler, which posts an empty
 * ChuanBoInfoBean.ResultBean on the default EventBus and dismisses.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.ChuanBoInfoBean;
import com.zennomex.pt.transport.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

public class TongYongDialog extends Dialog {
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
     * `money` is inserted into both texts exactly as given, with no formatting; `xieyi` is only
     * stored.
     */
    String xieyi, money;

    public TongYongDialog(Context context, int themeResId, String xieyi, String money) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        this.money = money;
        sp = new SpHelper(context, "appSeeting");
    }

    protected TongYongDialog(Context context, boolean cancel, OnCancelListener cancelListener) {
        super(context, cancel, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.red_item_layout, null, false);
        setContentView(inflate);
        // Not cancelable, so the back key cannot close it; the close and claim images are the only
        // way out.
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // This value is in raw pixels, not dp, so the dialog's physical height varies with screen
        // density.
        params.height = 800;

        window.setAttributes(params);
        ImageView ivLingqu = inflate.findViewById(R.id.iv_lingqu);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        TextView tvInfo = inflate.findViewById(R.id.tv_info);
        TextView tvMonecy = inflate.findViewById(R.id.tv_monecy);
        // For example, money "5" gives "获得一张5元通用红包" here and "¥5" below.
        tvInfo.setText("获得一张" + money + "元通用红包");
        tvMonecy.setText("¥" + money);
        // The paying screens take the packet off the charge either way, so closing shows that
        // amount as 领取 does.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the listener ivLingqu holds when the tap happens, which is the
                // one set just below. That way both images post the same event and dismiss once.
                ivLingqu.performClick();
            }
        });
        ivLingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChuanBoInfoBean.ResultBean());
                dismiss();
            }
        });
    }
}
