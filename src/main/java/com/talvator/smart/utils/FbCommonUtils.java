package com.talvator.smart.utils;

import com.google.gson.Gson;

import okhttp3.logging.HttpLoggingInterceptor;

public class FbCommonUtils {

    /**
     * Shared Gson for every request body and reply.
     */
    public static Gson mGson = new Gson();

    /**
     * OkHttp 日志, forwarded to LogUtils.
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtils.e("HttpLogger", message);
        }
    }
}
