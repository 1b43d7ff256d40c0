package com.fr.android;

import android.content.Context;

/**
 * 报表 SDK 缺失部分的替代: 模块接口, 由 IFModuleHelper 按类名启动.
 */
public interface IFModule {

    int getBaseVersion();

    void startModule(Context context);

    void doRegister();

    void doRelease();

    void doRelease(String sessionID);

    void doAfterLogin(Context context);
}
