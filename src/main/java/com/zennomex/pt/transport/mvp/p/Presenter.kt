/*
 * Contract for presenters: bind a model and a view, return the bound view, which may be null, and
 * release resources through destroy.
 */
package com.zennomex.pt.transport.mvp.p

import com.zennomex.pt.transport.mvp.model.Model
import com.zennomex.pt.transport.mvp.view.View

interface Presenter<M : Model, V : View> {
    /**
     * presenter和model进行绑定
     */
    fun registerModel(model: M)

    /**
     * Presenter和要显示的View进行绑定
     */
    fun registerView(view: V)

    /**
     * 获取Presenter持有的View的代理
     * 即V的非UI操作，需要通过Presenter的请求，来进行Model的操作，得到结果后再返回给V去显示
     */
    fun getView(): V?
    /**
     * 当View销毁时 做一些释放内存的操作，由View注册的生命周期来调用
     */
    fun destroy()
}
