/*
 * Adapter that upload code calls: the public upPicSuccess and onError(boolean, String) forward to
 * the two abstract hooks that subclasses implement, and onBegin is an empty default that
 * subclasses may override.
 */
package com.zennomex.pt.transport.utils;

import android.content.Context;

public abstract class QiNiuCallBack {
 Context context = null;
 /**
  * The dialog flag is accepted but not stored.
  */
 public QiNiuCallBack(Context context, boolean dialog) {
  this.context = context;
 }
 protected abstract void upPicToQiNiuSuccess(String message, String key);

 public void upPicSuccess(String message, String key) {
  QiNiuCallBack.this.upPicToQiNiuSuccess(message, key);
 }

 protected abstract void onError(String message);

 /**
  * showToast is not passed on; only the message reaches the hook.
  */
 public void onError(boolean showToast, String message) {
  QiNiuCallBack.this.onError(message);

 }

 public void onBegin() {
 }
}
