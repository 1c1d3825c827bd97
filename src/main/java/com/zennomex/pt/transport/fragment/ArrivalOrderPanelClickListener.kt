/*
 * Each click posts a new SandShip built with "5" to the default EventBus, whichever view was
 * clicked.
 */
package com.zennomex.pt.transport.fragment

import android.view.View
import com.zennomex.pt.transport.bean.SandShip
import org.greenrobot.eventbus.EventBus

object ArrivalOrderPanelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

        val ship = SandShip("5")
        EventBus.getDefault().post(ship)

    }

}
