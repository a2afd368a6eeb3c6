/*
 * Callbacks through which the execution-action screen receives its group and device lists, success
 * or failure results, and the action type to build fragments for.
 */
package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * View of the scene execution-action screen.
 */
public interface ExecutionViewIF {
    void initFragment(String actionType);

    void getGroupSuccess(List<GroupBean> groupBeanList);

    void getAllDeviceSuccess(List<DeviceBean> list);

    void onSuccess(String api);

    void onFailure(String code, String message);
}
