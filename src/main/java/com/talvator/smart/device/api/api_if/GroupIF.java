/*
 * Declares group requests plus a listener pair. Single-group calls address a group by an Integer
 * groupId, but deleteGroup takes group names. Reads answer through OnGroupCallback and changes
 * through OnDeviceResultCallback.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.listener.OnGroupListener;

import java.util.List;

/**
 * 组相关: group listener and group requests.
 */
public interface GroupIF {
    void registerDevListener(OnGroupListener groupChangeListener);
    void unRegisterDevListener(OnGroupListener groupChangeListener);
    void getAllGroups(OnGroupCallback onGroupCallback);
    void getGroup(Integer groupId, OnGroupCallback onGroupCallback);
    /**
     * Takes an int type alongside a list of GroupBean, so one method covers both kinds of addition
     * the name lists.
     */
    void addGroupsOrGroupMember(int type, List<GroupBean> groups, OnDeviceResultCallback mOnDeviceResultCallback);
    void deleteGroupMember(List<GroupBean> groups, OnDeviceResultCallback mOnDeviceResultCallback);
    void deleteGroup(List<String> groupNames, OnDeviceResultCallback mOnDeviceResultCallback);
    void updateGroupName(Integer groupId, String groupName, OnDeviceResultCallback mOnDeviceResultCallback);
    void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback mOnDeviceResultCallback);
}
