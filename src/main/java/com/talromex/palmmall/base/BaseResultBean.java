/*
 * Holds the success flag and message shared by every server response. Subclasses add their own
 * data field.
 */
package com.talromex.palmmall.base;

/**
 * 服务端响应的公共部分: {"success":..., "message":..., "data":...}, data 由各子类声明
 */
public class BaseResultBean {

    /** 是否成功 */
    private boolean success;

    /** 提示信息 */
    private String message;

    public BaseResultBean() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
