package com.talvator.smart.view.view_interface;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.NoticeBean;

import java.util.List;

/**
 * View of device records: history queries, live sensor alarms and door-lock events.
 */
public interface DeviceRecordViewIF {
    //最新记录的查询条件
    DeviceHistory getHistoryData();

    //别的时间段的查询条件
    DeviceHistory searchHistoryData();

    void getHistorySuccess(List<NoticeBean> records);

    void getSearchRecordSuccess(List<NoticeBean> records);

    /**
     * message may be null.
     */
    void onFailure(String code, String message);

    void deviceRecordSuccess(String uuid, DeviceAlarmStatus alarmStatus);

    void unlockingRecord(String uuid, int result, String operUserName, Long date);

    void lockAbnormalAlarm(String uuid, int lockAlarm, String desc, Long date);
}
