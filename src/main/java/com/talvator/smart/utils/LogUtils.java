package com.talvator.smart.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.talvator.smart.sdk.TalvaTorSdk;

public class LogUtils {

    /**
     * Writes only in a debuggable app: request and reply bodies carry credentials and bind keys.
     */
    public static void e(String tag, String msg) {
        Context context = TalvaTorSdk.getContext();
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.e(tag, msg);
        }
    }
}
