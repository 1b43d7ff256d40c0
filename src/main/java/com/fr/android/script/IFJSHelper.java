/*
 * Tells the user that a script method is not supported on mobile, by toasting the method name
 * followed by a localized notice through the device context.
 */
package com.fr.android.script;

import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;

public class IFJSHelper {

    /**
     * The method name and the notice are joined with no separator added.
     */
    public static void showNoSupportInfo(String method) {
        String methodMobileTerminalNotSupported = IFResourceUtil.getStringById(R.string.fr_method_mobile_terminal_not_supported);
        IFUIMessager.toast(IFContextManager.getDeviceContext(), method + methodMobileTerminalNotSupported, 300);
    }

}
