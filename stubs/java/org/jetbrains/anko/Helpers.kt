// Stand-in for Anko's helpers (org.jetbrains.anko): startActivity<T>(vararg extras), toast, dip,
// find<T>. Only what the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import org.jetbrains.anko.internals.AnkoInternals

/** 启动 T，pairs 作为 intent extras */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)

/** 短时 Toast */
fun Context.toast(message: CharSequence?): Toast {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/** 短时 Toast，文字取自字符串资源 */
fun Context.toast(message: Int): Toast {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.show()
    return toast
}

/** dp 转 px */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/** findViewById，按 T 取 view */
inline fun <reified T : View> Activity.find(id: Int): T = findViewById<View>(id) as T
