// Stand-in for the Pgyer app distribution SDK (com.pgyersdk), which no registry serves: the update
// check callback, with the helpers to read the version JSON and to download the new version.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /**
     * 从版本信息 JSON 中读出下载地址; 不是 JSON 时返回 null
     */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            AppBean appBean = new AppBean();
            appBean.setDownloadURL(json.optString("downloadURL", null));
            return appBean;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 交给系统(浏览器)下载新版本
     */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
