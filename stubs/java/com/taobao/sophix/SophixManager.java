// Stand-in for the Sophix hot-fix SDK (com.taobao.sophix), which no registry serves: no patch is ever
// found; initialize() reports that to the status listener and queryAndLoadNewPatch() finds nothing.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    // 没有补丁
    private static final int CODE_NO_PATCH = 0;

    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener patchLoadStatusListener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.patchLoadStatusListener = listener;
        return this;
    }

    public void initialize() {
        if (patchLoadStatusListener != null) {
            patchLoadStatusListener.onLoad(0, CODE_NO_PATCH, "no patch", 0);
        }
    }

    public void queryAndLoadNewPatch() {
    }
}
