/*
 * Builds the bank card info screen in code with the Anko DSL: a vertical container holds a
 * horizontal row with a back icon and a text view reading 银行卡. Anko's Activity builder makes the
 * outermost layout the activity's content view. Like the card list screen, it uses MainPresenter
 * and ends Rx subscriptions at ON_DESTROY.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.widget.LinearLayout

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView

/**
 * 银行卡信息
 */
class CardInfoActivity : BasicActivity<MainContract.View, MainContract.Presenter>(), MainContract.View {

    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {

        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
                this, Lifecycle.Event.ON_DESTROY))
    }

    override fun ongetCode(str: BaseObjectBean<*>) {}

    override fun onLoadData(str: String) {}

    override fun onError(throwable: Throwable) {}

    override fun initPresenter(): MainContract.Presenter = MainPresenter()

    override fun initData() {

        linearLayout {

            // Each container's orientation is set on the returned view after its children are
            // added: this row is horizontal and the outer one vertical.
            linearLayout {

                // The icon's 60 by 60 size is in raw pixels, unlike the dip(100) text height, so
                // it changes with screen density.
                imageView {
                    imageResource = R.mipmap.left_back;

                }.lparams(width = 60, height = 60).layout(60, 0, 0, 0)

                textView {
                    text = "银行卡"
                }.lparams(width = matchParent, height = dip(100)) {
                    setMargins(10, 6, 10, 6)
                    backgroundColor = Color.BLACK
                    /**文字放正中间**/
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        textAlignment
                        // Here the receiver is the text view's LinearLayout.LayoutParams, so this
                        // gravity places the view within its row rather than aligning its text.
                        gravity = Gravity.CENTER;
                    }
                }


            }.orientation = LinearLayout.HORIZONTAL
            /**设置显示对齐方式**/

        }.orientation = LinearLayout.VERTICAL


    }

    override fun getLayoutId(): Int = R.layout.activity_card_info

}
