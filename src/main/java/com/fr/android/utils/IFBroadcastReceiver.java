/*
 * Deprecated BroadcastReceiver base that only tracks a registered flag. register and unregister
 * change that flag and nothing with the system, so the flag is accurate only if callers set it
 * alongside the real registration.
 */
package com.fr.android.utils;

import android.content.BroadcastReceiver;

@Deprecated
public abstract class IFBroadcastReceiver extends BroadcastReceiver {
    private boolean hasRegister = false;
    public void register() {
        hasRegister = true;
    }
    public void unregister() {
        hasRegister = false;
    }

    public boolean isHasRegister() {
        return hasRegister;
    }
}
