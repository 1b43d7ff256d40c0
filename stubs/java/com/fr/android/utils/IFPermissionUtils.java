package com.fr.android.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fr.android.core.base.RequestPermissionResultEvent;
import com.fr.android.core.base.RequestPermissionResultListener;
import com.fr.android.core.utils.ActivityLifecycleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 申请运行时权限. 都已授予时直接 success; 否则向系统申请, 结果 (经 BaseActivity
 * 交给 ActivityLifecycleManager) 全部授予为 success, 否则以被拒的权限 failure.
 */
public class IFPermissionUtils {

    /**
     * 权限申请的结果.
     */
    public interface OnPermissionRequestHandler {
        void success();

        void failure(List<String> permissionDenied);
    }

    private final Activity activity;
    private String[] permissions = new String[0];

    private IFPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public static IFPermissionUtils with(Activity activity) {
        return new IFPermissionUtils(activity);
    }

    public IFPermissionUtils permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(final int requestCode, final OnPermissionRequestHandler handler) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.success();
            return;
        }
        ActivityLifecycleManager.getInstance().addListener(new RequestPermissionResultListener() {
            @Override
            public boolean onRequestPermissionsResult(RequestPermissionResultEvent event) {
                if (event.getRequestCode() != requestCode) {
                    return false;
                }
                ActivityLifecycleManager.getInstance().removeListener(this);
                List<String> denied = new ArrayList<String>();
                for (int i = 0; i < event.getPermissions().length; i++) {
                    if (event.getGrantResults()[i] != PackageManager.PERMISSION_GRANTED) {
                        denied.add(event.getPermissions()[i]);
                    }
                }
                if (denied.isEmpty()) {
                    handler.success();
                } else {
                    handler.failure(denied);
                }
                return true;
            }
        });
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }
}
