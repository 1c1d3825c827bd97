/*
 * Shows the activity_xie_yi layout with a back control that finishes the activity.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zennomex.pt.transport.R

import kotlinx.android.synthetic.main.activity_xie_yi.*

class AgreementActivity : AppCompatActivity() {
    var content = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xie_yi)
        // viewLeft comes from the synthetic import and resolves only after setContentView.
        viewLeft.setOnClickListener { finish() }
    }
}
