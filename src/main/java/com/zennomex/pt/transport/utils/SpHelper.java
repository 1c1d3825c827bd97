/*
 * Wraps one private SharedPreferences file named by the caller. put picks the typed setter from
 * the value's runtime type, and getSharedPreference picks the getter from the default's type. So a
 * value must be read back with a default of the same type.
 */
package com.zennomex.pt.transport.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装: 按值的类型存取
 */
public class SpHelper {

    private SharedPreferences sp;

    public SpHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按value的类型保存; null删除该key
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object == null) {
            editor.remove(key);
        } else {
            // Any other type, such as a Double, is stored as its toString text. For example, 2.5
            // becomes "2.5" and can only be read back as a String.
            editor.putString(key, object.toString());
        }
        // apply writes to disk in the background, while reads through sp see the new value at
        // once.
        editor.apply();
    }

    /**
     * 按默认值的类型读取, 返回同类型的值
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default makes a missing key read as null.
            return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }

    public String get(String key) {
        return sp.getString(key, "");
    }
}
