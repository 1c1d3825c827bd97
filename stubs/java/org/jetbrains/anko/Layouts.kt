// Stand-in for Anko's layout DSL (org.jetbrains.anko): linearLayout / textView / imageView
// builders, lparams, imageResource, backgroundColor, matchParent, wrapContent. They build real
// views. Only what the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

const val matchParent: Int = -1 // ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = -2 // ViewGroup.LayoutParams.WRAP_CONTENT

/** DSL 里的 LinearLayout：子 view 用 lparams 设置 LinearLayout.LayoutParams */
open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {

    inline fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }
}

/** Activity 顶层的 linearLayout 成为它的 content view */
inline fun Activity.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout {
    val view = _LinearLayout(this)
    view.init()
    setContentView(view)
    return view
}

inline fun ViewGroup.linearLayout(init: _LinearLayout.() -> Unit): LinearLayout {
    val view = _LinearLayout(context)
    view.init()
    addView(view)
    return view
}

inline fun ViewGroup.textView(init: TextView.() -> Unit): TextView {
    val view = TextView(context)
    view.init()
    addView(view)
    return view
}

inline fun ViewGroup.textView(text: CharSequence?, init: TextView.() -> Unit): TextView {
    val view = TextView(context)
    view.text = text
    view.init()
    addView(view)
    return view
}

inline fun ViewGroup.imageView(init: ImageView.() -> Unit): ImageView {
    val view = ImageView(context)
    view.init()
    addView(view)
    return view
}

inline fun ViewGroup.imageView(imageResource: Int, init: ImageView.() -> Unit = {}): ImageView {
    val view = ImageView(context)
    view.setImageResource(imageResource)
    view.init()
    addView(view)
    return view
}

/** 只写：ImageView 不保留资源 id */
var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource can only be set")
    set(value) = setImageResource(value)

/**
 * In this stub, reading gives the colour of a ColorDrawable background, or 0 for any other
 * background or none; Anko's own getter for this property throws instead.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)
