/*
 * Collects app-wide settings: server type codes, SQLite schema strings for the local database,
 * demo server addresses and logins, and a few mutable fields shared at run time. The non-final
 * static strings start empty and the filter arrays start with null slots. They therefore carry no
 * usable content until other code assigns them.
 */
package com.fr.android.ifbase;

import org.apache.http.cookie.Cookie;

public class IFAppConstants {

    public static final int USER_SERVER = 1;
    public static final int DEMO_SERVER = 0;
    public static final int SELECTED_SERVER = 2;
    public static String DEMO_SERVER_NAME = "";
    public static String BI_DEMO_SERVER_NAME = "";
    public static String VERSION_NAME = "";

    //数据库
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "fr";
    //服务器列表相关
    public static String DB_DEMO_SERVER_CREATE = "";
    /**
     * _id is declared INTEGER PRIMARY KEY, so SQLite treats it as an alias of the rowid and fills
     * it in when an insert omits it. isAutologin is stored as an integer flag.
     */
    public static final String DB_SERVER_TABLE_CREATE =
            "create table server(" +
                    "_id INTEGER PRIMARY KEY," +
                    "servername text, " +
                    "serverurl text, " +
                    "servertype integer, " +
                    "username text," +
                    "password text, " +
                    "isAutologin INTEGER)";

    //地址
    public static final String DEMO_SERVER_URL = "http://demo-server.example:8889/app/ReportServer";
    public static final String DEMO_SERVER_USERNAME = "demo";
    public static final String DEMO_SERVER_PASSWORD = "<demo-password>";
    // BI demo
    public static final String BI_DEMO_SERVER_URL = "http://bi-demo.example/WebReport/ReportServer";
    public static final String DELETE_BI_DEMO_SERVER_URL = "http://bi-demo.example:37799/WebReport/ReportServer";

    /**
     * From here on, each CREATE statement is paired with an EXISTS query that selects one column
     * from the same table. Only the launch table autoincrements its key.
     */
    public static final String DB_LAUNCH_IMAGE_CREATE = "Create table launch("
            + "_id integer primary key autoincrement,"
            + "attachid text not null);";
    public static final String DB_LAUNCH_IMAGE_EXISTS = "select attachid from launch";

    public static final String DB_REPORT_IMAGE_CREATE = "create table cover(reportname text primary key, imgid text)";
    public static final String DB_COVER_EXISTS = "select imgid from cover";

    public static final String DB_FS_UPDATE_CREATE = "create table fsupdate(serverid text,userid text, updateid text)";
    public static final String DB_FS_UPDATE_EXISTS = "select updateid from fsupdate";

    /**
     * No primary key is declared, so the same serverurl, username and reportlet can appear in
     * several rows. error is an integer column and tempdata holds text.
     */
    public static final String DB_TEMPLATE_STORAGE_CREATE =
            "create table tempstorage(" +
                    "serverurl text, " +
                    "username text, " +
                    "reportlet text," +
                    "title text,"+
                    "error integer, " +
                    "tempdata text)";
    public static final String DB_TEMPLATE_STORAGE_EXISTS = "select reportlet from tempstorage";

    public static final String DB_FS_UPDATE_CONFIG_CREATE = "create table updateconfig(comp text primary key, info text)";
    public static final String DB_FS_UPDATE_CONFIG_EXISTS = "select info from updateconfig";

    // 过滤器名称
    public static String[] FILTER_TYPE_TEXT = new String[8];
    public static String[] FILTER_TYPE_NUMBER_AND_DATE = new String[4];

    public static String CANCEL = "";
    /**
     * An Apache HTTP cookie shared through a static field; it is null until assigned.
     */
    public static Cookie appCookie;
    // 是否使用H5树登录界面
    public static boolean USE_H5_LOGINUI = false;
}
