/*
 * Each click posts a fresh SandShip("5") to the default EventBus, the same event
 * ArrivalOrderPanelClickListener sends.
 */
package com.zennomex.pt.transport.fragment

import android.view.View
import com.zennomex.pt.transport.bean.SandShip
import org.greenrobot.eventbus.EventBus

object OrderPanelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val ship = SandShip("5")
        EventBus.getDefault().post(ship)

    }

}
