package com.fr.android.platform.common.qrscan.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 报表 SDK 缺失部分的替代 (设备的替身): 扫码用的相机. 本应用不接相机, 打开相机总是失败,
 * 调用方因此提示不支持扫码并回到手工填写.
 */
public class CameraManager {

    public static boolean isLandscape;

    private static CameraManager cameraManager;

    private CameraManager() {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("camera not available");
    }

    public void closeDriver() {
    }
}
