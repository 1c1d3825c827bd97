/*
 * Shows a shipping order's vessel details, lets the user score it on three rating bars, write a
 * remark and attach pictures, then sends it all through PingJiaPresenter.commitPingJia. The order
 * data arrives as sticky EventBus events. Each handler refills the views and rebinds the send and
 * more buttons to its own data. Picked pictures come back through onActivityResult and are
 * uploaded to Qiniu one at a time: Handler message 0 uploads pathList[picNum], and each success
 * appends its URL to listPic and posts 0 again, or 1 after the last one. While idle, listPic keeps
 * an empty entry at its end that the adapter draws as the add tile. setData reports the server
 * reply and closes the screen on code "0".
 */
package com.zennomex.pt.transport.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.adapter.AddPicRecyclerAdapter
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.YunDanInfo
import com.zennomex.pt.transport.bean.YunDanListBean
import com.zennomex.pt.transport.config.Interface.OnItemClickLitener
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.eventBean.DelBean
import com.zennomex.pt.transport.eventBean.MessType
import com.zennomex.pt.transport.mvp.base.BaseMvpActivity
import com.zennomex.pt.transport.mvp.model.ImplPingJia
import com.zennomex.pt.transport.mvp.model.PingJiaModel
import com.zennomex.pt.transport.mvp.p.PingJiaPresenter
import com.zennomex.pt.transport.mvp.view.PingJiaView
import com.zennomex.pt.transport.utils.HttpUtils
import com.zennomex.pt.transport.utils.QiNiuCallBack
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.activity_ping_jia.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode.MAIN
import org.jetbrains.anko.startActivity

/*
 * 船舶评价界面
 */
class PingJiaActivity : BaseMvpActivity<PingJiaModel, PingJiaView, PingJiaPresenter>(), PingJiaView {

    /**
     * Removes the picture at the posted position and redraws the strip; the position is used as an
     * index into listPic as it is.
     */
    @Subscribe(threadMode = MAIN)
    fun delPicEvent(result: DelBean) {
        var position = result.position
        listPic?.removeAt(position)
        adapter?.setList(listPic)
    }


    /**
     * Only refreshHomeEvent fills this; the YunDanInfo path leaves it null.
     */
    private var mResult: YunDanListBean.ResultBean? = null //运单列表获取到的值
    /**
     * The three scores stay 0 until their rating bar is touched, and a 0 in any of them blocks
     * every send listener.
     */
    private var miaoshuRating: Int = 0//船舶描述评分
    private var fuwuRating: Int = 0//船主服务评分
    private var yunshuRating: Int = 0//运输速度评分


    override fun createModel(): PingJiaModel? = ImplPingJia()
    override fun createView(): PingJiaView? = this
    override fun createPresenter(): PingJiaPresenter? = PingJiaPresenter()


    /**
     * Reply to commitPingJia: code "0" closes the screen, and any other code shows the server's
     * message and keeps the form so the user can send again.
     */
    override fun setData(str: SendBean) {
        when (str.code) {
            "0" -> {
                Toast.makeText(this, "评价成功", Toast.LENGTH_SHORT).show()
                finish()
            }
            else -> {
                Toast.makeText(this, str.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Dismisses the loading dialog before showing the text, so a reported failure also ends the
     * spinner.
     */
    override fun showToast(info: String) {
        loadingDialog?.dismiss()
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        loadingDialog?.show()
    }

    override fun getLayoutId() = R.layout.activity_ping_jia

    private var adapter: AddPicRecyclerAdapter? = null

    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }

        iv_right?.setBackgroundResource(R.mipmap.kefu)
        iv_right?.setOnClickListener {
            startActivity<CustomerActivity>()
        }
        tv_title?.text = "评价"

        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyview?.layoutManager = layoutManager
        // Seeds the empty entry that the adapter shows as the add tile; an upload batch removes it
        // and message 1 puts it back.
        listPic.run {
            this?.add("")
        }
        adapter = AddPicRecyclerAdapter(this, listPic)
        recyview?.adapter = adapter

        adapter?.setItemClickListener(object : OnItemClickLitener {
            override fun onItemClick(view: View?, position: Int) {
                // Any item opens the picker, and the limit counts the add tile as a free slot:
                // with num 3 and listPic [a, ""] it allows 3 - 2 + 1 = 2 more.
                openXiangce(1, num - listPic!!.size + 1)
            }

            override fun onItemLongClick(view: View?, position: Int) {

            }
        })


        // The checks run in a fixed order, so only the first missing score is reported.
        tv_send?.setOnClickListener {
            if (miaoshuRating == 0) {
                Toast.makeText(this, "请对船只描述进行打分", Toast.LENGTH_SHORT).show()
            } else if (fuwuRating == 0) {
                Toast.makeText(this, "请对船主服务进行打分", Toast.LENGTH_SHORT).show()
            } else if (yunshuRating == 0) {
                Toast.makeText(this, "请对运输速度进行打分", Toast.LENGTH_SHORT).show()
            } else {
                // Joins every listPic entry with commas, the trailing add tile included: [a, b,
                // ""] becomes "a,b,", and the tile alone gives an empty string.
                var picUrls = StringBuffer()
                for (i in 0 until listPic?.size!!) {
                    if (i == listPic?.size!! - 1) {//最后一张
                        picUrls.append(listPic?.get(i))
                    } else {
                        picUrls.append(listPic?.get(i) + ",")

                    }
                }

                // Sends the order uid, the saved user name, the remark, the three scores, the
                // joined URLs, a constant "0", the order id and the saved user id, all as strings;
                // a null part becomes the text "null".
                presenter?.commitPingJia("${mResult?.uid}", "${spHelper?.getSharedPreference(KeyUitls.userName, "")}", "${et_pingyu?.text}", "$miaoshuRating", "$fuwuRating", "$yunshuRating", "$picUrls", "0", "${mResult?.id}", "${spHelper?.getSharedPreference(KeyUitls.id, "")}")
            }
        }

        tv_more.setOnClickListener {
            startActivity<ShippingInfoActivity>("from" to "3", "type" to "${mResult?.id}", "uid" to "${mResult?.uid}", "shipowner" to "${mResult?.shipowner}")
        }

        // mResult is still null unless refreshHomeEvent has run, so the templated fields read
        // "null" until a sticky event refills them.
        tv_name?.text = "${mResult?.shipowner}"
        Glide.with(this).load("${mResult?.headphoto}").centerCrop().bitmapTransform(CropCircleTransformation(this)).into(iv_head)
        tv_end_time?.text = mResult?.closingdate
        tv_dunwei?.text = "船舶吨位：${mResult?.goodton}吨"
        tv_num?.text = "船号：${mResult?.boatno}"
        tv_chuanxing.text = "船型：${mResult?.packagingtype}"
        tv_chang.text = "长：${mResult?.length}米"
        tv_kuan.text = "宽：${mResult?.width}米"
        tv_shen.text = "深：${mResult?.depth}米"

        tv_start_time?.text = mResult?.createtime
        tv_end_time?.text = mResult?.closingdate
        tv_order_no?.text = mResult?.id

        // rating.toInt() drops half stars, so 3.5 is stored as 3 and 0.5 as 0, which still counts
        // as unrated.
        rb_miaoshu?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            miaoshuRating = rating.toInt()
            tv_miaoshu_zhi.text = "$miaoshuRating 分"
        }
        rb_fuwu?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            fuwuRating = rating.toInt()
            tv_fuwu_zhi.text = "$fuwuRating 分"
        }
        rb_yunshu?.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            yunshuRating = rating.toInt()
            tv_yunshu_zhi.text = "$yunshuRating 分"
        }

    }

    /**
     * Opens the multi-select picker with the camera offered; onActivityResult reads the chosen
     * paths under "select_result".
     */
    private fun openXiangce(requser: Int, maxSelectNum: Int) {
        ImageSelector.open(
            ImageConfig.Builder( // Glide 加载图片简单封装的接口
                this, GlideLoader()
            )
                .mutiSelect()
                .mutiSelectMaxSize(maxSelectNum)
                .filePath("/ImageSelector/Pictures") // 图片存放路径
                .showCamera()
                .build()
        )
    }


    override fun onResume() {
        super.onResume()

        // Registering here, after initData, lets the sticky bean (a YunDanListBean or a YunDanInfo
        // result) fill the views last; onDestroy is the only place it is undone.
        if (!EventBus.getDefault().isRegistered(this))
        //注册EventBus
            EventBus.getDefault().register(this)

    }

    /**
     * Sticky, so a bean posted before this screen registered is still delivered. It stores the
     * bean in mResult and replaces the send and more listeners set in initData, because
     * setOnClickListener keeps only the last listener.
     */
    @Subscribe(threadMode = MAIN, sticky = true)
    fun refreshHomeEvent(event: YunDanListBean.ResultBean) {

        mResult = event
        tv_send?.setOnClickListener {
            if (miaoshuRating == 0) {
                Toast.makeText(this@PingJiaActivity, "请对船只描述进行打分", Toast.LENGTH_SHORT).show()
            } else if (fuwuRating == 0) {
                Toast.makeText(this@PingJiaActivity, "请对船主服务进行打分", Toast.LENGTH_SHORT).show()
            } else if (yunshuRating == 0) {
                Toast.makeText(this@PingJiaActivity, "请对运输速度进行打分", Toast.LENGTH_SHORT).show()
            } else {
                var picUrls = StringBuffer()
                for (i in 0 until listPic?.size!!) {
                    if (i == listPic?.size!! - 1) {//最后一张
                        picUrls.append(listPic?.get(i))
                    } else {
                        picUrls.append(listPic?.get(i) + ",")

                    }
                }

                presenter?.commitPingJia("${mResult?.uid}", "${spHelper?.getSharedPreference(KeyUitls.userName, "")}", "${et_pingyu?.text}", "$miaoshuRating", "$fuwuRating", "$yunshuRating", "$picUrls", "0", "${mResult?.id}", "${spHelper?.getSharedPreference(KeyUitls.id, "")}")

            }
        }


        tv_more.setOnClickListener {
            startActivity<ShippingInfoActivity>("from" to "3", "type" to "${mResult?.id}", "uid" to "${mResult?.uid}", "shipowner" to "${mResult?.shipowner}")
        }

        tv_name?.text = "${mResult?.shipowner}"
        Glide.with(this).load("${mResult?.headphoto}").centerCrop().bitmapTransform(CropCircleTransformation(this)).into(iv_head)
        tv_end_time?.text = mResult?.closingdate
        tv_dunwei?.text = "船舶吨位：${mResult?.goodton}吨"
        tv_num?.text = "船号：${mResult?.boatno}"
        tv_chuanxing.text = "船型：${mResult?.packagingtype}"
        tv_chang.text = "长：${mResult?.length}米"
        tv_kuan.text = "宽：${mResult?.width}米"
        tv_shen.text = "深：${mResult?.depth}米"

        tv_start_time?.text = mResult?.createtime
        tv_end_time?.text = mResult?.closingdate
        tv_order_no?.text = mResult?.id

    }

    /**
     * Does the same refresh for a YunDanInfo bean, but it leaves mResult untouched and its
     * listeners capture the event itself. If both sticky types are present, the one delivered last
     * owns the buttons.
     */
    @Subscribe(threadMode = MAIN, sticky = true)
    fun refreshHomeEt(event: YunDanInfo.ResultBean) {
        tv_name?.text = "${event?.shipowner}"
        Glide.with(this).load("${event?.headphoto}").centerCrop().bitmapTransform(CropCircleTransformation(this)).into(iv_head)
        tv_end_time?.text = "${event?.closingdate}"
        tv_dunwei?.text = "船舶吨位：${event.goodton}吨"
        tv_num?.text = "船号：${event?.boatno}"
        tv_chuanxing.text = "船型：${event?.packagingtype}"
        tv_chang.text = "长：${event?.length}米"
        tv_kuan.text = "宽：${event?.width}米"
        tv_shen.text = "深：${event?.depth}米"

        tv_start_time?.text = "${event.createtime}"
        tv_order_no?.text = event.id

        tv_more.setOnClickListener {
            startActivity<ShippingInfoActivity>("from" to "3", "type" to "${event?.id}", "uid" to "${event?.uid}", "shipowner" to "${event?.shipowner}")
        }


        tv_send?.setOnClickListener {
            if (miaoshuRating == 0) {

                Toast.makeText(this@PingJiaActivity, "请对船只描述进行打分", Toast.LENGTH_SHORT).show()
            } else if (fuwuRating == 0) {
                Toast.makeText(this@PingJiaActivity, "请对船主服务进行打分", Toast.LENGTH_SHORT).show()
            } else if (yunshuRating == 0) {
                Toast.makeText(this@PingJiaActivity, "请对运输速度进行打分", Toast.LENGTH_SHORT).show()
            } else {
                var picUrls = StringBuffer()
                for (i in 0 until listPic?.size!!) {
                    if (i == listPic?.size!! - 1) {//最后一张
                        picUrls.append(listPic?.get(i))
                    } else {
                        picUrls.append(listPic?.get(i) + ",")

                    }
                }

                presenter?.commitPingJia("${event?.uid}", "${spHelper?.getSharedPreference(KeyUitls.userName, "")}", "${et_pingyu?.text}", "$miaoshuRating", "$fuwuRating", "$yunshuRating", "$picUrls", "0", "${event?.id}", "${spHelper?.getSharedPreference(KeyUitls.id, "")}")

            }
        }

    }


    /**
     * Only RESULT_OK is handled; a cancelled picker leaves listPic as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 图片选择结果回调
        if (resultCode == RESULT_OK) {
            loadingDialog?.show()

            pathList = data?.getStringArrayListExtra("select_result")
            // picNum restarts at 0 because it indexes the new pathList, not the pictures already
            // in listPic.
            picNum = 0
            if (pathList!!.size > 0) {
                // Drops the trailing add tile so new URLs append after the existing ones, and
                // message 1 adds it back. Example: [a, ""] with two picks becomes [a], then [a, b,
                // c, ""].
                listPic?.removeAt(listPic!!.size - 1)
                val message = Message()
                message.what = 0
                handler.sendMessage(message)

            }

        }

    }

    /**
     * Local paths from the latest pick, uploaded in this order.
     */
    private var pathList: java.util.ArrayList<String>? = ArrayList()
    /**
     * Index in pathList of the next upload, which also equals the number of uploads already done
     * in this batch.
     */
    var picNum: Int = 0
    var listPic: MutableList<String>? = ArrayList()
    /**
     * Upper limit in the picker formula in initData.
     */
    private val num = 3

    @SuppressLint("HandlerLeak")
    val handler = Handler(Handler.Callback {
        when (it.what) {
            0 -> {
                uploadPic(pathList?.get(picNum)!!)
            }
            // 1 means every chosen picture is uploaded, or an upload failed: the dialog is hidden
            // and the tile is restored.
            1 -> {
                loadingDialog?.hide()
                listPic?.add("")
                adapter?.setList(listPic)
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return@Callback false
    })


    /**
     * 七牛上传图片，成功后记录地址并继续上传下一张
     */
    private fun uploadPic(path: String) {
        // Starts the upload from an IO coroutine; the callback decides whether to post another 0
        // or the closing 1.
        GlobalScope.launch(Dispatchers.IO) {
            HttpUtils.upPicToQiNiu(path, spHelper?.getSharedPreference(KeyUitls.token, "").toString(), object : QiNiuCallBack(this@PingJiaActivity, false) {
                override fun onError(msg: String?) {
                    Log.e("七牛地址", "1111$msg")
                    // The uploads stop here: message 1 hides the dialog and puts the tile back.
                    runOnUiThread { Toast.makeText(this@PingJiaActivity, "$msg", Toast.LENGTH_SHORT).show() }
                    handler.sendEmptyMessage(1)
                }

                override fun upPicToQiNiuSuccess(msg: String?, pics: String?) {
                    Log.e("七牛地址", "$msg")
                    // The stored URL is the saved realm, a slash, and the name returned in pics.
                    val pic = "${spHelper?.getSharedPreference(KeyUitls.realm, "")}" + "/" + pics
                    picNum++
                    listPic?.add(pic)

                    // With two picks, the first success makes picNum 1, which is below 2, so it
                    // posts 0; the second makes it 2 and posts 1.
                    if (picNum < pathList!!.size) {
                        val message = Message()
                        message.what = 0
                        handler.sendMessage(message)
                    } else {
                        val message = Message()
                        message.what = 1
                        handler.sendMessage(message)

                    }

                }
            })

            withContext(Dispatchers.Main) {
            }
        }
    }



    /**
     * Unregisters only here, so events keep arriving while the screen is paused or stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        //eventbus注销
        EventBus.getDefault().unregister(this)
    }

    /**
     * Lets the image selector draw its thumbnails through Glide.
     */
    class GlideLoader : ImageLoader {
        override fun displayImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context).load(path).into(imageView)
        }

    }

    @Subscribe(threadMode = MAIN)
    fun eventBea(finish: MessType) {

    }
}
