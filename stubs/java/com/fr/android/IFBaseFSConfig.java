package com.fr.android;

/**
 * 报表 SDK 缺失部分的替代: 当前报表服务器的地址与服务器信息.
 */
public class IFBaseFSConfig {

    public static final String SERVER_ENCODE = "UTF-8";

    private static String currentUrl = "";

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    /**
     * 请求所用的服务器地址, 与当前服务器相同.
     */
    public static String getBaseServerURL() {
        return currentUrl;
    }

    /**
     * 应用不读取服务器的授权信息, 公司名与授权 MAC 为空.
     */
    public static String getCompanyName() {
        return "";
    }

    public static String getLicMac() {
        return "";
    }
}
