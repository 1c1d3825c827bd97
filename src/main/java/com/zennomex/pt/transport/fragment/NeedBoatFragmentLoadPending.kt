/*
 * Requests the pending record for the stored id and enqueues it on Main. Handling goes to a
 * NeedBoatOrderCallback wrapping a NeedBoatDataLoader bound to this fragment.
 */
package com.zennomex.pt.transport.fragment

import com.zennomex.pt.transport.config.KeyUitls
import com.zennomex.pt.transport.mvp.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NeedBoatFragment.loadPendingPanel() {
    val mcall = ApiClient().getInstance()?.api?.pending(
        "" + spHelper?.getSharedPreference(
            KeyUitls.id,
            ""
        )
    )
    withContext(Dispatchers.Main) {
        mcall?.enqueue(NeedBoatOrderCallback(NeedBoatDataLoader(this@loadPendingPanel)))
    }
}
