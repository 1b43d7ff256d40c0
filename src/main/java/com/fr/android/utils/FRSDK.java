/*
 * Single static entry point that initialises the library's managers, name tables, base module and
 * plugins in a fixed sequence.
 */
package com.fr.android.utils;

import android.app.Application;
import android.content.Context;

import com.fr.android.IFModuleHelper;
import com.fr.android.core.utils.AppManager;
import com.fr.android.ifbase.IFStaticName;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.plugin.IFPluginManager;

/**
 * 三方接口
 *
 */
public class FRSDK {

    public static void initSDK(final Context context){
        // context.getApplicationContext() must be an Application, because it is cast without a
        // check.
        AppManager.getInstance().init(((Application) context.getApplicationContext()));
        IFStaticName.convertNames(context);
        // The module is named by a class-name string, so renaming that class is not caught at
        // compile time.
        IFModuleHelper.startModule(context, "com.fr.android.IFBaseModule");
        IFPluginManager.startPlugins(context);
        IFContextManager.registerDeviceContext(context.getApplicationContext());
    }
}
