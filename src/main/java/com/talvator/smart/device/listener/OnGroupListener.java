/*
 * Receives group changes for add, delete, member delete and rename, each as a GroupBean list.
 */
package com.talvator.smart.device.listener;

import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * 组变化监听.
 */
public interface OnGroupListener {
    void onAddGroup(List<GroupBean> groups);

    void onDeleteGroup(List<GroupBean> groups);

    void onDeleteGroupMember(List<GroupBean> groups);

    void onUpdateGroupName(List<GroupBean> groups);
}
