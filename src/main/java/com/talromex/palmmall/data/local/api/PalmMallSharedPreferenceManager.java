/*
 * Stores login and home-page state in one private preferences file through static getters and
 * setters, serializing objects to JSON strings. Every read and write goes through
 * getSharedPreferences, which opens the file from the application instance, and every setter
 * commits synchronously. Object getters return null when the key is absent or blank, or when its
 * value fails to convert. clearLoginInfo wipes the whole file, so every key here is reset except
 * the saved user name, including the home store and the report login flag.
 */
package com.talromex.palmmall.data.local.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.common.utils.JsonUtil;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.entity.login.User;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.newstorehome.HomeHisSelectStore;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PalmMallSharedPreferenceManager {
    private static PalmMallSharedPreferenceManager instance;

    /**
     * All members are static, so the instance only gives callers a shared handle; it is created
     * once, on the first call.
     */
    public static PalmMallSharedPreferenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new PalmMallSharedPreferenceManager();
        }
        return instance;
    }

    /**
     * 登陆的user信息
     */
    private static final String LOGININFO_USER = "logininfo_user";
    /**
     * 是否自动登陆
     */
    private static final String LOGININFO_ISAUTO_LOGIN = "logininfo_isauto_login";
    /**
     * 登陆状态
     */
    private static final String LOGININFO_USESTATE = "logininfo_state";
    /**
     * 已登陆过的用户名
     */
    private static final String LOGININFO_USERNAME = "logininfo_name";
    /**
     * 用户名对应的密码
     */
    private static final String LOGININFO_PASSWORD = "logininfo_password";
    /**
     * SharedPreferences文件名
     */
    private static final String LOGININFO_PREFERENCES = "logininfo_preferences";


    public static void clearLoginInfo() {
        // Read before clearing, because reading afterwards would give the empty default and the
        // user name would be lost.
        String username = getUserName();
        SharedPreferences.Editor editor = getEditor(LOGININFO_PREFERENCES);
        // Removes every key in the file, including the password, the auto-login flag, the stored
        // user, the home store and the report login flag.
        editor.clear();
        editor.commit();

        saveUserName(username);
    }

    //获取登陆用户信息
    public static User getUser() {
        try {
            String userStr = getSharedPreferences(LOGININFO_PREFERENCES).
                    getString(LOGININFO_USER, "");
            if (TextUtil.isValid(userStr)) {
                Type type = new TypeToken<User>() {
                }.getType();
                // Any conversion exception is swallowed below, so a corrupt stored value reads as
                // null instead of failing.
                return (User) JsonUtil.toObject(userStr, type);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void setUser(User user) {
        if (user != null) {
            String userStr = JsonUtil.toJson(user);
            // A null user leaves the stored value untouched instead of clearing it.
            getEditor(LOGININFO_PREFERENCES).putString(LOGININFO_USER, userStr).commit();
        }
    }

    //获取登陆用户信息
    public static UserShop getUserShop() {
        try {
            // Reads the same key that setUser writes, so this method and getUser both parse
            // whichever object was stored last.
            String userStr = getSharedPreferences(LOGININFO_PREFERENCES).
                    getString(LOGININFO_USER, "");
            if (TextUtil.isValid(userStr)) {
                Type type = new TypeToken<UserShop>() {
                }.getType();
                return (UserShop) JsonUtil.toObject(userStr, type);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static void setShopUser(UserShop user) {
        if (user != null) {
            String userStr = JsonUtil.toJson(user);
            // Overwrites the entry written by setUser, because both setters share LOGININFO_USER.
            getEditor(LOGININFO_PREFERENCES).putString(LOGININFO_USER, userStr).commit();
        }
    }

    public static boolean isAutoLogin() {
        return getSharedPreferences(LOGININFO_PREFERENCES)
                .getBoolean(LOGININFO_ISAUTO_LOGIN, false);
    }

    public static void setIsAutoLogin(boolean isAutoLogin) {
        getEditor(LOGININFO_PREFERENCES).putBoolean(LOGININFO_ISAUTO_LOGIN, isAutoLogin).commit();
    }

    public static void setLoginState(int loginState) {
        getEditor(LOGININFO_PREFERENCES).putInt(LOGININFO_USESTATE, loginState).commit();
    }

    public static int getLoginState() {
        // Returns 1 when no state has been saved, including right after clearLoginInfo.
        return getSharedPreferences(LOGININFO_PREFERENCES).getInt(LOGININFO_USESTATE, 1);
    }

    public static String getUserName() {
        return getSharedPreferences(LOGININFO_PREFERENCES).getString(LOGININFO_USERNAME, "");
    }

    public static void saveUserName(String userName) {
        getEditor(LOGININFO_PREFERENCES).putString(LOGININFO_USERNAME, userName).commit();
    }

    public static String getPassword() {
        return getSharedPreferences(LOGININFO_PREFERENCES).getString(LOGININFO_PASSWORD, "");
    }

    public static void savePassword(String password) {
        getEditor(LOGININFO_PREFERENCES).putString(LOGININFO_PASSWORD, password).commit();
    }

    private static SharedPreferences.Editor getEditor(String preName) {
        return getSharedPreferences(preName).edit();
    }

    /**
     * Opened on each call from the application instance, so the setters work without a caller's
     * context; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences getSharedPreferences(String preName) {
        return TalromexApplication.getInstance()
                .getSharedPreferences(preName, Context.MODE_PRIVATE);
    }


    /**
     * 首页历史选择的门店
     */
    private static final String HOME_HIS_SELECT_STORE = "HomeHisSelectStore";

    public static void setHomeHisSelectStore(HomeHisSelectStore homeHisSelectStore) {
        if (homeHisSelectStore != null) {
            String selectStoreStr = JsonUtil.toJson(homeHisSelectStore);
            // Stored in the login preferences file, so clearLoginInfo also removes it.
            getEditor(LOGININFO_PREFERENCES).putString(HOME_HIS_SELECT_STORE, selectStoreStr).commit();
        }
    }

    public static HomeHisSelectStore getHomeHisSelectStore() {
        try {
            String selectStoreStr = getSharedPreferences(LOGININFO_PREFERENCES).
                    getString(HOME_HIS_SELECT_STORE, "");
            if (TextUtil.isValid(selectStoreStr)) {
                Type type = new TypeToken<HomeHisSelectStore>() {
                }.getType();
                return (HomeHisSelectStore) JsonUtil.toObject(selectStoreStr, type);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 帆软报表是否已登录(随登录信息一起清除)
     */
    private static final String FR_LOGIN_SUCCESS = "FRLoginSuccess";

    public static boolean isFRLoginSuccess() {
        return getSharedPreferences(LOGININFO_PREFERENCES).getBoolean(FR_LOGIN_SUCCESS, false);
    }

    public static void setFRLoginSuccess(boolean isFRLoginSuccess) {
        getEditor(LOGININFO_PREFERENCES).putBoolean(FR_LOGIN_SUCCESS, isFRLoginSuccess).commit();
    }


}
