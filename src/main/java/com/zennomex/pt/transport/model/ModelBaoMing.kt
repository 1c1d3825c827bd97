/*
 * Implements MainContract.model by handing the token straight to the api's login call; nothing
 * subscribes to the returned Flowable here.
 */
package com.zennomex.pt.transport.model

import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.mvp.ApiClient

import io.reactivex.Flowable

/**
 * MainContract的model: 发送验证码
 */
class ModelBaoMing : MainContract.model {
    override fun getCode(token: String): Flowable<BaseObjectBean<*>> {
        return ApiClient().api.login(token)
    }
}
