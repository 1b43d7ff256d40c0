/*
 * Tracks the foreground activity through Application lifecycle callbacks, and separately keeps a
 * list of BaseActivity instances that callers push and pop so they can all be finished at exit.
 * init must run with the Application before tracking starts; after that, create and resume set the
 * current activity and pause clears it. The static helpers unwrap ContextWrapper chains to reach
 * the hosting Activity, which is how the action-bar lookups work.
 */
package com.fr.android.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.fr.android.core.base.BaseActivity;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能  : activity管理器, 主要为了获取当前的activity
 */
public class AppManager {

    private static final String TAG = "AppManager";
    /**
     * Ensures the lifecycle callbacks are registered only once, even if init is called again.
     */
    private boolean hasInit = false;
    private Activity currentActivity;

    private Context applicationContext;
    private List<BaseActivity> activityList = new ArrayList<BaseActivity>();

    private static class AppManagerHolder {
        private static AppManager instance = new AppManager();
    }

    private AppManager() {
    }

    public static AppManager getInstance() {
        return AppManagerHolder.instance;
    }

    public void init(@NonNull Application application) {
        // Assigned before the guard, so every init call refreshes the stored context even when
        // registration is skipped.
        applicationContext = application;
        if (!hasInit) {
            hasInit = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Between one activity pausing and the next being created or resumed,
                    // getTopActivity returns null.
                    setCurrentActivity(null);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(BaseActivity activity) {
        // Pushing also makes the activity current, even before any lifecycle callback fires.
        setCurrentActivity(activity);
        // The contains check prevents duplicates, so pushing the same activity twice leaves one
        // entry.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
        IFLogger.i(TAG, "activityList size = " + activityList.size());
    }

    /**
     * 从堆栈移除Activity
     */
    public void popActivity(BaseActivity activity) {
        activityList.remove(activity);
        IFLogger.i(TAG, "activityList size = " + activityList.size());
    }

    /**
     * App退出时候清空全部的Activity
     */
    public void finishAllActivity() {
        for (BaseActivity activity : activityList) {
            activity.finish();
        }
        // The list is emptied after every activity has been told to finish.
        activityList.clear();
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(@NonNull BaseActivity activity) {
        // Removed from the list first, so a later finishAllActivity will not finish it again.
        activityList.remove(activity);
        activity.finish();
    }

    public static Activity getActivity(Context context) {
        return findRealActivityContext(context);
    }

    public Activity getTopActivity() {
        return currentActivity;
    }

    public boolean isTopAppCompatActivity() {
        return currentActivity != null && currentActivity instanceof AppCompatActivity;
    }

    @Nullable
    public AppCompatActivity getTopAsAppCompatActivity() {
        return (currentActivity != null && currentActivity instanceof AppCompatActivity)
                ? (AppCompatActivity) currentActivity : null;
    }


    @Nullable
    public static ActionBar getActionBar(Context context) {
        Activity activity = findRealActivityContext(context);
        return (activity != null && activity instanceof AppCompatActivity)
                ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /**
     * Unwraps wrapper contexts recursively until an Activity appears. For example, a
     * ContextThemeWrapper around an Activity yields that Activity, while the Application (a
     * wrapper around a non-wrapper base) yields null.
     */
    private static Activity findRealActivityContext(Context cxt) {
        if (cxt == null) {
            return null;
        }
        if (cxt instanceof Activity) {
            return (Activity) cxt;
        } else if (cxt instanceof ContextWrapper) {
            return findRealActivityContext(((ContextWrapper) cxt).getBaseContext());
        } else {
            return null;
        }
    }

    @Nullable
    public ActionBar getTopActionBar() {
        // Null when no activity is current or when the current one is not an AppCompatActivity.
        return getActionBar(this.currentActivity);
    }

    public void setCurrentActivity(Activity val) {
        // Passing null clears the current activity but keeps the last application context.
        currentActivity = val;
        if (currentActivity != null) {
            applicationContext = val.getApplicationContext();
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

}
