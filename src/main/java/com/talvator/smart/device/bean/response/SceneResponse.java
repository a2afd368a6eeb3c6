/*
 * Wraps a scene reply around its SceneBean list, which getScenes returns exactly as the reply
 * filled it.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.SceneBean;

import java.util.List;

/**
 * Reply of the scene requests.
 */
public class SceneResponse extends BaseResponse {
    private List<SceneBean> scenes;

    public List<SceneBean> getScenes() {
        return scenes;
    }
}
