/*
 * Map helper that adds an entry only when the map and the value are both non-null.
 */
package com.baidu.techain.util;

import java.util.Map;

public abstract class MapUtils
{
    public static void putIfNotNull(Map<String, String> map, String key, String value)
    {
      if ((map != null) && (value != null))
        map.put(key, value);
    }
}
