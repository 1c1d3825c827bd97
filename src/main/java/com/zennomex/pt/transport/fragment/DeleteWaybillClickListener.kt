/*
 * Click handler that shows a TsDialog built from the context reached through four outer links, the
 * string "13" and the id of the held HomeOrderBean entry.
 */
package com.zennomex.pt.transport.fragment

import android.view.View
import com.zennomex.pt.transport.R
import com.zennomex.pt.transport.bean.HomeOrderBean
import com.zennomex.pt.transport.dialog.TsDialog
import kotlin.jvm.internal.Ref

class  DeleteWaybillClickListener(val outer: NeedBoatResponseListener, val databen: Ref.ObjectRef<HomeOrderBean.ResultBean>) : View.OnClickListener {


        override fun onClick(v: View?) {

            // The Ref is read at click time, and if its element is null the safe calls turn the id
            // into the text "null".
            TsDialog(
                outer.outer.outer.outer.context,
                R.style.MyDialogStyle,
                "13",
                "${this.databen?.element?.id}"
            )
                .show()
        }
}
