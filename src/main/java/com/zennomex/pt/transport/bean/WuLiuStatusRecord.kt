/*
 * Immutable logistics status record shaped like a position report, but with a uid and a toponym
 * typed Any.
 */
package com.zennomex.pt.transport.bean

data class WuLiuStatusRecord(
        val createtime: String,
        val date: Any,
        val id: Int,
        val lat: Double,
        val lng: Double,
        val msg: String,
        val time: Any,
        val toponym: Any,
        val uid: Int,
        val wid: String
)
