package com.zennomex.pt.transport.ui

/**
 * The waybill screen that a waybill/getById call (GetInfoCall) loads for; its click listeners
 * reach the screen through outer.activity.
 */
internal class GetInfoOuter(val activity: YunDanInfoActivity)
