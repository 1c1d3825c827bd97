package com.zennomex.pt.transport.fragment

/**
 * These keys are file-private, so the identical names in QuXiaoFragment don't clash.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
