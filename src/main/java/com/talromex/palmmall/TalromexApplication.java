/*
 * The process-wide Application object sets up third-party services in a fixed order. A hot-fix
 * patch loader starts in attachBaseContext, so patches load before onCreate. onCreate then applies
 * project settings and looks up this process's name. It stops early when that lookup fails.
 * Otherwise it publishes the singleton, caches display metrics and starts push and report SDKs.
 * The static screen helpers read the instance field, so they depend on onCreate having reached
 * that point. Other helpers report the version, whether the app's task is on top, and Wi-Fi state.
 */
package com.talromex.palmmall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.fr.android.utils.FRSDK;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.base.AppManager;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.module.ProjectSetting;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TalromexApplication extends MultiDexApplication {
    private static final String TAG = "JPush";

    /**
     * Set in onCreate only after the process-name check passes; it stays unset in a process that
     * returns early.
     */
    private static TalromexApplication instance;

    public Context mApplicationContext;
    public String screenStr;
    public static boolean mIslogin = false;
    private static DisplayMetrics displayMetrics;
    /**
     * Set to -1 on startup and written elsewhere through the synchronized setAppState.
     */
    public static int mAppState;
    public static Map<String, String> hashMap = new HashMap<String, String>();
    public static DisplayImageOptions options;

    public static TalromexApplication getInstance() {
        if(null == instance) {
            instance = new TalromexApplication();
        }

        return instance;
    }

    public static synchronized void setAppState(int appState) {
        mAppState = appState;
    }

    public TalromexApplication() {
        screenStr = "";
    }

    /**
     * The patch framework runs here, the earliest hook, so patched code is in place before
     * onCreate or any activity runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // 初始化阿里热修复加载框架
        initializeSopHix();
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "[ExampleApplication] onCreate");
        super.onCreate();

        // 初始化项目配置
        ProjectSetting.projectSetting();

        // A name is found only when the running-process list holds this pid and its name resolves
        // as an installed package name.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        // 如果App 启动有多个进程，会在每一次创建进程时执行一次Application的OnCreate()方法，其中做一些重复的操作
        // ，可以使用以下方式，防止多次创建（保证只创建一次）
        if (processAppName == null || processAppName.equals("")) {
            // Returning here skips the singleton, display metrics, JPush and the FR SDK for this
            // process. Only the project settings above have run.
            return;
        }

        mAppState = -1;
        instance = this;
        mApplicationContext = this;

        // Cached once for getDisplayMetrics, which gives null if called before this line.
        displayMetrics = getResources().getDisplayMetrics();

        // 极光推送
        JPushInterface.setDebugMode(false); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush

        // 决策报表
        FRSDK.initSDK(this);
    }

    private void initializeSopHix() {
        // Used as the version sent to the patch service when the package lookup throws.
        String appVersion = "1.0.0";
        try {
            appVersion = TalromexApplication.this.getPackageManager().getPackageInfo(TalromexApplication.this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // ignore
        }

        // The builder chain must end with initialize(), which is what starts patch loading.
        SophixManager.getInstance().setContext(this)
                .setAppVersion(appVersion)
                .setAesKey(null)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        String message = "";
                        // 补丁状态码 1 和 12 时提示重启
                        if(code == 1) {
                            message = "应用自动更新完成，重启后生效";
                        }else if(code == 12) {
                            message = "应用自动更新完成，重启后生效";
                        }

                        if(StringUtils.isNotEmpty(message)) {
                            final String restartMessage = message;
                            // 补丁可能在 onCreate 之前或在其它线程加载: 对话框在主线程显示在当前界面上
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // With no tracked activity, for example before any screen
                                    // exists, the restart prompt is dropped without retry.
                                    Activity activity = AppManager.getAppManager().currentActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    DialogUtils.confirmDialog(activity, "提示", restartMessage, new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            // 关闭加载对话框
                                            DialogUtils.closeLoadingDialog();
                                            // 杀死App进程
                                            android.os.Process.killProcess(android.os.Process.myPid());
                                        }
                                    });
                                }
                            });
                        }
                    }
                }).initialize();
    }

    // 返回版本名字
    public String getVersionName() {
        PackageManager packageManager;
        PackageInfo packInfo;
        // An empty string is returned if the package lookup fails.
        String version = "";
        try {
            packageManager = getPackageManager();
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }

    // 返回版本号
    public int getVersionCode() {
        PackageManager packageManager;
        PackageInfo packInfo;
        // Zero is returned if the package lookup fails.
        int version = 0;

        try {
            packageManager = getPackageManager();
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

    /**
     * 当前应用是否在前台（栈顶Activity属于本应用）
     */
    public boolean isTopActivity() {
        boolean isTopActivity = false;
        try {
            String packageName = this.getPackageName();
            // Uses the singleton rather than this, so it needs instance to be set.
            ActivityManager manager = (ActivityManager) instance
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first task is checked; the result is true when its top activity's package
            // equals this app's package. Any exception yields false.
            List<ActivityManager.RunningTaskInfo> tasksInfo = manager.getRunningTasks(1);
            if (tasksInfo != null && tasksInfo.size() > 0) {
                ActivityManager.RunningTaskInfo runningTaskInfo = tasksInfo.get(0);
                if (runningTaskInfo != null && runningTaskInfo.topActivity != null) {
                    ComponentName runningActivity = runningTaskInfo.topActivity;
                    if (runningActivity != null
                            && runningActivity.getPackageName() != null) {
                        String runningActivityPackageName = runningActivity.getPackageName();
                        isTopActivity = packageName.equals(runningActivityPackageName);
                    }
                }
            }
        } catch (Exception ex) {
        }

        return isTopActivity;
    }

    /**
     *
     * 获取指定pid对应进程名
     * @param pID
     * @return 进程名
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // For the matching pid, getApplicationInfo must accept the process name as a package. A
        // name that is not one throws, the exception is swallowed, the loop goes on, and the
        // method returns null.
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    // 判断是否是WIFI环境
    private static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network of Wi-Fi type; no active network counts as not Wi-Fi.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }

        return false;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Images within both limits keep a factor of 1; otherwise the larger rounded ratio wins.
        // For example, 4000x3000 against 1000x1000 gives widthRatio 4 and heightRatio 3, so the
        // result is 4.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     *
     *      返回缓存的屏幕显示属性
     */
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    /**
     *
     *      获取默认屏幕的显示属性
     */
    public static DisplayMetrics screenDisplayMetrics() {
        // Fresh metrics are read from the default display on each call, unlike the cached
        // getDisplayMetrics. It needs instance to be set.
        WindowManager mWm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     *
     *      获取默认屏幕
     */
    public static Display screenDisplay() {
        WindowManager mWm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWm.getDefaultDisplay();
        return display;
    }

    /**
     *
     *      获得屏幕密度，用于自动计算显示尺寸
     */
    public static float screenDensity() {
        // The density is read from freshly fetched metrics each time, not from the cached copy.
        DisplayMetrics metrics = screenDisplayMetrics();
        return metrics.density;
    }
}
