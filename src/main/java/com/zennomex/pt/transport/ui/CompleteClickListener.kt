/*
 * Marks the clicked waybill as finished by posting its id with status 8 to the waybill-over
 * endpoint, then reports the outcome to the activity's handler as a Message carrying a "mess"
 * string. The request runs asynchronously. On success the body is parsed as JSON, its top-level
 * code is checked, and the body is parsed again into UpdateYundan before a what-0 message is sent.
 * Server refusals and I/O failures both send what 1, so the handler has to read what 0 as success
 * and what 1 as error text.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.os.Message
import android.view.View

import com.dckj.android.errands.utils.NetUtils
import com.zennomex.pt.transport.bean.UpdateYundan
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.utils.GsonUtil

import java.io.IOException
import java.util.HashMap

import kotlin.jvm.internal.Ref

import okhttp3.Call
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

internal class CompleteClickListener constructor(private val callback: GetInfoCallback, private val result: Ref.ObjectRef<YunDanInfo.ResultBean?>) : View.OnClickListener {
    override fun onClick(v: View) {
        val params = HashMap<String, String>()
        // If the element or its id is null, toString yields the text "null", and that text is
        // still sent.
        params["id"] = result.element?.id.toString()
        params["status"] = "8"
        val netUtils = NetUtils.getInstance()!!
        netUtils.postDataAsynToNet("http://203.0.113.2:80/lxsy/waybill/waybillOver", params, object : NetUtils.MyNetCall {

            override fun success(call: Call, response: Response) {
                // An OkHttp body can be read only once, so the string is kept and reused for both
                // the JSONObject and the Gson parse.
                val str = response.body()!!.string()

                try {
                    val jsonObject = JSONObject(str)
                    // getString throws JSONException when msg or code is absent, which goes to the
                    // catch below and sends no message.
                    val mess = jsonObject.getString("msg")
                    val code = jsonObject.getString("code")
                    // A top-level code of "0" confirms; any other code shows the server's msg.
                    if (code == "0") {
                        // If this parsed code is not "0", nothing is sent even though the first
                        // check passed.
                        val updateYundan = GsonUtil.GsonToBean(str, UpdateYundan::class.java)

                        if (updateYundan.code == "0") {
                            // what 0 carries a fixed success text, while what 1 carries the
                            // server's msg or the network error.
                            val message = Message()
                            message.what = 0
                            val bundle = Bundle()
                            bundle.putString("mess", "提交成功")
                            message.data = bundle
                            callback.call.outer.activity.handle.sendMessage(message)
                        }

                    } else {
                        val message = Message()
                        message.what = 1
                        val bundle = Bundle()
                        bundle.putString("mess", mess)
                        message.data = bundle
                        callback.call.outer.activity.handle.sendMessage(message)
                    }

                } catch (e: JSONException) {
                    // Parse failures are only logged, so the activity's handler gets no message
                    // for them.
                    e.printStackTrace()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            // Network errors send what 1 with the exception's text as mess.
            override fun failed(call: Call, e: IOException) {
                val message = Message()
                message.what = 1
                val bundle = Bundle()
                bundle.putString("mess", e.toString())
                message.data = bundle
                callback.call.outer.activity.handle.sendMessage(message)
            }
        })
    }
}
