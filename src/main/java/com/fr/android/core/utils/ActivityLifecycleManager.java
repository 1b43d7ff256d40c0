/*
 * Keeps one app-wide list of listeners and hands back-press and permission-result events to them,
 * newest listener first, until one reports that it handled the event. Both kinds of listener share
 * a single list of EventListener and are filtered by type at dispatch time, so one object
 * implementing both interfaces receives both kinds of event.
 */
package com.fr.android.core.utils;

import com.fr.android.core.base.BackPressEvent;
import com.fr.android.core.base.BackPressEventListener;
import com.fr.android.core.base.RequestPermissionResultEvent;
import com.fr.android.core.base.RequestPermissionResultListener;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class ActivityLifecycleManager {

    /**
     * Kept in registration order; addListener does not check for duplicates, so the same listener
     * added twice is called twice per event.
     */
    private List<EventListener> eventListeners = new ArrayList<>();

    /**
     * Holder idiom: the instance is built when this nested class is first loaded, which happens on
     * the first getInstance call.
     */
    private static class ActivityLifecycleManagerHolder {
        private static ActivityLifecycleManager instance = new ActivityLifecycleManager();
    }

    private ActivityLifecycleManager() {
    }

    public static ActivityLifecycleManager getInstance() {
        return ActivityLifecycleManagerHolder.instance;
    }

    /**
     * Returns true as soon as a back-press listener consumes the event; returns false when none
     * does or the list is empty.
     */
    public boolean publishEvent(BackPressEvent event) {
        //如果有多个事件实现了back press接口, 则先处理后添加的事件
        for (int i = eventListeners.size() - 1; i >= 0; i--) {
            EventListener listener = eventListeners.get(i);
            if (listener instanceof BackPressEventListener) {
                BackPressEventListener backPressEventListener = (BackPressEventListener) listener;
                //已处理的话, 不往下走了.
                if (backPressEventListener.onBackPressed(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void publishEvent(RequestPermissionResultEvent event) {
        // Same newest-first walk as the back-press dispatch, stopping at the first listener that
        // returns true; no result is reported to the caller.
        for (int i = eventListeners.size() - 1; i >= 0; i--) {
            EventListener listener = eventListeners.get(i);
            if (listener instanceof RequestPermissionResultListener) {
                RequestPermissionResultListener permissionResultListener = (RequestPermissionResultListener) listener;
                //同OnBackPressed
                if (permissionResultListener.onRequestPermissionsResult(event)) {
                    return;
                }
            }
        }
    }

    public void addListener(EventListener eventListener) {
        eventListeners.add(eventListener);
    }

    public void removeListener(EventListener eventListener) {
        // List.remove(Object) drops only the first equal entry, so a listener added twice needs
        // two removals.
        eventListeners.remove(eventListener);
    }
}
