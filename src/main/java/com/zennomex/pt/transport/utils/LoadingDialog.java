/*
 * Shows a modal loading dialog that uses the app's loading style and layout. Touches outside the
 * dialog do not close it. When the dialog is created, it starts the indicator animation.
 */
package com.zennomex.pt.transport.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zennomex.pt.transport.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 统一loadingDialog样式
 */
public class LoadingDialog extends Dialog {

 /**
  * Set by setLoadingHint; onCreate does not read it.
  */
 private String hint = "请稍后...";
 private AVLoadingIndicatorView tvLoading;

 public LoadingDialog(Context context) {
  // The style is applied through the super constructor, so it must be given at construction time.
  super(context, R.style.loading_dialog);// 创建dialog时设置样式
  init();
 }

 private void init() {
  setCanceledOnTouchOutside(false);// 点击对话框之外不消失
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.loading_dialog_view);
  // This lookup must follow setContentView, because the view exists only after the layout is
  // inflated.
  tvLoading = findViewById(R.id.avi);
  // The animation is started on every creation.
  tvLoading.show();
 }

 public void setLoadingHint(String hint){
  this.hint = hint;
 }

 @Override
 public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
  super.setOnDismissListener(listener);
 }
}
