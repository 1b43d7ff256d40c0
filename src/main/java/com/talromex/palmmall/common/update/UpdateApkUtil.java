/*
 * Decides whether the app needs an update and starts it. showUpdateApk compares the server's
 * version string with the installed version name. When the server is newer, it prepares a
 * VersionParams builder that points at the apk endpoint. Before the check starts, it stops any
 * running UpdateService, picks a download folder and writes static flags on
 * UpdateVersionDialogActivity, which the dialog reads later, so those flags must be set before
 * startVersionCheck. A version with a non-empty url goes through the library's UpdateChecker with
 * a build-specific notification icon; one without a url falls back to the Pgyer update manager in
 * pgyDownLoad.
 */
package com.talromex.palmmall.common.update;

import com.talromex.palmmall.common.config.Url;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.talromex.gomorelibrary.update.core.DownloadManager;
import com.talromex.gomorelibrary.update.core.UpdateChecker;
import com.talromex.gomorelibrary.update.core.VersionDialogActivity;
import com.talromex.gomorelibrary.update.core.VersionParams;
import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.Version;
import com.talromex.palmmall.module.ProjectSetting;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 版本更新帮助类
 */
public class UpdateApkUtil {

    /**
     * Activity used to stop the service, resolve storage paths, show dialogs and register with
     * Pgyer; it is held for the whole life of this object.
     */
    private Activity context;


    public UpdateApkUtil(Activity context) {
        this.context = context;
    }

    public void showUpdateApk(Version version, boolean needReminder) {
        String versionLocal = TalromexApplication.getInstance().getVersionName();
        String versionServer = version.getVersion();
        // Only a comparison result of 1 (server newer) starts an update; any other result takes
        // the else branch.
        if (Version.VersionComparison(versionServer, versionLocal) == 1) {// 手机版本号小于服务器版本号,需要更新
            // Endpoint the library queries for the apk, built on the image host base URL.
            String RequestURL = Url.IMAGE_HOST + "/palmmall-server/rest/ipapk?type=apk";
            VersionParams.Builder builder = new VersionParams.Builder()
                    .setRequestUrl(RequestURL)
                    .setService(UpdateService.class);

            //停止服务防止重复下载
            context.stopService(new Intent(context, UpdateService.class));

            // 下载 APK 的保存路径
            builder.setDownloadAPKPath(getDownloadAPKPath());

            // 使用自定义版本的 Dialog
            UpdateVersionDialogActivity.customVersionDialogType = UpdateVersionDialogActivity.UPDATE_VERSION_DIALOG_DIY;
            // The dialog type is a static flag, so it must be written before startVersionCheck
            // below opens the dialog activity.
            builder.setCustomDownloadActivityClass(UpdateVersionDialogActivity.class);

            // 自制下载
            UpdateVersionDialogActivity.isCustomDownloading = false;
            builder.setCustomDownloadActivityClass(VersionDialogActivity.class);

            // 是否强制更新
            UpdateVersionDialogActivity.isForceUpdate = version.isForceUpdate();
            // isForceUpdate comes from the server's Version; when it is true, the dialog hides its
            // cancel button and ends the process on dismiss.
            builder.setCustomDownloadActivityClass(UpdateVersionDialogActivity.class);

            // A non-empty server url selects the library check; a null or empty url falls back to
            // Pgyer.
            if (StringUtils.isNotEmpty(version.getUrl())) {
                // 设置通知栏的小图标
                setNotificationIcon();
                // The notification icon is a static on DownloadManager, so setNotificationIcon has
                // to run before this check can start a download.
                UpdateChecker.startVersionCheck(context, builder.build());
            } else {
                pgyDownLoad();
            }
        } else {
            // needReminder lets a manual check confirm that the app is current, while a silent
            // check shows nothing.
            if (needReminder)
                DialogUtils.successDialog(context, "已是最新版本，无需更新");
        }
    }

    /**
     * Returns a folder named after the package and ending in '/'. On mounted external storage it
     * sits under the storage root, e.g. root "/storage/x" and package "a.b" give
     * "/storage/x/a.b/"; otherwise it goes under the app's private files directory.
     */
    private String getDownloadAPKPath() {
        String downloadApkPath;
        String sdDir = null;
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        //如果存在，则获取sd卡路径
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory() + "/";
            //获取根目录
            downloadApkPath = sdDir + context.getPackageName() + "/";
        } else {
            // getPath has no trailing slash, so the slash is added when the package name is
            // appended below.
            sdDir = context.getFilesDir().getPath();
            //获取根目录
            downloadApkPath = sdDir + "/" + context.getPackageName() + "/";
        }
        return downloadApkPath;
    }

    /**
     * 设置通知栏图标
     */
    private void setNotificationIcon() {
        // Maps the build's project type to a launcher drawable for download notifications; any
        // type not listed falls back to the default launcher icon.
        switch (ProjectSetting.PROJECT_TYPE_BUILD) {
            case ProjectSetting.PROJECT_TYPE_DEBUG:
                DownloadManager.NotificationIcon = R.drawable.palmmall_launcher_icon_test;
                break;
            case ProjectSetting.PROJECT_TYPE_DEMO:
                DownloadManager.NotificationIcon = R.drawable.palmmall_launcher_icon_demo;
                break;
            case ProjectSetting.PROJECT_TYPE_OMALL:
                DownloadManager.NotificationIcon = R.drawable.omall_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_XIAHANG:
                DownloadManager.NotificationIcon = R.drawable.xiahang_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_HENGDA:
                DownloadManager.NotificationIcon = R.drawable.hengda_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_QIFU:
                DownloadManager.NotificationIcon = R.drawable.qifu_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_WANKE:
                DownloadManager.NotificationIcon = R.drawable.wanke_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_SHIMAO:
                DownloadManager.NotificationIcon = R.drawable.shimao_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_JIANFA:
                DownloadManager.NotificationIcon = R.drawable.jianfa_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_YUEXING:
                DownloadManager.NotificationIcon = R.drawable.yuexing_launcher_icon;
                break;
            case ProjectSetting.PROJECT_TYPE_JDSZ:
                DownloadManager.NotificationIcon = R.drawable.jdsz_launcher_icon;
                break;
            default:
                DownloadManager.NotificationIcon = R.drawable.palmmall_launcher_icon;
                break;
        }
    }

    /**
     * Fallback for when the server gave no url: registers a listener with the Pgyer update
     * manager, which reports whether a newer build is published.
     */
    public void pgyDownLoad() {
        PgyUpdateManager.register(context, "", new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String result) {
                // 将新版本信息封装到 AppBean 中
                final AppBean appBean = getAppBeanFromString(result);
                // The result string is parsed into an AppBean; a failed parse or a missing
                // download URL skips the download without any message.
                if (appBean != null && appBean.getDownloadURL() != null) {
                    startDownloadTask(
                            context,
                            appBean.getDownloadURL());
                }
            }

            // No update means nothing to do, so this callback is left empty.
            @Override
            public void onNoUpdateAvailable() {
                // 没有更新是回调此方法
            }
        });
    }
}
