/*
 * Uploads a local file to Qiniu cloud storage and reports the outcome through a QiNiuCallBack. The
 * callback's onBegin runs first. The upload itself completes asynchronously in the SDK's
 * completion handler, which calls either upPicSuccess with the stored key or onError.
 */
package com.zennomex.pt.transport.utils;

import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
 public static void upPicToQiNiu(String photoPath, String token, final QiNiuCallBack qiNiuCallBack) {
  // Files larger than 1 MiB are sent in 512 KiB chunks; smaller ones go in a single request.
  Configuration config = new Configuration.Builder()
   .chunkSize(512 * 1024)        // 分片上传时，每片的大小
   .putThreshhold(1024 * 1024)        // 启用分片上传阀值
   .connectTimeout(10)           // 链接超时（秒）
   .useHttps(true)               // 是否使用https上传域名
   .responseTimeout(60)          // 服务器响应超时（秒）
   .recorder(null)           // recorder分片上传时，已上传片记录器
   .zone(FixedZone.zone0)        // 设置区域
   .build();
  UploadManager uploadManager = new UploadManager(config);
   // onBegin is called before the key is built and before the upload starts.
   qiNiuCallBack.onBegin();
  String fileKey = null; // 文件名
  // 随机数
  Random random = new Random();
  // 获取0到99之间的随机数
  int rannum = random.nextInt(100);

  // 生成当前时间+随机数字
  String str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
  // 生成图片名

  fileKey = "icon_" +str+rannum;
  try {
   // put returns at once; the handler below receives the result later.
   uploadManager.put(photoPath, fileKey, token,
     new UpCompletionHandler() {
      @Override
      public void complete(String key, ResponseInfo info, JSONObject res) {
       // key是文件名，info.error中包含了错误信息
       String icon_url = null;
       // With a null response body the URL stays null, yet success is still reported whenever
       // info.isOK() is true.
       if(res !=null) {
        try {
         icon_url = res.getString("key");
        } catch (JSONException e) {
         Log.e("七牛地址", "ssss" + e.toString());
         e.printStackTrace();
        }
       }
       Log.e("七牛地址", "dddd" + info);
       // Success or failure is decided by the SDK's response status, not by whether "key" could be
       // read.
       if (info.isOK()) {
        qiNiuCallBack.upPicSuccess("上传成功", icon_url);
       } else {
        Log.e("七牛地址", "dddd" + info.error);
        qiNiuCallBack.onError(true, "上传失败");
       }
       Log.i("qiniu", key + "," + info + "," + res);
      }

     }, null);
  } catch (Exception e) {
   Log.e("异常信息", e.toString() + "");
   e.toString();
  }
 }

}
