/*
 * Subclasses supply model, view, presenter and layout through the abstract factories. The activity
 * keeps the presenter for its lifetime and calls its destroy from onDestroy, which runs the
 * presenter's onViewDestroy and then drops its view. Subclasses reach the presenter, the
 * LoadingDialog and the SpHelper only through the getters, since the fields are private.
 */
package com.zennomex.pt.transport.mvp.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zennomex.pt.transport.mvp.model.Model;
import com.zennomex.pt.transport.mvp.view.View;
import com.zennomex.pt.transport.utils.LoadingDialog;
import com.zennomex.pt.transport.utils.SpHelper;

/**
 * MVP base for screens: locks portrait, sets up the status bar like base.BaseActivity, inflates
 * the layout, registers createModel/createView with createPresenter, then calls initData.
 * Fields have an m prefix: a private Java field named like the property hides the getter from Kotlin.
 */
public abstract class BaseMvpActivity<M extends Model, V extends View, P extends BasePresenter<M, V>> extends AppCompatActivity {

    private P mPresenter;
    private LoadingDialog mLoadingDialog;
    private SpHelper mSpHelper;

    public abstract M createModel();

    public abstract V createView();

    /**
     * Called before createModel and createView. Returning null skips both, and onDestroy then has
     * nothing to release.
     */
    public abstract P createPresenter();

    public abstract int getLayoutId();

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // Android draws a setStatusBarColor colour only when the translucent flag is cleared
            // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these calls go together.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 the bars are made translucent instead. Below 19 the window is left
            // unchanged.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(getLayoutId());
        // The null check keeps a dialog that was already assigned rather than replacing it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // A new SpHelper is built on every onCreate, so a recreated activity gets a fresh one over
        // the same preference name.
        mSpHelper = new SpHelper(this, "appSeeting");
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.registerModel(createModel());
            mPresenter.registerView(createView());
        }
        // 最后调用, 子类此时可用布局、presenter、loadingDialog和spHelper
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    public LoadingDialog getLoadingDialog() {
        return mLoadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        mLoadingDialog = loadingDialog;
    }

    public SpHelper getSpHelper() {
        return mSpHelper;
    }
}
