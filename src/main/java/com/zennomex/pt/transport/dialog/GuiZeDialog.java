/*
 * Rules dialog built in onCreate from guize_layout, centred and full width, with one OK button
 * that only dismisses.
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
import android.widget.TextView;

import com.zennomex.pt.transport.R;

/**
 * Shows the rules of a promotion. An empty text keeps the text the layout defines.
 */
public class GuiZeDialog extends Dialog {
    private Context context;
    private String guize;

    /**
     * guize is stored here and applied in onCreate, so it must be set before the dialog is first
     * shown.
     */
    public GuiZeDialog(Context context, int themeResId, String guize) {
        super(context, themeResId);
        this.context = context;
        this.guize = guize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.guize_layout, null, false);
        setContentView(contentView);
        // A back press also closes the dialog, which matches OK since OK does nothing else.
        setCancelable(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tvGuize = contentView.findViewById(R.id.tv_guize);
        TextView tvOk = contentView.findViewById(R.id.tv_ok);
        // Null is checked before length(), so a null text is skipped like an empty one, while text
        // made only of spaces still replaces the layout's text.
        if (guize != null && guize.length() > 0) {
            tvGuize.setText(guize);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
