// Stand-in for the Pgyer app distribution SDK (com.pgyersdk), which no registry serves: there is no
// distribution server, so a check always reports no update.
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    public static void register(Activity activity, String appId, UpdateManagerListener listener) {
        if (listener != null) {
            listener.onNoUpdateAvailable();
        }
    }
}
