package com.fr.android.platform.launcher;

/**
 * 报表 SDK 缺失部分的替代: 报表平台启动页的状态. 本应用把 SDK 嵌在自己的界面里使用, 所以 isOutAppUsing 为 true.
 */
public class IFWelcome {

    public static boolean isOutAppUsing = true;
}
