/*
 * Wraps a public list of URL strings for an upload request.
 */
package com.talromex.palmmall.base.request;

import java.util.List;

public class UploadRequestBean {
    public List<String> urls;
}
