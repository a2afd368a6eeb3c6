/*
 * Receives scene changes for create or update, delete, member delete and rename, each as a
 * SceneBean list.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.SceneBean;

import java.util.List;

/**
 * 场景变化监听.
 */
public interface OnSceneListener {
    void onCreateOrUpdateScene(List<SceneBean> scenes);

    void onDeleteScene(List<SceneBean> scenes);

    void onDeleteSceneMember(List<SceneBean> scenes);

    void onUpdateSceneName(List<SceneBean> scenes);
}
