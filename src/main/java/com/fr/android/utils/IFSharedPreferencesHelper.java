/*
 * Reads and writes small persisted settings through Android SharedPreferences, each group kept in
 * its own private file. The groups are gesture passwords and lock flags, the saved-password flag,
 * a per-device MAC address, an OEM server flag and ID, the offline flag, a tip flag and a queue of
 * monitor records. Every getter except getMonitorMap falls back to its default when the key is
 * absent or an exception is thrown, and every writer logs and swallows exceptions. Writes go
 * through commit, so they reach storage before the call returns.
 */
package com.fr.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class IFSharedPreferencesHelper {
    /**
     * File that holds the offline flag; OFF_LINE is the key inside it.
     */
    private static final String FR_SHARED = "fr_shared";
    private static final String OFF_LINE = "fr_off_line";

    public static String getGesturePassword(Context ct, String key, String defValue){
        try {
            // The key chooses which stored gesture password is read, and defValue is returned both
            // when the key is missing and when reading fails.
            return getPreference(ct, "gesture_preference").getString(key, defValue);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return defValue;
    }

    public static void writeGesturePassword(Context ct, String key, String value){
        try {
            SharedPreferences.Editor editor = getPreference(ct, "gesture_preference").edit();
            editor.putString(key, value);
            // commit writes synchronously, and its success result is ignored here.
            editor.commit();
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static boolean getGestureConfig(Context ct, String key){
        try {
            // Flags in gesture_lock default to false when never written.
            return getPreference(ct, "gesture_lock").getBoolean(key, false);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return false;
    }

    public static void writeGestureConfig(Context ct, String key, boolean value){
        try {
            SharedPreferences.Editor editor = getPreference(ct, "gesture_lock").edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    /**
     * Reads the same file and keys that writePasswordConfig writes.
     */
    public static boolean getSavePasswordConfig(Context context, String key) {
        try {
            return getPreference(context, "password_preference").getBoolean(key, false);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return false;
    }

    public static void writePasswordConfig(Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getPreference(context, "password_preference").edit();
            editor.putBoolean(key, value);
            editor.commit();
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    /**
     * MODE_PRIVATE keeps each file private to the app, and the name alone selects the file, so
     * callers passing the same name share it.
     */
    private static SharedPreferences getPreference(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getMacAddress(Context ct) {
        try {
            // The address is keyed by the current device id, so it is found again only while that
            // id stays the same; otherwise "" is returned.
            return getPreference(ct, "mac_address_preference").getString(IFDeviceUtils.getLocaldeviceId(), "");
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return "";
    }

    public static void saveMacAddress(Context ct, String macAddress) {
        try {
            SharedPreferences.Editor editor = getPreference(ct, "mac_address_preference").edit();
            editor.putString(IFDeviceUtils.getLocaldeviceId(), macAddress);
            editor.commit();
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static boolean hasSaveOEMServer(Context ct){
        try {
            // The flag stays false until makeSureSaveServer has run.
            return getPreference(ct, "oemserver").getBoolean("saveoem", false);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
            return false;
    }

    public static void makeSureSaveServer(Context ct) {
        try {
            SharedPreferences.Editor editor = getPreference(ct, "oemserver").edit();
            // Only ever sets the flag to true, and nothing in this class resets it.
            editor.putBoolean("saveoem", true);
            editor.commit();
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static String getSaveServerID(Context ct) {
        try {
            // Returns "" until saveServerID has stored an ID.
            return getPreference(ct, "oemserver").getString("saveid","");
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return "";
    }

    public static void saveServerID(Context ct, String serverid) {
        try {
            SharedPreferences.Editor editor = getPreference(ct, "oemserver").edit();
            editor.putString("saveid", serverid);
            editor.commit();
        } catch(Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static void writeOffLine(Context ct) {
        try {
            SharedPreferences.Editor editor = getPreference(ct, FR_SHARED).edit();
            // Persists whatever IFAppConfig.isOffLine holds at call time, so the field must be set
            // before this call.
            editor.putBoolean(OFF_LINE, IFAppConfig.isOffLine);
            editor.commit();
        } catch(Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static boolean getOffLine(Context ct) {
        try {
            // Defaults to false when writeOffLine has never run.
            return getPreference(ct, FR_SHARED).getBoolean(OFF_LINE, false);
        } catch(Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return false;
    }

    public static void writeShowTip(Context ct) {
        try {
            SharedPreferences.Editor editor = getPreference(ct, "fr_show_tip").edit();
            // A one-way flag like saveoem: set true here, read by hasShowTip and not cleared in
            // this class.
            editor.putBoolean("hastip", true);
            editor.commit();
        } catch(Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    public static boolean hasShowTip(Context ct) {
        try {
            return getPreference(ct, "fr_show_tip").getBoolean("hastip", false);
        } catch(Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        return false;
    }

    public static void writeMonitor(Context ct, JSONObject contentJSON){
        try {
            SharedPreferences.Editor editor = getPreference(ct, "fr_cache_monitor").edit();
            // Each call stores under a new random UUID key, so records accumulate instead of
            // overwriting and stay until clearCacheMonitor runs.
            editor.putString(UUID.randomUUID().toString(), contentJSON.toString());
            editor.commit();
        } catch(Exception ex) {
            IFLogger.error("error in wirte monitor");
        }
    }

    public static Map<String, String> getMonitorMap(Context ct) {
        // Returns every stored record keyed by its UUID, each value being the JSON text from
        // writeMonitor. The cast assumes this file holds only strings, and exceptions are not
        // caught here.
        return (Map<String, String>) getPreference(ct, "fr_cache_monitor").getAll();
    }

    public static void  clearCacheMonitor(Context ct){
        try{
            SharedPreferences sp = getPreference(ct, "fr_cache_monitor");
            SharedPreferences.Editor editor = sp.edit();
            // Removes all monitor records in one commit.
            editor.clear();
            editor.commit();
        }catch(Exception ex){
            IFLogger.error("error in wirte monitor");
        }
    }

}
