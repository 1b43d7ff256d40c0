// Stand-in for the JPush push SDK (cn.jpush.android), which no registry serves: nothing is pushed;
// setting an alias or tags reports success to the callback.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
