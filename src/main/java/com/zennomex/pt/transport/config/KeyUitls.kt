/*
 * Holds shared string constants, mostly key names for user, location, login and deposit values,
 * plus an app id and a share link prefix.
 */
package com.zennomex.pt.transport.config

object KeyUitls {
    val headIcon = "headIcon"
    val lat = "lat"
    val lng = "lng"
    val userName = "userName"
    val acount = "acount"
    val status = "status"
    val token = "token"
    // const: a plain val would clash with token on getToken()
    const val Token = "lxsyToken"
    val id = "id"
    val brandName = "brandName"
    val phone = "phone"
    val city = "city"
    val realm = "realm"
    val password = "password"
    val realstatus = "realstatus"
    val nickname = "nickname"
    val pushid = "pushid"
    val shareInstall = "ShareInstall"
    /**
     * Unlike the other keys, deposit and depositTemp are var, so their key names can be reassigned
     * at runtime.
     */
    var deposit = "deposit"
    var depositTemp = "depositTemp"
    val select = "select"
    val login = "login"
    val mlogin = "mlogin"
    val mess = "mess"

    val APP_ID = "YOUR_WECHAT_APP_ID"
    val SHAREDURL = "http://www.share-host.example/share/index.jsp?id="
}
