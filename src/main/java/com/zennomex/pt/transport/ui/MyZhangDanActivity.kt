/*
 * Builds a title bar in code with Anko instead of an XML layout: a back icon, the title text
 * stretched over the free width by weight 1, and a 24 by 24 icon, all in a row inside an outer
 * linear layout. Before that, it makes the status bar transparent with dark icons from Lollipop
 * on, or makes the status and navigation bars translucent on KitKat.
 */
package com.zennomex.pt.transport.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager

import com.zennomex.pt.transport.R

import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class MyZhangDanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        linearLayout {
            linearLayout {
                imageView(R.mipmap.left_back)
                textView("我的账单") {}.lparams(width = wrapContent, height = matchParent) {
                    weight = 1.0f
                }
                // The size is in raw pixels, not dp, and neither icon has a click handler.
                imageView(R.mipmap.kefu) {
                }.lparams(width = 24,height = 24){

                }
            }
        }
    }
}
