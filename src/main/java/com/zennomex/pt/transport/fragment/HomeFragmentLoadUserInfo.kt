/*
 * Requests the user's info for the saved id and, when the reply's code is "0", saves the status
 * and a password marker to the shared preferences.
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

/**
 * 加载司机的个人信息
 */
 suspend fun HomeFragment.loadUserInfo(){
    val call: Call<UserInfobean>? =
        ApiClient().instance?.api?.getUserInfo(sp?.getSharedPreference(KeyUitls.id, "").toString())
    withContext(Dispatchers.Main){
        call?.enqueue(object : Callback<UserInfobean> {
            override fun onResponse(call: Call<UserInfobean>, response: Response<UserInfobean>) {
                //请求成功,把服务器的返回保存

                if (response.body()?.code == "0") {

                    // Concatenating with "" turns a null status into the text "null".
                    val integer = ("" + response.body()?.result?.status);

                    //保存服务器的返回
                    sp?.put(KeyUitls.realstatus, integer);
                    // A non-empty password is saved as "1" and an empty one as "", while a null
                    // password makes let skip, so "null" is saved.
                    sp?.put(KeyUitls.password, "" + response.body()?.result?.password?.let { if (it.isEmpty()) it else "1" });

                }
            }

            // On failure nothing is saved, so earlier stored values stay.
            override fun onFailure(call: Call<UserInfobean>, t: Throwable) {
            }
        })
    }

}
