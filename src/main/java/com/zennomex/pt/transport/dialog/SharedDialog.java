/*
 * Shows a full-screen dialog that displays the image at pic through Glide and offers three exits:
 * tapping ll_di, the close icon, or the save button. Save loads pic again as a Bitmap, writes it
 * as a JPEG into a "ship" folder under the public Pictures directory through saveImageToGallery,
 * shows a toast with the result and only then dismisses, while the other two exits close at once.
 */
package com.zennomex.pt.transport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zennomex.pt.transport.R;
import com.zennomex.pt.transport.utils.SpHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharedDialog extends Dialog {
    /**
     * pic is the image source given to Glide both for display and for saving.
     */
    String xieyi;
    String pic;

    private Context context;
    private TextView tvDialogTitle;
    private VideoView videoView;
    private TextView tvCancel;
    private TextView tvOk;
    private WebView webview;
    private SpHelper sp;
    private String url, youhuiid, type;
    private int errorTime = 1;
    private ImageView ivBg;
    private ImageView ivClose;
    private LinearLayout llDis;

    /**
     * Stores the image source; sp is opened on the "appSeeting" preference name.
     */
    public SharedDialog(Context context, int theme, String xieyi, String pic) {
        super(context, theme);
        this.context = context;
        this.xieyi = xieyi;
        this.pic = pic;
        sp = new SpHelper(context, "appSeeting");
    }

    /**
     * Keeps only the context; pic stays null.
     */
    protected SharedDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        View viewMainPop = LayoutInflater.from(context).inflate(R.layout.shared_dialog_item, null, false);
        setContentView(viewMainPop);
        // The back key and outside taps cannot close the dialog, so only the three wired views
        // dismiss it.
        setCancelable(false);
        final Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and height makes the window cover the whole
        // screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        ivBg = viewMainPop.findViewById(R.id.iv_bg);
        llDis = viewMainPop.findViewById(R.id.ll_di);
        // Glide loads asynchronously, so the image appears in ivBg once it is ready.
        Glide.with(context).load(pic).into(ivBg);
        llDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView preserve = viewMainPop.findViewById(R.id.preserve);
        ivClose = viewMainPop.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        preserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // asBitmap asks Glide for a decoded Bitmap rather than a drawable, which is what
                // compress in saveImageToGallery needs.
                Glide.with(context).load(pic)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The toast reflects saveImageToGallery's boolean, and dismiss
                                // runs only after the bitmap arrived and the write was tried.
                                if (saveImageToGallery(context, bitmap)) {
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                                dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Writes bmp into the "ship" folder under the public Pictures directory, named from the
     * current time in milliseconds, so a time of 1234 ms gives 1234.jpg. Returns false when
     * opening or writing the file throws, and true otherwise.
     */
    public boolean saveImageToGallery(Context context, Bitmap bmp) {
        //系统相册目录
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile(), "ship");
        // Creates the folder, including missing parents, on the first save.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality, which keeps the most detail and gives the
            // largest file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The finally block closes the stream even after an early return; a failure to close
            // is only printed and does not change the returned result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        // Reached only after a successful write; the media scanner broadcast just before asks the
        // system to index the new file so gallery apps can show it.
        return true;
    }
}
