/*
 * Sends form-encoded POST requests through one shared OkHttpClient and reports each result to a
 * MyNetCall. getInstance creates the single NetUtils on first use. postDataAsynToNet builds the
 * form body from the map and enqueues the call, then returns at once. failed or success runs
 * later.
 */
package com.dckj.android.errands.utils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * OkHttp表单请求: 异步post, 结果回调到MyNetCall (OkHttp的线程, 不是主线程)
 */
class NetUtils private constructor() {

    private val client = OkHttpClient()

    fun postDataAsynToNet(url: String, params: Map<String, String?>, callback: MyNetCall) {
        val body = FormBody.Builder()
        for ((key, value) in params) {
            // A null value is sent as an empty field, so its key still appears in the body.
            body.add(key, value ?: "")
        }
        val request = Request.Builder().url(url).post(body.build()).build()
        // enqueue runs the request on OkHttp's own threads, so the callback code must switch
        // threads before it touches views.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.failed(call, e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Every HTTP reply arrives here, error statuses included. Only transport failures,
                // such as no connection, reach failed.
                callback.success(call, response)
            }
        })
    }

    interface MyNetCall {
        @Throws(IOException::class)
        fun success(call: Call, response: Response)

        fun failed(call: Call, e: IOException)
    }

    companion object {
        private var netUtils: NetUtils? = null

        /**
         * The method is synchronized, so two threads calling it for the first time at once still
         * share one instance.
         */
        @Synchronized
        fun getInstance(): NetUtils? {
            if (netUtils == null) {
                netUtils = NetUtils()
            }
            return netUtils
        }
    }
}
