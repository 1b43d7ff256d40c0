/*
 * Service that reads the VersionParams passed with each start and gives its URL and target path to
 * DownloadManager. The result comes back through an APKDownloadListener. On success it opens the
 * package installer for the file; on failure it does nothing more. Either way it then stops itself
 * for that start request. It offers no binding.
 */
package com.talromex.palmmall.common.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.talromex.gomorelibrary.update.callback.APKDownloadListener;
import com.talromex.gomorelibrary.update.core.DownloadManager;
import com.talromex.gomorelibrary.update.core.VersionParams;

import java.io.File;

/**
 * 后台下载新版本 APK 的服务: 启动时带上版本检查参数 (VersionParams, 键 VERSION_PARAMS_KEY),
 * 从其地址下载到其保存目录, 通知栏显示进度, 下载完成后打开安装界面, 然后结束自己.
 * UpdateApkUtil 在新的版本检查前停止它, 防止重复下载
 */
public class UpdateService extends Service {

    public static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The extra must be present, because params is used without a null check on the next line.
        VersionParams params = (VersionParams) intent.getSerializableExtra(VERSION_PARAMS_KEY);
        DownloadManager.downloadAPK(this, params.getRequestUrl(), params.getDownloadAPKPath(), new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadSuccess(File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK is required, because the activity is started from a service context
                // rather than from an activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                // stopSelf with this start id only stops the service if no newer start has arrived
                // since, so a later download keeps running.
                stopSelf(startId);
            }

            @Override
            public void onDownloadFail() {
                stopSelf(startId);
            }
        });
        // If the system kills the service, it is not restarted, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY;
    }
}
