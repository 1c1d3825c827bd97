/*
 * Fetches a token and realm through the API from ApiClient, and on a response whose code is "0"
 * stores both on MainActivity and saves them in spHelper under KeyUitls keys.
 */
package com.zennomex.pt.transport

import com.zennomex.pt.transport.bean.GetTokenBean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取token
 */
fun MainActivity.requestToken() {
    CoroutineScope(Dispatchers.Main).launch {
        val call = ApiClient().getInstance()?.api?.token

        withContext(Dispatchers.Main) {
            // Retrofit's enqueue runs the request in the background and calls back later; if the
            // client, api or call is null, nothing is sent.
            call?.enqueue(object : Callback<GetTokenBean> {
                override fun onResponse(call: Call<GetTokenBean>, response: Response<GetTokenBean>) {
                    // Any other code, or a missing body, leaves token and realm as they were.
                    when (response.body()?.code) {
                        "0" -> {
                            token = response.body()?.result?.token
                            realm = response.body()?.result?.realm

                            spHelper?.put(KeyUitls.token, token.toString())
                            spHelper?.put(KeyUitls.realm, realm.toString())
                        }
                    }
                }

                override fun onFailure(call: Call<GetTokenBean>, t: Throwable) {
                }
            })
        }
    }
}
