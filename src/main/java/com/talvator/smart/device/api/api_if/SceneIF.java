/*
 * Declares scene calls plus a listener pair. Scenes are addressed by an Integer sceneId, and
 * getScene also takes a sceneName. createOrUpdateScene takes an int taskType and a list of
 * SceneBean, so one call may carry several scenes. Deletion takes a single SceneBean, covering
 * either a scene or its members.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.listener.OnSceneListener;

import java.util.List;

/**
 * 场景相关: scene listener and scene requests.
 */
public interface SceneIF {
    void registerDevListener(OnSceneListener listener);
    void unRegisterDevListener(OnSceneListener onSceneListener);
    void getAllScenes(OnSceneCallback mOnSceneCallback);
    void getScene(Integer sceneId, String sceneName, OnSceneCallback mOnSceneCallback);
    void startScene(Integer sceneId, OnDeviceResultCallback mOnDeviceResultCallback);
    void createOrUpdateScene(int taskType, List<SceneBean> mList, OnDeviceResultCallback callback);
    void deleteSceneOrSceneMember(SceneBean mSceneBean, OnDeviceResultCallback callback);
    void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback);
}
