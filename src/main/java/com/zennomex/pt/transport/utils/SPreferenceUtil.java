/*
 * Reads one string from the private appSeeting preferences. A missing key returns defValue.
 */
package com.zennomex.pt.transport.utils;

import android.content.Context;

/**
 * 读appSeeting中的字符串 (与SpHelper同一个文件)
 */
public class SPreferenceUtil {

    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences("appSeeting", Context.MODE_PRIVATE).getString(key, defValue);
    }
}
