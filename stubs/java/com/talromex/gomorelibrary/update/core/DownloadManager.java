// Stand-in for the company's gomorelibrary module (not served by any registry): downloads the APK
// with HttpURLConnection, shows the progress in the notification bar and reports it on the main
// thread.
package com.talromex.gomorelibrary.update.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.talromex.gomorelibrary.update.callback.APKDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK 下载
 */
public class DownloadManager {

    private static final String CHANNEL_ID = "apk_download";
    private static final int NOTIFICATION_ID = 0x5a17;

    /**
     * 通知栏小图标
     */
    public static int NotificationIcon = android.R.drawable.stat_sys_download;

    /**
     * 下载 url 到 downloadApkPath 目录, 回调在主线程
     */
    public static void downloadAPK(final Context context, final String url, final String downloadApkPath, final APKDownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        final NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(NotificationIcon)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
        final File file = new File(downloadApkPath, context.getPackageName() + ".apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = -1;
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            done += count;
                            final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                manager.notify(NOTIFICATION_ID, notification.setProgress(100, progress, false).setContentText(progress + "%").build());
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                        connection.disconnect();
                    }
                    manager.cancel(NOTIFICATION_ID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    manager.cancel(NOTIFICATION_ID);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFail();
                        }
                    });
                }
            }
        }).start();
    }
}
