package com.fr.android.parameter.ui.action;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 按会话 (sessionID) 分发工具栏操作事件: 事件交给订阅了该会话的各处理者.
 */
public class IFActionEventBus {

    private static final IFActionEventBus instance = new IFActionEventBus();

    private final Map<String, List<IFActionEventResolver>> registry = new HashMap<String, List<IFActionEventResolver>>();

    public static IFActionEventBus getInstance() {
        return instance;
    }

    public void subscribe(String sessionID, IFActionEventResolver resolver) {
        List<IFActionEventResolver> resolvers = registry.get(sessionID);
        if (resolvers == null) {
            resolvers = new ArrayList<IFActionEventResolver>();
            registry.put(sessionID, resolvers);
        }
        resolvers.add(resolver);
    }

    public void unsubscribe(IFActionEventResolver resolver) {
        for (List<IFActionEventResolver> resolvers : registry.values()) {
            resolvers.remove(resolver);
        }
    }

    public void removeRegistry(String sessionID) {
        registry.remove(sessionID);
    }

    public void publish(String sessionID, int target, int type) {
        publish(sessionID, new IFActionEvent(target, type, null));
    }

    public void publish(String sessionID, int target, int type, boolean data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("DATA", data);
        publish(sessionID, new IFActionEvent(target, type, bundle));
    }

    private void publish(String sessionID, IFActionEvent event) {
        List<IFActionEventResolver> resolvers = registry.get(sessionID);
        if (resolvers != null) {
            for (IFActionEventResolver resolver : new ArrayList<IFActionEventResolver>(resolvers)) {
                resolver.resolve(event);
            }
        }
    }
}
