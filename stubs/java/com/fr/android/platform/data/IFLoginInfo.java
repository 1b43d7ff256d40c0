package com.fr.android.platform.data;

import android.content.Context;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.ifbase.IFAppConstants;

/**
 * 报表 SDK 缺失部分的替代: 一个报表服务器的登录信息 (名称, 地址, 类型, 用户). getInstance 给出当前登录的服务器,
 * 其地址即 SDK 当前的服务器地址.
 */
public class IFLoginInfo {

    private static IFLoginInfo current;

    private final String serverName;
    private final String serverUrl;
    private final int serverType;
    private final String username;

    public IFLoginInfo(String serverName, String serverUrl, int serverType, String username) {
        this.serverName = serverName;
        this.serverUrl = serverUrl;
        this.serverType = serverType;
        this.username = username;
    }

    public static IFLoginInfo getInstance(Context context) {
        String url = IFBaseFSConfig.getBaseServerURL();
        if (current == null || !android.text.TextUtils.equals(url, current.serverUrl)) {
            current = new IFLoginInfo("", url, IFAppConstants.SELECTED_SERVER, "");
        }
        return current;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isDemoNow() {
        return serverType == IFAppConstants.DEMO_SERVER;
    }

    /**
     * SDK 自带的示例服务器地址是固定的, 不能修改.
     */
    public boolean isConstantServer() {
        return IFAppConstants.DEMO_SERVER_URL.equals(serverUrl) || IFAppConstants.BI_DEMO_SERVER_URL.equals(serverUrl);
    }
}
