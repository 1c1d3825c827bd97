// Stand-in for Anko's support-v4 helpers (org.jetbrains.anko.support.v4): Fragment.startActivity<T>.
// Only what the app calls.
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

/** 从 Fragment 启动 T，pairs 作为 intent extras */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)
