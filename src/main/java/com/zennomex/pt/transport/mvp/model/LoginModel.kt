/*
 * Declares sendCode and login as calls that return no result.
 */
package com.zennomex.pt.transport.mvp.model

/**
 *登陆接口
 */
interface LoginModel : Model {
    fun sendCode(phone: String)
    fun login(phone: String, code: String, pwd: String)
}
