/*
 * Reads and writes SDK state in one SharedPreferences file: the device operation log, the current
 * home and a defence status per scene, each stored as a Gson JSON string. Every access looks the
 * file up through TalvaTorSdk's context, so TalvaTorSdk.init must have run first. Writes use
 * apply(), which updates the in-memory values at once and writes to disk later.
 */
package com.talvator.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 本地存储: values are kept as JSON in the SharedPreferences of TalvaTorSdk's context.
 */
public class FbSPUtils {

    private static final String SP_NAME = "talvator_sdk";
    private static final String KEY_DEVICE_OPERATIONS = "device_operations";
    private static final String KEY_CURRENT_HOME_INFO = "current_home_info";
    /**
     * Prefix only: the scene id is appended, so scene 7 is stored under scene_security_7.
     */
    private static final String KEY_SCENE_SECURITY = "scene_security_";

    private static FbSPUtils instance;

    private FbSPUtils() {
    }

    public static FbSPUtils getInstance() {
        if (instance == null) {
            instance = new FbSPUtils();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than cached, so nothing here holds a context before init.
     */
    private SharedPreferences sp() {
        return TalvaTorSdk.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设备操作记录; a new mutable list, empty when nothing is saved.
     */
    public List<DeviceOperation> getDeviceOperations() {
        String json = sp().getString(KEY_DEVICE_OPERATIONS, null);
        // With nothing saved the string is null, Gson then returns null, and the line below turns
        // that into an empty list.
        List<DeviceOperation> list = FbCommonUtils.mGson.fromJson(json, new TypeToken<ArrayList<DeviceOperation>>() {
        }.getType());
        return list == null ? new ArrayList<DeviceOperation>() : list;
    }

    public void saveDeviceOperations(List<DeviceOperation> deviceOperations) {
        // Replaces the whole saved list; to add one entry, load the list, append to it, then save
        // it.
        sp().edit().putString(KEY_DEVICE_OPERATIONS, FbCommonUtils.mGson.toJson(deviceOperations)).apply();
    }

    /**
     * 当前家庭; null until one is saved.
     */
    public User.HomeInfo getCurrentHomeInfo() {
        return FbCommonUtils.mGson.fromJson(sp().getString(KEY_CURRENT_HOME_INFO, null), User.HomeInfo.class);
    }

    public void saveCurrentHomeInfo(User.HomeInfo homeInfo) {
        sp().edit().putString(KEY_CURRENT_HOME_INFO, FbCommonUtils.mGson.toJson(homeInfo)).apply();
    }

    /**
     * 场景的安防 (a scene by hand): the defence status it sets when started; null when none.
     */
    public Integer getSceneSecurity(Integer sceneID) {
        // A null sceneID makes the key scene_security_null, because string concatenation prints
        // null.
        return FbCommonUtils.mGson.fromJson(sp().getString(KEY_SCENE_SECURITY + sceneID, null), Integer.class);
    }

    public void saveSceneSecurity(Integer sceneID, Integer securityStatus) {
        sp().edit().putString(KEY_SCENE_SECURITY + sceneID, FbCommonUtils.mGson.toJson(securityStatus)).apply();
    }
}
