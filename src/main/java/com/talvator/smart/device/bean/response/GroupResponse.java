/*
 * Maps the group reply on top of the BaseResponse fields. groups is null when the reply lacks it.
 */
package com.talvator.smart.device.bean.response;

import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

/**
 * Reply of the group requests.
 */
public class GroupResponse extends BaseResponse {
    private List<GroupBean> groups;

    public List<GroupBean> getGroups() {
        return groups;
    }
}
