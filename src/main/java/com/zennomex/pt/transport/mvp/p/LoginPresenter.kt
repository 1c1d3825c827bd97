package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.mvp.model.LoginModel
import com.zennomex.pt.transport.mvp.view.LoginView

/**
 * Implements Presenter with no behaviour: getView always returns null, and the register and
 * destroy calls ignore their input.
 */
class LoginPresenter:Presenter<LoginModel,LoginView>{
    override fun getView(): LoginView? {

        return null
    }

    override fun registerModel(model: LoginModel) {

    }

    override fun registerView(view: LoginView) {

    }

    override fun destroy() {

    }

}
