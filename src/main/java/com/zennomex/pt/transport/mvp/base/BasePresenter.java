package com.zennomex.pt.transport.mvp.base;

import com.zennomex.pt.transport.mvp.model.Model;
import com.zennomex.pt.transport.mvp.p.Presenter;
import com.zennomex.pt.transport.mvp.view.View;

/**
 * Base of the mvp presenters: holds the model and the view that BaseMvpActivity registers.
 */
public abstract class BasePresenter<M extends Model, V extends View> implements Presenter<M, V> {

    /**
     * Protected fields: Kotlin subclasses read them as model/view. getView() overrides a Kotlin
     * interface function, so it gives Kotlin no view property of its own.
     */
    protected M model;
    protected V view;

    public void setModel(M model) {
        this.model = model;
    }

    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        this.view = view;
    }

    @Override
    public V getView() {
        return view;
    }

    /**
     * 视图销毁时调用, 先释放子类持有的请求, 再断开view
     */
    @Override
    public void destroy() {
        onViewDestroy();
        view = null;
    }

    public abstract void onViewDestroy();
}
