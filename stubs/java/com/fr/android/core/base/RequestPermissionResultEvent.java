package com.fr.android.core.base;

/**
 * 报表 SDK 缺失部分的替代: 权限申请结果的事件.
 */
public class RequestPermissionResultEvent {

    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;

    public RequestPermissionResultEvent(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public int[] getGrantResults() {
        return grantResults;
    }
}
