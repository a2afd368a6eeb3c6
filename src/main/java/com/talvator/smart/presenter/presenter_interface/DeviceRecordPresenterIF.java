/*
 * Presenter operations of the device-record screen: latest and period history, live sensor and
 * door-lock records, and stopping them.
 */
package com.talvator.smart.presenter.presenter_interface;

public interface DeviceRecordPresenterIF {
    //获取设备最新记录
    void getHistoryData();
    //获取别的时间段的数据
    void searchRecordData();
    //传感器报警实时监听
    void sensorReport();
    //门锁记录
    void doorLockRecord();
    //取消实时监听
    void unDeviceRecord();
}
