/*
 * Module entry point for the BI feature. startModule records the device context with the context
 * manager and then registers a BI cache delegate for the BI node type. doAfterLogin asks the
 * server for the realtime flag and switches on a static direct-mode flag, which isDirect exposes
 * to other code.
 */
package com.fr.android.bi;

import android.content.Context;
import android.support.annotation.Nullable;

import com.fr.android.IFModule;
import com.fr.android.bi.api.BIRealTimeApi;
import com.fr.android.platform.settings.offline.IFOfflineUtils;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFNodeType;

import org.json.JSONObject;

public class IFBIModule implements IFModule {

    public static int BI_MODULE_VERSION = 1;

    /**
     * Starts false and is only ever set to true, by a non-null realtime flag reply; nothing in
     * this class resets it.
     */
    private static boolean IS_DIRECT = false;

    @Override
    public int getBaseVersion() {
        return 1;
    }

    @Override
    public void startModule(Context context) {
        IFContextManager.registerDeviceContext(context);
        doRegister();
    }

    @Override
    public void doRegister() {
        IFOfflineUtils.registerCacheDelegate(IFNodeType.BI.toInt(), new BICacheDelegate());
    }

    @Override
    public void doRelease() {

    }

    @Override
    public void doRelease(String sessionID) {

    }

    @Override
    public void doAfterLogin(Context context) {
        checkDirectStatus(context);
    }

    private void checkDirectStatus(Context context) {
        BIRealTimeApi realTimeApi = new BIRealTimeApi(context);
        realTimeApi.checkDirectStatus(new BIRealTimeApi.JSONObjectCallback(){
            @Override
            public void onSuccess(@Nullable JSONObject data) {
                super.onSuccess(data);
                if (data != null) {
                    IS_DIRECT = true;
                }
            }
        });
    }

    public static boolean isDirect() {
        return IS_DIRECT;
    }
}
