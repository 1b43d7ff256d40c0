/*
 * Holds a version string, a download url and a forced-update flag, and offers a static comparison
 * of two dotted version strings. VersionComparison splits both strings on dots, reads each segment
 * through parse, and compares them from the left, stopping at the first difference.
 */
package com.talromex.palmmall.entity;

/**
 * 服务器上的 APP 版本信息
 */
public class Version {

    /** 版本号, 如 1.2.3 */
    private String version;
    /** 下载地址 */
    private String url;
    /** 是否强制更新 */
    private boolean forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * 按点分的各段数字比较两个版本号
     *
     * @return 1: version1 较新; -1: version2 较新; 0: 相同
     */
    public static int VersionComparison(String version1, String version2) {
        // A null on either side counts as equal, so the caller gets 0 rather than an exception.
        if (version1 == null || version2 == null || version1.equals(version2)) {
            return 0;
        }
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");
        // Segments missing from the shorter string count as 0, so 1.2 and 1.2.0 compare equal;
        // comparison is numeric, so 1.10 against 1.9 gives 10 > 9 and returns 1.
        int length = Math.max(v1.length, v2.length);
        for (int i = 0; i < length; i++) {
            int n1 = i < v1.length ? parse(v1[i]) : 0;
            int n2 = i < v2.length ? parse(v2[i]) : 0;
            if (n1 > n2) {
                return 1;
            } else if (n1 < n2) {
                return -1;
            }
        }
        return 0;
    }

    /**
     * Trims the segment and reads it as an int; a non-numeric, empty or too-large segment returns
     * 0, so 1.2.beta compares equal to 1.2.
     */
    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
