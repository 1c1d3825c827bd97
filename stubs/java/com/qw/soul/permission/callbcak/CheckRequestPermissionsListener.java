// Stand-in for com.qw.soul.permission.callbcak.CheckRequestPermissionsListener.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    /** 全部已授权 */
    void onAllPermissionOk(Permission[] allPermissions);

    /** 有未授权的 (只含被拒的) */
    void onPermissionDenied(Permission[] refusedPermissions);
}
