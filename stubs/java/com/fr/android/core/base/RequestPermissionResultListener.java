package com.fr.android.core.base;

import java.util.EventListener;

/**
 * 报表 SDK 缺失部分的替代: 权限申请结果的监听者; 返回 true 表示已处理.
 */
public interface RequestPermissionResultListener extends EventListener {

    boolean onRequestPermissionsResult(RequestPermissionResultEvent event);
}
