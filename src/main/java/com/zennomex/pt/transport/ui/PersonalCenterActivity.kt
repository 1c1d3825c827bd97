/*
 * Shows the signed-in user's profile (nickname, phone, verified name, avatar) and lets the user
 * replace the avatar. Each onResume fills the views from shared preferences, then fires two
 * independent requests: getToken fills token and realm, and getUserInfo rewrites the cached
 * profile values. Tapping the head row opens Matisse with request code 1002. onActivityResult
 * turns the first picked Uri into a file path and hands it to uploadPic, which calls commit with
 * the hosted URL. commit saves the avatar on the server and caches it. The upload depends on token
 * and realm from getToken having already arrived.
 */
package com.zennomex.pt.transport.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.base.BaseActivity
import com.zennomex.pt.transport.bean.GetTokenBean
import com.zennomex.pt.transport.bean.SendBean
import com.zennomex.pt.transport.bean.UserInfobean
import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import com.zennomex.pt.transport.utils.HttpUtils
import com.zennomex.pt.transport.utils.QiNiuCallBack
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageLoader
import com.yancy.imageselector.ImageSelector
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import jp.wasabeef.glide.transformations.CropCircleTransformation

import kotlinx.android.synthetic.main.activity_ge_ren_zhong_xin.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.startActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PersonalCenterActivity : BaseActivity() {
    var pathTemp = 0
    /**
     * Filled by getToken; uploadPic joins it with the uploaded key, so it stays "" until a token
     * response with code "0" arrives.
     */
    var realm: String? = ""
    var token: String? = ""
    /**
     * Holds the realstatus preference as text; onResume reacts only to "0" and "2", and it is
     * forwarded to RealNameActivity under "from".
     */
    private var headStatus = ""
    private var mnickname: String? = ""
    /**
     * mId and muserPhone are reread on every resume and sent with the avatar update in commit.
     */
    var mId: String? = ""
    var muserName: String? = ""
    var muserPhone: String? = ""
    private var muserHead: String? = ""
    private var pathList: MutableList<String> = ArrayList()
    /**
     * Receives the Matisse result; only the first element is ever read.
     */
    private var mSelected: MutableList<Uri>? = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_ge_ren_zhong_xin
    }

    /**
     * Wires only the back button, the title and the avatar row; all other rows are wired in
     * onResume.
     */
    override fun initData() {
        viewLeft?.setOnClickListener {
            finish()
        }
        tv_title?.text = "个人中心"
        ll_head?.setOnClickListener {
            openXiangCe()
        }
    }

    /**
     * Rereading the preferences here means changes saved by UpdateNameActivity or RealNameActivity
     * appear when this screen returns. setOnClickListener replaces the previous listener, so
     * repeating the wiring on each resume does not stack handlers.
     */
    override fun onResume() {
        super.onResume()
        muserName = spHelper?.getSharedPreference(KeyUitls.userName, "未认证") as String?
        muserPhone = spHelper?.getSharedPreference(KeyUitls.phone, "") as String?
        mnickname = spHelper?.getSharedPreference(KeyUitls.nickname, "未设置") as String?
        muserHead = spHelper?.getSharedPreference(KeyUitls.headIcon, "") as String?
        headStatus = "" + spHelper?.getSharedPreference(KeyUitls.realstatus, "")
        mId = spHelper?.getSharedPreference(KeyUitls.id, "") as String?
        tv_nick.text = mnickname
        tv_zhanghao.text = muserPhone
        // Status "0" shows the not-verified label and "2" shows the cached name. Any other value
        // leaves whatever text tv_name already had.
        if (headStatus == "0")
            tv_name.text = "未认证"
        else if (headStatus == "2")
            tv_name.text = muserName

        ll_nick?.setOnClickListener {
            startActivity<UpdateNameActivity>()
        }
        ll_name?.setOnClickListener {
            startActivity<RealNameActivity>("from" to headStatus)
        }
        // The "" prefix turns a null head URL into the string "null" instead of passing null to
        // Glide; the image is center-cropped and then clipped to a circle.
        Glide.with(this).load("" + muserHead).centerCrop().bitmapTransform(CropCircleTransformation(this)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_head)
        // Both requests are asynchronous and may complete in either order; neither waits for the
        // other.
        getToken()
        getUserInfo()
    }

    private fun getUserInfo() {
        // The Call is built on the IO dispatcher but enqueued from Main; Retrofit on Android
        // delivers callbacks on the main thread, so onResponse may touch views.
        GlobalScope.launch(Dispatchers.IO) {
            val call = ApiClient().getInstance()?.getApi()?.getUserInfo("" + spHelper?.getSharedPreference(KeyUitls.id, ""))
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<UserInfobean> {
                    override fun onResponse(
                        call: Call<UserInfobean>,
                        response: Response<UserInfobean>
                    ) {
                        // Only code "0" updates anything; other codes, a null body and onFailure
                        // all leave the cached preferences as they were.
                        when (response.body()?.code) {
                            "0" -> {
                                val status = response.body()?.result?.status
                                spHelper?.put(KeyUitls.realstatus, "" + status)

                                if (response.body()?.result?.password != null) {
                                    // Only whether a password exists is cached: "abc" is stored as
                                    // "1", an empty password stays "", and a missing one is stored
                                    // as "".
                                    spHelper?.put(KeyUitls.password, "" + response.body()?.result?.password?.let { if (it.isEmpty()) it else "1" })
                                } else {
                                    spHelper?.put(KeyUitls.password, "")
                                }
                                if (response.body()?.result?.name != null) {
                                    spHelper?.put(KeyUitls.userName, "" + response.body()?.result?.name)
                                } else {
                                    // A missing name is stored as a single space. That is neither
                                    // "" nor null at the check below, so tv_name shows a blank
                                    // rather than the not-verified label.
                                    spHelper?.put(KeyUitls.userName, " ")
                                }
                                if (response.body()?.result?.username != null) {
                                    spHelper?.put(KeyUitls.nickname, "" + response.body()?.result?.username)
                                } else {
                                    spHelper?.put(KeyUitls.nickname, "")
                                }
                                // Reads back the value just written; the default applies only if
                                // the key is absent, and string templating renders null as "null".
                                muserName = "${spHelper?.getSharedPreference(KeyUitls.userName, "未认证")}"
                                if (muserName != "" && muserName != null) {
                                    tv_name.text = "$muserName"
                                } else {
                                    tv_name.text = "未认证"
                                }
                            }
                        }

                    }

                    override fun onFailure(call: Call<UserInfobean>, t: Throwable) {
                    }
                })
            }
        }
    }

    /**
     * Stores token and realm for the later upload; a failed or non-"0" response keeps the previous
     * values, which start as "".
     */
    private fun getToken() {
        GlobalScope.launch(Dispatchers.IO) {
            val call = ApiClient().getInstance()?.getApi()?.getToken()
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<GetTokenBean> {
                    override fun onResponse(call: Call<GetTokenBean>, response: Response<GetTokenBean>) {
                        when (response.body()?.code) {
                            "0" -> {
                                token = response.body()?.result?.token
                                realm = response.body()?.result?.realm
                            }
                        }
                    }

                    override fun onFailure(call: Call<GetTokenBean>, t: Throwable) {
                    }

                })
            }
        }
    }

    /**
     * 打开相册
     * shu为选择图片最大数量
     */
    private fun openXiangce(code: Int, shu: Int) {
        // The selector allows several images, capped at shu, offers a camera entry, and stores
        // files under the given relative path; GlideLoader draws its thumbnails.
        ImageSelector.open(
            ImageConfig.Builder(this, GlideLoader())
                .mutiSelect()
                .mutiSelectMaxSize(shu)
                .filePath("/ImageSelector/Pictures")
                .showCamera()
                .build()
        )
    }

    /**
     * Lets the image selector draw its grid with a plain Glide load, without the circular crop
     * used for the avatar.
     */
    class GlideLoader : ImageLoader {
        override fun displayImage(context: Context, path: String, imageView: ImageView) {
            Glide.with(context).load(path).into(imageView)
        }
    }

    /**
     * 1002 matches the forResult code in openXiangCe. A cancelled pick (non-OK result) does
     * nothing, and the loading dialog shown here is dismissed by either the upload error handler
     * or commit's callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    mSelected = Matisse.obtainResult(data)
                    loadingDialog?.show()
                    Log.d("Matisse", "mSelected: $mSelected")
                    // Up to nine images can be picked, but only the first is uploaded.
                    val pathPhoto = getRealFilePath(this, mSelected?.get(0))
                    Log.d("MatissemPic", "mSelected: $pathPhoto")
                    uploadPic(pathPhoto.toString())
                }
            }
        }
    }

    fun getRealFilePath(context: Context, uri: Uri?): String? {
        if (null == uri) return null
        val scheme = uri.scheme
        var data: String? = null
        if (scheme == null) data = uri.path
        else if (ContentResolver.SCHEME_FILE == scheme) {
            data = uri.path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
            )
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    // getColumnIndex returns -1 when the column is absent, in which case data
                    // stays null.
                    if (index > -1) {
                        data = cursor.getString(index)
                    }
                }
                // The cursor is closed whether or not a row was found, so the query does not leak.
                cursor.close()
            }
        }
        return data
    }

    /**
     * The upload runs on the IO dispatcher with the current token. On success the hosted URL is
     * realm + "/" + the returned key; for example, realm "r" and key "k.jpg" give "r/k.jpg", which
     * is passed to commit.
     */
    private fun uploadPic(path: String) {
        GlobalScope.launch(Dispatchers.IO) {
            HttpUtils.upPicToQiNiu(path, token, object : QiNiuCallBack(this@PersonalCenterActivity, false) {
                override fun upPicToQiNiuSuccess(msg: String?, pics: String?) {
                    Log.e("七牛地址", "$realm/$pics")
                    commit("$realm/$pics")
                }

                override fun onError(msg: String?) {
                    // runOnUiThread makes the toast and the dialog change happen on the main
                    // thread, whichever thread invokes onError.
                    runOnUiThread {
                        Toast.makeText(this@PersonalCenterActivity, msg, Toast.LENGTH_SHORT).show()
                        loadingDialog?.dismiss()
                    }
                }

            })

            withContext(Dispatchers.Main) { // in main thread
            }
        }
    }

    /**
     * Restricted to images with numbered selection; the result comes back through onActivityResult
     * under 1002.
     */
    fun openXiangCe() {
        Matisse.from(this)
            .choose(MimeType.ofImage()) // 选择 mime 的类型
            .countable(true)
            .maxSelectable(9) // 图片选择的最多数量
            .restrictOrientation(SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())    // 为我们打开的图片加载的引擎
            .showSingleMediaType(true)
            .forResult(1002)
    }
    /**
     * Sends the user id, phone and new avatar URL, with the remaining four fields as empty
     * strings. The loading dialog is dismissed on failure and on every response.
     */
    fun commit(path: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val call = ApiClient().getInstance()?.getApi()?.updateUserInfo(mId, muserPhone, path, "", "", "", "")
            withContext(Dispatchers.Main) {
                call?.enqueue(object : Callback<SendBean> {
                    override fun onFailure(call: Call<SendBean>, t: Throwable) {
                        Toast.makeText(this@PersonalCenterActivity, t.toString(), Toast.LENGTH_SHORT).show()
                        loadingDialog?.dismiss()
                    }

                    override fun onResponse(
                        call: Call<SendBean>,
                        response: Response<SendBean>
                    ) {
                        val code = response.body()?.code
                        loadingDialog?.dismiss()
                        if (code == "0") {
                            Toast.makeText(this@PersonalCenterActivity, "设置成功", Toast.LENGTH_SHORT).show()
                            // Caching the new URL under headIcon makes the next onResume load the
                            // same avatar; the Glide call below updates the view immediately.
                            spHelper?.put(KeyUitls.headIcon, "" + path)

                            Glide.with(this@PersonalCenterActivity).load(path).centerCrop()
                                .bitmapTransform(CropCircleTransformation(this@PersonalCenterActivity))
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_head)
                        } else {
                            // For any other code, the server's msg is shown as the toast.
                            Toast.makeText(this@PersonalCenterActivity, "${response.body()?.msg}", Toast.LENGTH_SHORT).show()
                        }

                    }

                }
                )
            }
        }
    }
}
