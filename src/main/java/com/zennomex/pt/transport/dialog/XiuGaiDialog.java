/*
 * Shows a centered, cancelable input dialog in which the user types into etShuRu and confirms with
 * tvJuJue. Confirming posts the text as a XiuGaiBean over EventBus and closes the dialog. The
 * close icon dismisses without posting, and the question icon opens a ShuoMingDialog over this
 * one.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.eventBean.XiuGaiBean;
import com.zennomex.pt.transport.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

public class XiuGaiDialog extends Dialog {

    private ImageView ivChao,ivWenhao;
    private EditText etShuRu;
    private TextView tvJuJue;
    String xieyi;
    private SpHelper sp;
    private Context context;

    public XiuGaiDialog(Context context, int themeResId, String xieyi) {
        super(context, themeResId);
        this.context = context;
        this.xieyi = xieyi;
        sp = new SpHelper(context, "appSeeting");
    }

    protected XiuGaiDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.xiugai_item, null, false);
        setContentView(contentView);
        // The back key and outside touches close the dialog just like the close icon, without
        // posting any event.
        setCancelable(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Views are looked up on the dialog itself, which works only after setContentView above.
        ivChao = findViewById(R.id.iv_chahao);
        ivWenhao = findViewById(R.id.iv_wenhao);
        etShuRu = findViewById(R.id.et_shuru);
        tvJuJue = findViewById(R.id.tv_jujue);

        ivChao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

        tvJuJue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is sent as typed, with no trimming or check, so an empty field posts an
                // empty string.
                EventBus.getDefault().post(new XiuGaiBean(etShuRu.getText().toString()));
                dismiss();
            }
        });

        ivWenhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog stays open underneath, so closing the new one returns the user to
                // the input.
                new ShuoMingDialog(context, R.style.MyDialogStyle, "1", "").show();
            }
        });
    }

}
