/*
 * Shows a fixed completion screen with its title bar recoloured red and a white back icon. Tapping
 * the icon closes the screen.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zennomex.pt.transport.R

import kotlinx.android.synthetic.main.activity_complete_eva.*

class CompleteEvaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_eva)
        include_title?.setBackgroundColor(resources.getColor(R.color.color_red1))
        ivLeft?.setBackgroundResource(R.mipmap.white_back)
        ivLeft?.setOnClickListener {
            finish()
        }
    }
}
