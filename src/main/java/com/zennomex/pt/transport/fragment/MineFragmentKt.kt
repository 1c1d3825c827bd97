package com.zennomex.pt.transport.fragment

/**
 * These are file-private, so they don't clash with the same names in MessageFragment.kt.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
