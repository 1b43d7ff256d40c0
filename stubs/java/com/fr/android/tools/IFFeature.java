package com.fr.android.tools;

/**
 * 报表 SDK 缺失部分的替代: 使用监控记下的一项功能: 主功能名和细项.
 */
public class IFFeature {

    private final String mainFeature;
    private final String minorFeature;

    private IFFeature(String mainFeature, String minorFeature) {
        this.mainFeature = mainFeature;
        this.minorFeature = minorFeature;
    }

    public static IFFeature createFeature(String mainFeature, String minorFeature) {
        return new IFFeature(mainFeature, minorFeature);
    }

    public String getMainFeature() {
        return mainFeature;
    }

    public String getMinorFeature() {
        return minorFeature;
    }
}
