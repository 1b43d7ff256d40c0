/*
 * Lazily created singleton that keeps the shared preference manager in a static field. The first
 * getInstance call fetches the manager and builds the instance; later calls return that instance
 * and ignore their context.
 */
package com.talromex.palmmall.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;

public class LocalDataSourceImpl {

    private static LocalDataSourceImpl instance;
    private static PalmMallSharedPreferenceManager sharedPreferences;

    private LocalDataSourceImpl() {
        super();
    }

    public static LocalDataSourceImpl getInstance(@NonNull Context context) {
        if (instance == null) {
            sharedPreferences = PalmMallSharedPreferenceManager.getInstance(context);
            instance = new LocalDataSourceImpl();
        }
        return instance;
    }
}
