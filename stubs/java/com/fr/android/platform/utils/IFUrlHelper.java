package com.fr.android.platform.utils;

import com.fr.android.IFBaseFSConfig;

/**
 * 报表 SDK 缺失部分的替代: 把相对地址补成报表服务器上的完整地址.
 */
public class IFUrlHelper {

    public static String getFullUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String server = IFBaseFSConfig.getBaseServerURL();
        if (server == null) {
            return url;
        }
        if (url.startsWith("/")) {
            int hostEnd = server.indexOf('/', server.indexOf("//") + 2);
            return (hostEnd > 0 ? server.substring(0, hostEnd) : server) + url;
        }
        return server.substring(0, server.lastIndexOf('/') + 1) + url;
    }
}
