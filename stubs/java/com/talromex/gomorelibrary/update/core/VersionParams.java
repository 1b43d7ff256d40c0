// Stand-in for the company's gomorelibrary module (not served by any registry): the settings of one
// update check (URL of the server's version, where to save the APK, which dialog activity to show).
package com.talromex.gomorelibrary.update.core;

import android.app.Service;

import java.io.Serializable;

/**
 * 版本检查参数
 */
public class VersionParams implements Serializable {

    private String requestUrl;
    private Class<? extends Service> service;
    private String downloadAPKPath;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass = VersionDialogActivity.class;

    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 由调用方提供, 库只记录它 (调用方在新的检查前停止它)
     */
    public Class<? extends Service> getService() {
        return service;
    }

    public String getDownloadAPKPath() {
        return downloadAPKPath;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public static class Builder {
        private VersionParams params = new VersionParams();

        /**
         * 服务器版本信息的地址
         */
        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setService(Class<? extends Service> service) {
            params.service = service;
            return this;
        }

        /**
         * APK 保存目录
         */
        public Builder setDownloadAPKPath(String downloadAPKPath) {
            params.downloadAPKPath = downloadAPKPath;
            return this;
        }

        /**
         * 显示版本 Dialog 的 Activity, 默认 VersionDialogActivity
         */
        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
