/*
 * Feeds a device record screen from two sources: history queries through the device SDK and live
 * alarm and lock events through SDK listeners. getHistoryData and searchRecordData both call
 * getDeviceHistory with request data built by the view and send the records to different view
 * methods. sensorReport and doorLockRecord each register a listener kept in a field, and
 * unDeviceRecord removes both. Failures reach the view as a code and a message, with "-1" when the
 * presenter catches an exception itself.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.presenter.presenter_interface.DeviceRecordPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.DeviceRecordViewIF;

public class DeviceRecordPresenter implements DeviceRecordPresenterIF {

    /**
     * This view builds the history requests and receives records, live events and failures.
     */
    DeviceRecordViewIF deviceRecordViewIF;
    private static final String TAG = "DeviceRecordPresenter";
    /**
     * The listeners registered with the SDK, kept so that the next call or unDeviceRecord removes
     * them.
     */
    private OnSensorListener sensorListener;
    private OnDoorLockListener doorLockListener;

    public DeviceRecordPresenter(DeviceRecordViewIF deviceRecordViewIF) {
        this.deviceRecordViewIF = deviceRecordViewIF;
    }


    /*获取设备最新记录*/
    @Override
    public void getHistoryData() {

        // The request comes from the view's getHistoryData() and the records go to
        // getHistorySuccess. searchRecordData differs only in these two view methods and in its
        // logging.
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(deviceRecordViewIF.getHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse response) {
                // Any exception from reading the records or from the view's handler becomes
                // onFailure with code "-1" and the exception's message, so it does not escape into
                // the SDK callback.
                try {
                    deviceRecordViewIF.getHistorySuccess(response.getRecords());
                } catch (Exception e) {
                    deviceRecordViewIF.onFailure("-1",e.getMessage());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                deviceRecordViewIF.onFailure(errorCode,errorMessage);
            }
        });
    }

    /*获取别的时间段的数据*/
    @Override
    public void searchRecordData() {
        TalvaTorSdk.getDeviceInstance().getDeviceHistory(deviceRecordViewIF.searchHistoryData(), new OnDeviceHistoryCallback() {
            @Override
            public void onSuccess(DeviceHistoryResponse response) {
                try {
                    // Because size() is called here, a null record list throws inside the try and
                    // is reported to the view as code "-1".
                    LogUtils.e(TAG, "onSuccess: " + response.getRecords().size());
                    deviceRecordViewIF.getSearchRecordSuccess(response.getRecords());
                } catch (Exception e) {
                    LogUtils.e(TAG, "Exception: " + e.getMessage());
                    deviceRecordViewIF.onFailure("-1",e.getMessage());

                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.e(TAG, "Exception: " + errorMessage);
                // Unlike the catch path, the SDK's own code and message go to the view unchanged.
                deviceRecordViewIF.onFailure(errorCode,errorMessage);

            }
        });
    }

    /*传感器报警实时监听*/
    @Override
    public void sensorReport() {
        // Each call replaces the listener of the call before, and only alarm status changes reach
        // the view.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(sensorListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(sensorListener = new OnSensorListener() {
            @Override
            public void onEnergy(NoticeBean deviceStatus, int energy) {

            }

            @Override
            public void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus) {

            }

            @Override
            public void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus) {

            }

            @Override
            public void onDevInfoUpdateName(String uuid, String name) {

            }

            @Override
            public void onAlarmStatusChanged(NoticeBean deviceStatus, DeviceAlarmStatus alarmStatus) {
                // An exception from the view is printed, logged and turned into onFailure with
                // code "-1".
                try {
                    LogUtils.e(TAG, "onAlarmStatusChanged: " + deviceStatus.getUuid() + "=======" + alarmStatus);
                    deviceRecordViewIF.deviceRecordSuccess(deviceStatus.getUuid(), alarmStatus);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "onAlarmStatusChanged: 数据上报异常" + e.getMessage());
                    deviceRecordViewIF.onFailure("-1",e.getMessage());

                }

            }
        });
    }

    /*门锁记录*/
    @Override
    public void doorLockRecord() {
        // Each call replaces the listener of the call before. Unlock results and lock alarms reach
        // the view, and other lock events are ignored.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(doorLockListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(doorLockListener = new OnDoorLockListener() {
            @Override
            public void onEnergy(NoticeBean deviceStatus, int energy) {

            }

            @Override
            public void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus) {

            }

            @Override
            public void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus) {

            }

            @Override
            public void onLockStatus(NoticeBean deviceStatus, int lockStatus, Long lockDate) {


            }

            @Override
            public void onUnlockResult(NoticeBean deviceStatus, int unlockResult, String operUserName, Long operDate) {
                // Local unlock results pass the operator name and the operation time to
                // unlockingRecord.
                deviceRecordViewIF.unlockingRecord(deviceStatus.getUuid(), unlockResult, operUserName, operDate);
            }

            @Override
            public void onRemoteUnlockResult(NoticeBean deviceStatus, int remoteUnlockResult, String remoteUnlockDesc, Long unlockDate) {
                // Remote results share unlockingRecord, with the description placed where local
                // results put the operator name.
                deviceRecordViewIF.unlockingRecord(deviceStatus.getUuid(), remoteUnlockResult, remoteUnlockDesc, unlockDate);

            }

            @Override
            public void onLockAlarm(NoticeBean deviceStatus, int lockAlarm, String lockAlarmDesc, Long lockAlarmDate) {
                // Alarms go to a separate view method with their code, description and time.
                deviceRecordViewIF.lockAbnormalAlarm(deviceStatus.getUuid(), lockAlarm, lockAlarmDesc, lockAlarmDate);
            }

            @Override
            public void onLockActivationStatus(NoticeBean deviceStatus, int lockActivationStatus) {

            }

            @Override
            public void onDate(NoticeBean deviceStatus, Long dateSystemTime, Long currentTimeZone) {

            }
        });
    }

    //取消实时监听
    @Override
    public void unDeviceRecord() {
        // Removes both listeners. The fields keep their references, so a later sensorReport or
        // doorLockRecord unregisters them once more before registering new ones.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(sensorListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(doorLockListener);
    }

}
