/*
 * Parses a JSON string into the given class with one shared Gson instance.
 */
package com.zennomex.pt.transport.utils

import com.google.gson.Gson

/**
 * json转实体
 */
object GsonUtil {
    private val gson = Gson()

    fun <T> GsonToBean(json: String, cls: Class<T>): T {
        return gson.fromJson(json, cls)
    }
}
