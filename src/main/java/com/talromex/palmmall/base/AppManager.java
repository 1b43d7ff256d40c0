/*
 * A process-wide singleton that keeps a stack of live activities. TalromexBaseActivity pushes each
 * one in onCreate and removes it in onDestroy, so the stack matches what is alive. The topmost
 * entry is the current screen, and finishAllActivity3 unwinds back to the nearest home screen.
 */
package com.talromex.palmmall.base;

import android.app.Activity;

import com.talromex.palmmall.module.login.MainActivity;

import java.util.Stack;

/**
 * Activity 栈管理: TalromexBaseActivity 创建时入栈, 销毁时出栈
 */
public class AppManager {

    private Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        // Lazily created with no locking, so it is meant to be called from the main thread only.
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除 Activity
     */
    public void removeActivity(Activity activity) {
        // Removes by equality, and does nothing if the activity is not present.
        activityStack.remove(activity);
    }

    /**
     * 栈顶的 Activity, 栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束首页 (MainActivity) 之上的所有 Activity, 回到首页; 栈中没有首页时不结束任何 Activity
     */
    public void finishAllActivity3() {
        int home = -1;
        // Scans from the top so the MainActivity nearest the top is kept. With [Main, A, B], home
        // becomes 0, and then B and A are finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof MainActivity) {
                home = i;
                break;
            }
        }
        if (home < 0) {
            return;
        }
        for (int i = activityStack.size() - 1; i > home; i--) {
            // finish() does not remove the entry at once; removal waits for onDestroy. So the
            // indices stay valid while this loop runs.
            activityStack.get(i).finish();
        }
    }
}
