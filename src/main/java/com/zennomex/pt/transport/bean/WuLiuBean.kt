/*
 * Immutable data class grouping code and msg strings with a WuLiuResult value.
 */
package com.zennomex.pt.transport.bean

data class WuLiuBean(
        val code: String,
        val msg: String,
        val result: WuLiuResult
)
