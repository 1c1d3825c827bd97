/*
 * Holds the loader and a holder for a Retrofit call. Invoking it enqueues that call with a
 * GetInfoCallback that reaches back through outer.
 */
package com.zennomex.pt.transport.ui

import kotlin.jvm.internal.Ref

import retrofit2.Call

internal class GetInfoCall constructor(
        val outer: GetInfoLoader,
        private val result: Ref.ObjectRef<Call<Any>?>
) {
    operator fun invoke() {
        // If the holder is still empty, nothing is enqueued.
        result.element?.enqueue(GetInfoCallback(this))
    }
}
