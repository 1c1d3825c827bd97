/*
 * Centred, full-width agreement dialog whose view is built in onCreate from the agre_item layout.
 * The agree button posts an event on the default EventBus and then dismisses, so whatever is
 * subscribed at that moment reacts. The refuse button and a back press only dismiss and post
 * nothing.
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
import com.zennomex.pt.transport.eventBean.AgreDiaBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the user to accept the user agreement and privacy policy before logging in. 同意 posts an
 * AgreDiaBean (LoginActivity then ticks its agreement box); 不同意 only closes.
 */
public class AgreDialog extends Dialog {
    private Context context;

    /**
     * Keeps the context for inflating the layout later, because the view is only built in
     * onCreate.
     */
    public AgreDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.agre_item, null, false);
        setContentView(contentView);
        // A back press may close the dialog, which acts like refusing because no event is posted.
        setCancelable(true);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Setting a MATCH_PARENT width on the window attributes makes the dialog span the screen
        // width, while its height follows the content.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        TextView tvJujue = contentView.findViewById(R.id.tv_jujue);
        TextView tvTongyi = contentView.findViewById(R.id.tv_tongyi);

        tvJujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posted before dismiss; EventBus delivers only to subscribers registered at that
                // moment, so with none registered nothing reacts.
                EventBus.getDefault().post(new AgreDiaBean());
                dismiss();
            }
        });
    }
}
