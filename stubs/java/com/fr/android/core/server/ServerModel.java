package com.fr.android.core.server;

/**
 * 报表 SDK 缺失部分的替代: 一个服务端组件 (如 BI 平台) 的版本信息.
 */
public class ServerModel {

    private final int versionCode;

    public ServerModel(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
