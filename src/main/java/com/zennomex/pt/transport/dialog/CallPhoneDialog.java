/*
 * Phone-call dialog built in onCreate from call_phone_item, centred and full width. isEmpty()
 * decides both the shown text and what the call button does, reading the number given at
 * construction each time. A non-empty number goes to callPhone, which builds a tel: URI and starts
 * ACTION_CALL only when CALL_PHONE is granted. Either way, the dialog then dismisses.
 */
package com.zennomex.pt.transport.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zennomex.pt.transport.R;

/**
 * Shows a phone number; 呼叫 calls it (ACTION_CALL), 取消 closes. A null or empty number shows
 * "号码为空" and 呼叫 only says so.
 */
public class CallPhoneDialog extends Dialog {
    private Context context;
    private String phone;
    /** Every caller passes "" here. */
    private String type;

    public CallPhoneDialog(Context context, int themeResId, String phone, String type) {
        super(context, themeResId);
        this.context = context;
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Null is checked first, so length() is never called on null; a number made only of spaces
     * counts as non-empty and reaches callPhone.
     */
    private boolean isEmpty() {
        return phone == null || phone.length() == 0;
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.call_phone_item, null, false);
        setContentView(contentView);
        setCancelable(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        TextView tvQuxiao = contentView.findViewById(R.id.tv_quxiao);
        TextView tvHujiao = contentView.findViewById(R.id.tv_hujiao);

        tvPhone.setText(isEmpty() ? "号码为空" : phone);
        tvQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvHujiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same check as the label, so the toast appears exactly when the label
                // shows the empty-number text.
                if (isEmpty()) {
                    Toast.makeText(context, "号码为空", Toast.LENGTH_SHORT).show();
                } else {
                    callPhone(phone);
                }
                // Dismisses on every path, whether the toast showed, the call started or
                // permission was missing.
                dismiss();
            }
        });
    }

    //  去拨打电话
    private void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // For example, the number 12345 becomes the URI tel:12345; the number is concatenated as
        // given, with no trimming or encoding.
        intent.setData(Uri.parse("tel:" + number));
        // Like the other call buttons, nothing happens without the CALL_PHONE permission
        // (MainActivity asks for it at start).
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so context needs to be an Activity for the call
        // screen to start.
        context.startActivity(intent);
    }
}
