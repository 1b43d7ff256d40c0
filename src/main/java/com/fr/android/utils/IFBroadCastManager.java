/*
 * Thin static wrappers over LocalBroadcastManager, so broadcasts stay inside the app process.
 * Receivers are matched by a single action name, and the same receiver instance passed to register
 * must be passed to unregister.
 */
package com.fr.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;

public class IFBroadCastManager {

    public static void register(@NonNull Context context, @NonNull String actionName, @NonNull BroadcastReceiver broadcastReceiver) {
        // The filter matches only this one action; to listen for another name, register again.
        IntentFilter filter = new IntentFilter(actionName);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);
    }

    public static void sendBroadCast(@NonNull Context context, @NonNull String actionName){
        Intent intent = new Intent(actionName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendBroadCast(@NonNull Context context, @NonNull Intent intent, @NonNull String actionName){
        // Overwrites any action the intent already had while keeping its extras, so data can
        // travel with the broadcast.
        intent.setAction(actionName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void unregister(@NonNull Context context, @NonNull BroadcastReceiver broadcastReceiver){
        // Removes the receiver from every action it was registered for.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
    }
}
