package com.fr.android.core.server;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 按名字 (如 "BIPlate") 保存服务端各组件的信息; 没登记的名字查得 null.
 */
public class ServerInfoManager {

    private static final ServerInfoManager instance = new ServerInfoManager();

    private final Map<String, ServerModel> servers = new HashMap<String, ServerModel>();

    public static ServerInfoManager getInstance() {
        return instance;
    }

    public ServerModel get(String name) {
        return servers.get(name);
    }
}
