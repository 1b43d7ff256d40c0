// Stand-in for the company's gomorelibrary module (not served by any registry): APK download progress callback.
package com.talromex.gomorelibrary.update.callback;

import java.io.File;

/**
 * APK 下载过程回调
 */
public interface APKDownloadListener {

    void onDownloading(int progress);

    void onDownloadSuccess(File file);

    void onDownloadFail();
}
