/*
 * Hosts a two-tab screen that swaps between MessageFragment and HuoDongFragment in the
 * R.id.fragment container. initData builds the title bar, registers the activity with EventBus,
 * and picks the first tab from whether a "from" extra is present. Each tab's click handler
 * highlights its own label and indicator, dims the other, and replaces the fragment. A MessType
 * event posted on EventBus closes the screen, and onDestroy unregisters the activity. The
 * presenter and AutoDispose hooks come from BasicActivity, and the view callbacks here are left
 * empty.
 */
package com.zennomex.pt.transport.ui

import android.arch.lifecycle.Lifecycle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BasicActivity
import com.zennomex.pt.transport.bean.BaseObjectBean
import com.zennomex.pt.transport.contant.MainContract
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.fragment.HuoDongFragment
import com.zennomex.pt.transport.fragment.MessageFragment
import com.zennomex.pt.transport.p.MainPresenter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 *消息入口
 */
class MessageActivity : BasicActivity<MainContract.View, MainContract.Presenter>(),MainContract.View {

    /**
     * Only whether this is null matters; any value, even an empty string, opens the messages tab.
     */
    private var from: String? = ""
    /**
     * BasicActivity calls this to get the presenter that serves this view.
     */
    override fun initPresenter(): MainContract.Presenter {
        return MainPresenter()
    }

    /**
     * Rx streams converted with this are disposed when the activity reaches ON_DESTROY.
     */
    override fun <T> bindAutoDispose(): AutoDisposeConverter<T> {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))
    }

    override fun onLoadData(str: String) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    /**
     * Runs from BasicActivity after the layout from getLayoutId has been set, so the findViewById
     * calls can find their views.
     */
    override fun initData() {
        val iTitle:ImageView? =  findViewById<ImageView>(R.id.iv_title)
        iTitle?.visibility=View.VISIBLE
        val viewLeft:FrameLayout? = findViewById<FrameLayout>(R.id.viewLeft)
        viewLeft?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val iTitlr:ImageView? =  findViewById<ImageView>(R.id.iv_titlr)
        iTitlr?.setBackgroundResource(R.mipmap.shoulogo)
        val iRight:ImageView? =  findViewById<ImageView>(R.id.iv_right)
        iRight?.setBackgroundResource(R.mipmap.kefu)

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        from = intent.getStringExtra("from")
        if (from!=null) {
            var tvTitle:TextView? =  findViewById<TextView>(R.id.tv_message)
            tvTitle?.setTextColor(getResources().getColor(R.color.lan))
            var viewMes:View? =  findViewById<View>(R.id.view_message)
            viewMes?.visibility = View.VISIBLE

            var tvTuid:TextView? =  findViewById<TextView>(R.id.tv_huodong)
            tvTuid?.setTextColor(resources.getColor(R.color.text_666))
            var viewTui:View? =  findViewById<View>(R.id.view_huodong)
            viewTui?.visibility = View.INVISIBLE
            // Uses replace on the messages path and add on the default path; the tab handlers
            // below always use replace, so only one fragment stays in the container.
            supportFragmentManager.beginTransaction().replace(R.id.fragment, MessageFragment()).commit()
        }else{
            supportFragmentManager.beginTransaction().add(R.id.fragment, HuoDongFragment()).commit()
        }

        val kefu:ImageView? =  findViewById<ImageView>(R.id.iv_right)
        // The customer-service icon opens CustomerActivity through KeFuClickListener.
        kefu?.setOnClickListener(KeFuClickListener())
        val tvHuodong:TextView? =  findViewById<TextView>(R.id.tv_huodong)
        // Each tab tap builds a new fragment instance, so tapping the tab that is already shown
        // still reloads its fragment.
        tvHuodong?.setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View?) {
                var tvTuid:TextView? =  findViewById<TextView>(R.id.tv_huodong)
                tvTuid?.setTextColor(getResources().getColor(R.color.lan))
                var viewTui:View? =  findViewById<View>(R.id.view_huodong)
                viewTui?.visibility = View.VISIBLE

                var tvTitle:TextView? =  findViewById<TextView>(R.id.tv_message)
                tvTitle?.setTextColor(resources.getColor(R.color.text_666))
                var viewMes:View? =  findViewById<View>(R.id.view_message)
                viewMes?.visibility = View.INVISIBLE
                supportFragmentManager.beginTransaction().replace(R.id.fragment, HuoDongFragment()).commit()
            }
        })
        val tvMessage:TextView? =  findViewById<TextView>(R.id.tv_message)
        tvMessage?.setOnClickListener(object:View.OnClickListener {
            override fun onClick(v: View?) {
                var tvTitle:TextView? =  findViewById<TextView>(R.id.tv_message)
                tvTitle?.setTextColor(getResources().getColor(R.color.lan))
                var viewMes:View? =  findViewById<View>(R.id.view_message)
                viewMes?.visibility = View.VISIBLE

                var tvTuid:TextView? =  findViewById<TextView>(R.id.tv_huodong)
                tvTuid?.setTextColor(resources.getColor(R.color.text_666))
                var viewTui:View? =  findViewById<View>(R.id.view_huodong)
                viewTui?.visibility = View.INVISIBLE
                supportFragmentManager.beginTransaction().replace(R.id.fragment, MessageFragment()).commit()
            }
        })
    }

    /**
     * Is an inner class, so it can use the activity as the context for the Anko startActivity
     * call.
     */
    inner class KeFuClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            startActivity<CustomerActivity>()

        }
    }

    override fun onError(throwable: Throwable) {
    }

    override fun ongetCode(str: BaseObjectBean<*>) {
    }

    /**
     * Balances the register call in initData, so a destroyed activity no longer receives MessType
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 收到MessType事件时关闭页面
     * @param finish
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun eventBea(finish: MessType){
        // Any MessType event closes the screen, whatever the event holds.
        finish()
    }
}
