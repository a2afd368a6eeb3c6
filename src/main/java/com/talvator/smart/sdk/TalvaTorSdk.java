package com.talvator.smart.sdk;

import android.content.Context;

import com.talvator.smart.device.api.DeviceApiRequest;
import com.talvator.smart.user.TalvaTorUser;

/**
 * SDK entry point. {@link #init(Context)} must run first (the application does it in onCreate).
 */
public class TalvaTorSdk {

    private static Context mContext;
    private static DeviceApiRequest mDeviceApiRequest;

    /**
     * 初始化SDK, keeps the application context.
     */
    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 设备操作入口; created on first use and shared afterwards.
     */
    public static DeviceApiRequest getDeviceInstance() {
        if (mDeviceApiRequest == null) {
            mDeviceApiRequest = new DeviceApiRequest();
        }
        return mDeviceApiRequest;
    }

    /**
     * 用户操作入口
     */
    public static TalvaTorUser getUserInstance() {
        return TalvaTorUser.getInstance();
    }
}
