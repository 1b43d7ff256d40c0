/*
 * Callback pair reporting a location request's failure message or success message.
 */
package com.talromex.palmmall.common.utils.location;

public interface MyLocationCallBackListener {
    void onFailure(String errorInfo);

    void onSucceed(String msg);
}
