package com.talvator.smart.base;

/**
 * Common part of most device-cloud replies. Gson instantiates it directly for requests that need
 * nothing but the result code.
 */
public class BaseResponse {
    private int code;

    public int getCode() {
        return code;
    }
}
