// Stand-in for the Pgyer app distribution SDK (com.pgyersdk), which no registry serves: the
// description of a new version (its download address).
package com.pgyersdk.javabean;

public class AppBean {
    private String downloadURL;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}
