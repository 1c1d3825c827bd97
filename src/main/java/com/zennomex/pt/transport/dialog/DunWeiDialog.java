/*
 * Tonnage-range dialog built in onCreate from dunwei_item and prefilled with the start and end
 * values given at construction. The confirm button trims both fields, posts one DunBean on the
 * default EventBus, then dismisses. The cancel button and a back press post nothing. Values are
 * not checked to be numbers or in order, so a start above the end passes through unchanged.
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
import android.widget.TextView;

import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.bean.DunBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Input for a tonnage range (from - to). 确定 posts a DunBean; an empty field is sent as "不限",
 * which the subscribers (OrderInfoActivity, SandShipActivity) map to their own values.
 */
public class DunWeiDialog extends Dialog {
    private Context context;
    private String start;
    private String end;

    public DunWeiDialog(Context context, int themeResId, String start, String end) {
        super(context, themeResId);
        this.context = context;
        this.start = start;
        this.end = end;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dunwei_item, null, false);
        setContentView(contentView);
        setCancelable(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Declared final so the click listener can still read them after initView returns.
        final EditText etStart = contentView.findViewById(R.id.et_start);
        final EditText etEnd = contentView.findViewById(R.id.et_end);
        TextView tvJujue = contentView.findViewById(R.id.tv_jujue);
        TextView tvTongyi = contentView.findViewById(R.id.tv_tongyi);
        // A null start or end shows as an empty field.
        etStart.setText(start);
        etEnd.setText(end);

        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so input made only of spaces counts as empty and becomes 不限.
                String startNum = etStart.getText().toString().trim();
                String endNum = etEnd.getText().toString().trim();
                // For example, start "5" with an empty end posts DunBean("5", "不限"), while
                // non-numeric text such as "abc" is posted unchanged.
                EventBus.getDefault().post(new DunBean(startNum.length() == 0 ? "不限" : startNum,
                        endNum.length() == 0 ? "不限" : endNum));
                dismiss();
            }
        });
    }
}
