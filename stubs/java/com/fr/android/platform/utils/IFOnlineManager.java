package com.fr.android.platform.utils;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 报表 SDK 缺失部分的替代: 在线使用的状态: 当前打开的模板会话, 退出登录, 离线不可用时的提示.
 */
public class IFOnlineManager {

    private static final IFOnlineManager instance = new IFOnlineManager();

    private final Set<String> sessions = new HashSet<String>();

    public static IFOnlineManager getInstance() {
        return instance;
    }

    public void addSession(String sessionID) {
        sessions.add(sessionID);
    }

    public void removeSession(String sessionID) {
        sessions.remove(sessionID);
    }

    /**
     * 应用不带离线数据, 离线时只提示.
     */
    public static void showNoOffLine(Context context) {
        IFUIMessager.info(context, "离线状态下无法查看, 请连接网络后重试");
    }

    /**
     * 通知服务器退出登录, 并忘记所有打开的会话.
     */
    public static void logoutToServer(Context context) {
        instance.sessions.clear();
        IFContextManager.setCurrentSessionid("");
        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(), "fs_load", "ssout", null,
                new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject result) {
                    }
                });
    }
}
