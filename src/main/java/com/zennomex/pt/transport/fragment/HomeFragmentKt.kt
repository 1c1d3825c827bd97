@file:JvmName("HomeFragmentKt")

package com.zennomex.pt.transport.fragment

/**
 * Private to this file, so the same names in HuoDongFragmentKt do not clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
