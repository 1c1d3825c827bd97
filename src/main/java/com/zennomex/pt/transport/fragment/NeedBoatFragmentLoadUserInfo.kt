/*
 * Adds a suspend call to NeedBoatFragment that builds the profile request for the id held in
 * spHelper, then enqueues it from the main dispatcher so the reply is handled in a Retrofit
 * callback. Only a body code of "0" writes anything, and each write goes to a KeyUitls key.
 */
package com.zennomex.pt.transport.fragment

import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Loads the current user's profile and caches its fields in shared preferences.
suspend fun NeedBoatFragment.loadUserInfo(){
    // If spHelper is null, the template turns the missing id into the text "null", and that text
    // is still sent.
    var postUserInfo = ApiClient().getInstance()?.api?.getUserInfo("${spHelper?.getSharedPreference(KeyUitls.id,"")}")
    withContext(Dispatchers.Main) {
        postUserInfo?.enqueue(object : Callback<UserInfobean> {
            override fun onResponse(call: Call<UserInfobean>, response: Response<UserInfobean>) {
                // Any other code, or a missing body, leaves every stored value as it was.
                when (response.body()?.code) {
                    "0" -> {
                        var balance = response.body()?.result?.money?.toDouble()
                        var status = response.body()?.result?.status
                        var recommend = response.body()?.result?.recommend
                        // A null status is stored as the text "null", not removed.
                        spHelper?.put(KeyUitls.realstatus, "$status")
                        // Unlike name and nickname, a missing mobile keeps the phone saved earlier
                        // instead of clearing it.
                        if (response.body()?.result?.mobile != null) {
                            spHelper?.put(
                                KeyUitls.phone,
                                "${response.body()?.result?.mobile}")
                        }
                        // Only a flag is kept: an empty password stays "", any other becomes "1",
                        // and a null one is stored as "" below.
                        if (response?.body()?.result?.password != null) {
                            spHelper?.put(
                                KeyUitls.password,
                                "${response?.body()?.result?.password?.let { if (it.isEmpty()) it else "1" }}"
                            )
                        } else {
                            spHelper?.put(KeyUitls.password, "")
                        }
                        if (response.body()?.result?.name != null) {
                            spHelper?.put(KeyUitls.userName, "${response.body()?.result?.name}")
                        } else {
                            spHelper?.put(KeyUitls.userName, "")
                        }
                        if (response.body()?.result?.username != null) {
                            spHelper?.put(
                                KeyUitls.nickname,
                                "${response.body()?.result?.username}"
                            )
                        } else
                            spHelper?.put(KeyUitls.nickname, "")
                    }
                }
            }

            override fun onFailure(call: Call<UserInfobean>, t: Throwable) {
            }

        })
    }
}
