package com.zennomex.pt.transport.ui

/**
 * The waybill screen's waybill/getById load (GetInfoCall sends it); its click listeners reach
 * the screen through outer.activity.
 */
internal class GetInfoLoader(val activity: YunDanInfoActivity)
