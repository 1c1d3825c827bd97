/*
 * Each click posts a new SandShip("4") to the default EventBus for its subscribers, ignoring the
 * clicked view.
 */
package com.zennomex.pt.transport.fragment

import android.view.View
import com.zennomex.pt.transport.bean.SandShip
import org.greenrobot.eventbus.EventBus

object ShipOwnerPanelClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        val ship = SandShip("4")
        EventBus.getDefault().post(ship)

    }

}
