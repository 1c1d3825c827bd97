package com.zennomex.pt.transport.bean

data class Result(
        val list: List<Mlist>,
        val list1: List<List1>
)
