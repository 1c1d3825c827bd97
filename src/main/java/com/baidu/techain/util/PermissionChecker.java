/*
 * Tells whether the running app's own package holds a given Android permission.
 */
package com.baidu.techain.util;

import android.content.Context;

public final class PermissionChecker
{
    public static boolean checkPermission(Context context, String permission)
    {
      // Zero is PackageManager.PERMISSION_GRANTED.
      return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
    }
}
