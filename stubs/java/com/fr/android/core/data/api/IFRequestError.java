package com.fr.android.core.data.api;

/**
 * 报表 SDK 缺失部分的替代: 请求错误, 带错误码和说明.
 */
public class IFRequestError {

    private final int errorCode;
    private final String message;

    public IFRequestError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
