/*
 * Click handler that marks the activity's waybill as over by posting its id with status "8" to the
 * waybillOver endpoint, then reports the outcome to activity.handle. A success is sent with what 0
 * and a fixed text. Server rejections and network failures both use what 1, carrying the server's
 * msg or the exception text.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import com.dckj.android.errands.utils.NetUtils
import com.zennomex.pt.transport.bean.UpdateYundan
import com.zennomex.pt.transport.utils.GsonUtil
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.HashMap

class YunDanWaybillOverClickListener(private val activity: YunDanInfoActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val params = HashMap<String, String>()
        params["id"] = "" + activity.orderid
        params["status"] = "8"
        NetUtils.getInstance()!!
            .postDataAsynToNet("http://203.0.113.2:80/lxsy/waybill/waybillOver", params, object : NetUtils.MyNetCall {
                override fun success(call: Call, response: Response) {
                    val data = response.body()!!.string()
                    Log.e("呵呵返回", "***：" + data)
                    try {
                        val json = JSONObject(data)
                        val mess = json.getString("msg")
                        // getString converts a numeric JSON code to text, so 0 and "0" both match
                        // below; a missing msg or code throws JSONException, which is caught
                        // below.
                        val code = json.getString("code")
                        if (code == "0") {
                            // The response body can only be read once, so reuse the text read above
                            val upYudan: UpdateYundan =
                                GsonUtil.GsonToBean(data, UpdateYundan::class.java)
                            // The same code is checked again through the bean; if this check
                            // fails, no message is sent at all.
                            if (upYudan.code == "0") {
                                val message = Message()
                                message.what = 0
                                val bundle = Bundle()
                                bundle.putString("mess", "提交成功")
                                message.data = bundle
                                activity.handle.sendMessage(message)
                            }
                        } else {
                            // Any other code, e.g. "1", passes the server's msg on unchanged under
                            // what 1.
                            val message = Message()
                            message.what = 1
                            val bundle = Bundle()
                            bundle.putString("mess", "" + mess)
                            message.data = bundle
                            activity.handle.sendMessage(message)
                        }
                    } catch (e: JSONException) {
                        // Parse failures are only printed, and the handler receives nothing in
                        // that case.
                        e.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun failed(call: Call, e: IOException) {
                    // Network errors reuse what 1, so the handler can tell them apart from server
                    // rejections only by the text.
                    val message = Message()
                    message.what = 1
                    val bundle = Bundle()
                    bundle.putString("mess", "" + e.toString())
                    message.data = bundle
                    activity.handle.sendMessage(message)
                }

            })
    }
}
