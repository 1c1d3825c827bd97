/*
 * Immutable logistics position report holding coordinates, a place name and a message, with date
 * and time typed Any.
 */
package com.zennomex.pt.transport.bean

data class WuLiuPositionReport(
        val createtime: String,
        val date: Any,
        val id: Int,
        val lat: Double,
        val lng: Double,
        val msg: String,
        val time: Any,
        val toponym: String,
        val wid: String
)
