/*
 * Pairs the status records in list with the position reports in list1.
 */
package com.zennomex.pt.transport.bean

data class WuLiuResult(
        val list: List<WuLiuStatusRecord>,
        val list1: List<WuLiuPositionReport>
)
