// Stand-in for com.qw.soul.permission.bean.Permission: one permission and whether it is granted.
package com.qw.soul.permission.bean;

public class Permission {
    public final String permissionName;
    /** PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED */
    public final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }
}
