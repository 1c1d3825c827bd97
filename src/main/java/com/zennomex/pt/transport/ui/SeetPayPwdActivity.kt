/*
 * Shows the activity_seet_pay_pwd layout and nothing more; no input handling or other logic is
 * attached.
 */
package com.zennomex.pt.transport.ui

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.zennomex.pt.transport.R

class SeetPayPwdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seet_pay_pwd)
    }
}
