package com.fr.android.platform.utils;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 报表 SDK 缺失部分的替代: 模板会话的释放. 释放时通知服务器关闭该会话, 并记下它, 之后的定时脚本不再执行.
 */
public class IFAppManager {

    private static final Set<String> releasedSessions = new HashSet<String>();

    public static void releaseSessionID(String sessionID) {
        if (sessionID == null || !releasedSessions.add(sessionID)) {
            return;
        }
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("sessionID", sessionID);
        IFNetworkHelper.loadJSONDataAsync(IFBaseFSConfig.getBaseServerURL(), "closesessionid", null, parameters,
                new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject result) {
                    }
                });
    }

    public static boolean hasRelease(String sessionID) {
        return releasedSessions.contains(sessionID);
    }
}
