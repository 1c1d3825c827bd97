package com.zennomex.pt.transport.mvp.view

/**
 * Base of the mvp view contracts: what every presenter may ask of its screen.
 */
interface View {
    fun showProgress()
    fun showToast(info: String)
}
