/*
 * Empty implementation of LoginModel: sendCode and login accept their arguments and do nothing.
 */
package com.zennomex.pt.transport.mvp.model

class LoginModelImpl :LoginModel{
    override fun sendCode(phone: String) {

    }

    override fun login(phone: String, code: String, pwd: String) {

    }


}
