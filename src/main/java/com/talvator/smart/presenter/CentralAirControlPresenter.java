/*
 * Drives one child unit of a central air conditioner for a view. Each command reads the gateway
 * uuid, child id and target value from the view and sends them through the device SDK. On failure
 * it hands the error code to the view, tagged DEVICE_API_ERROR or USER_API_ERROR. Successful
 * commands are only logged: the new state reaches the view later, through status, temperature,
 * mode and speed reports. Those reports arrive once centralRecord has registered the presenter as
 * a device listener, and only reports whose first notice matches the stored deviceId are
 * forwarded. unCentralRecord stops the reports, and unit names are read and written through the
 * user SDK with the view's bind id and password.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.presenter.presenter_interface.CentralAirControlPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.CentralAirControlViewIF;

import java.util.ArrayList;
import java.util.List;

public class CentralAirControlPresenter implements CentralAirControlPresenterIF, OnCentralAirConditionerListener {
    private static final String TAG = "CentralAirControlPresen";


    private CentralAirControlViewIF centralAirControlViewIF;
    /**
     * Id of the child unit whose reports are forwarded. It is -1 until centralRecord or
     * getSingleChildDeviceRecord sets it, and onStatus, onTemp, onMode and onSpeed compare the
     * first notice's value against it.
     */
    private int deviceId = -1;
    /**
     * Holds the last flag given to setAirTemperature. It is handed to the view with every matching
     * temperature report until the next call changes it.
     */
    private boolean isSetTemp = false;

    public CentralAirControlPresenter(CentralAirControlViewIF centralAirControlViewIF) {
        this.centralAirControlViewIF = centralAirControlViewIF;

    }

    //修改空调控制状态
    @Override
    public void changeCentralAirStatus() {

        // The status call takes a list of child settings; here it holds a single entry, made of
        // the view's child id and its status value.
        List<ChildDevice> list = new ArrayList<>();
        list.add(new ChildDevice().setChilddeviceid(centralAirControlViewIF.childDeviceId()).setValue(centralAirControlViewIF.status()));
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerStatus(centralAirControlViewIF.uuid(), list, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                // Success is only logged; the view learns the new switch state from the report
                // that reaches onStatus.
                Log.e(TAG, "onSuccess: " + centralAirControlViewIF.status());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The SDK's errorMessage is dropped, and the view gets only the code with the
                // DEVICE_API_ERROR tag.
                centralAirControlViewIF.onFailure(errorCode,DEVICE_API_ERROR);

            }
        });
    }

    //修改空调 温度
    @Override
    public void setAirTemperature(boolean isSetTemp) {
        // Stored before the request is sent, so the flag is already in place when onTemp passes it
        // on, even if this request later fails.
        this.isSetTemp = isSetTemp;
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerTemp(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(), centralAirControlViewIF.targetTemperature(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                Log.e(TAG, "onSuccess: " + centralAirControlViewIF.targetTemperature());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,DEVICE_API_ERROR);
            }
        });
    }

    //设置空调模式
    @Override
    public void setAirMode() {
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerMode(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(), centralAirControlViewIF.targetMode(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                Log.e(TAG, "onSuccess: " + centralAirControlViewIF.targetMode());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,DEVICE_API_ERROR);

            }
        });
    }

    //设置空调风速
    @Override
    public void setAirSpeed() {

        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerSpeed(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(), centralAirControlViewIF.targetSpeed(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                Log.e(TAG, "onSuccess: " + centralAirControlViewIF.targetSpeed());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,DEVICE_API_ERROR);

            }
        });
    }


    //记录子设备编号
    @Override
    public void centralRecord(int deviceId) {
        // The id is set before registering, so any report delivered once the listener is in place
        // is matched against the new unit.
        this.deviceId = deviceId;
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);

    }

    //取消监听子设备编号
    @Override
    public void unCentralRecord() {
        // Stops every listener callback, onDeviceSize included; deviceId keeps its last value.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    //获取子设备名称列表
    @Override
    public void getAllAirChildName() {
        TalvaTorSdk.getUserInstance().getAirconditionInfo(centralAirControlViewIF.bindId(), centralAirControlViewIF.bindPassword(), centralAirControlViewIF.uuid(), new OnAirConditionCallback() {
            @Override
            public void onSuccess(List<String> list) {
                // A null list is treated as a failure with code "-1" under USER_API_ERROR, so the
                // view is never handed null.
                if (list != null){
                    centralAirControlViewIF.getAllAirChildName(list);
                }else {
                    centralAirControlViewIF.onFailure("-1",USER_API_ERROR);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,USER_API_ERROR);
            }
        });
    }


    //重命名
    @Override
    public void centralReName() {
        TalvaTorSdk.getUserInstance().setAirconditionInfo(centralAirControlViewIF.bindId(), centralAirControlViewIF.bindPassword(), centralAirControlViewIF.uuid(), centralAirControlViewIF.nameList(), new OnResultCallback() {

            @Override
            public void onSuccess(String... str) {
                Log.e(TAG, "onSuccess: 重命名成功" );
                // Unlike the device commands, this success is passed to the view, tagged
                // CENTRAL_AIR_CHILD_RENAME_SUCCESS.
                centralAirControlViewIF.onSuccess(CENTRAL_AIR_CHILD_RENAME_SUCCESS);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,USER_API_ERROR);

            }
        });

    }


    //获取单个中控子设备的状态
    @Override
    public void getSingleChildDeviceRecord(int deviceId) {
        // deviceId comes from the argument and is used for report matching, while the request
        // itself uses the view's childDeviceId().
        this.deviceId = deviceId;

        TalvaTorSdk.getDeviceInstance().reportCentralAirConditionerStates(centralAirControlViewIF.uuid(), centralAirControlViewIF.childDeviceId(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                // The returned strings are ignored; the view only gets the
                // CENTRAL_AIR_CHILD_RECORD_SUCCESS tag.
                centralAirControlViewIF.onSuccess(CENTRAL_AIR_CHILD_RECORD_SUCCESS);
                Log.e(TAG, "onSuccess: 获取单个设备的状态上报");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirControlViewIF.onFailure(errorCode,DEVICE_API_ERROR);
            }
        });
    }
    /**
     * 数量记录
     * @param devSize
     */
    @Override
    public void onDeviceSize(NoticeBean devSize) {
        // Only a notice with cid 0x00 and aid 0x400A is used. Its value is parsed as hex, so "0C"
        // gives 12 for airSumValue, and a non-hex value makes parseInt throw
        // NumberFormatException.
        if(devSize.getCid().intValue() == 0x00 && devSize.getAid().intValue() == 0x400A){
            centralAirControlViewIF.airSumValue(Integer.parseInt(devSize.getValue(), 16));
        }
    }



    /**
     * 中控子设备状态变化监听，控制空调开关
     *
     * @param noticeBeans
     */

    @Override
    public void onStatus(List<NoticeBean> noticeBeans) {
        Log.e(TAG, "onStatus: 状态上报" +deviceId);

        // The first notice names the unit and the second carries the switch value. A list that
        // passes the first check but has fewer than two entries makes get(1) throw.
        if (noticeBeans.get(0).getAid() == 0x400B ) {
            // The unit value is parsed as hex, so "0A" matches deviceId 10; reports for any other
            // unit are ignored.
            if (noticeBeans.get(0).getCid() == 0x06 &&Integer.parseInt(noticeBeans.get(0).getValue(), 16) == deviceId){
                Log.e(TAG, "onStatus: 状态上报" );
                if (noticeBeans.get(1).getAid() == 0x00 && noticeBeans.get(1).getCid() == 0x06){
                    // A value of 0x01 calls openAirConditioningSuccess and 0x00 calls
                    // closeAirConditioningSuccess; any other value is ignored.
                    if (Integer.parseInt(noticeBeans.get(1).getValue(), 16) == 0x01){
                        Log.e(TAG, "onStatus:打开空调 " );

                        centralAirControlViewIF.openAirConditioningSuccess();
                    }else if (Integer.parseInt(noticeBeans.get(1).getValue(), 16) == 0x00){
                        Log.e(TAG, "onStatus:关闭空调 " );
                        centralAirControlViewIF.closeAirConditioningSuccess();
                    }

                }
            }


        }
    }


    /**
     * 中控子设备状态变化监听，控制空调温度
     * @param noticeBeans
     */
    @Override
    public void onTemp(List<NoticeBean> noticeBeans) {
        Log.e(TAG, "onTemp: "+ noticeBeans.get(0));
        // Here the cid and aid are checked before the unit match, and the second notice must carry
        // the same cid 0x201.
        if (noticeBeans.get(0).getCid() == 0x201 && noticeBeans.get(0).getAid() == 0x400B ){//判断cid是否为0x201
            if (Integer.parseInt(noticeBeans.get(0).getValue(),16)==deviceId){
                if (noticeBeans.get(1).getCid() == 0x201 && noticeBeans.get(1).getAid() == 0x0011){
                    // Only the first two hex digits of the value are read: "1A05" becomes "1A",
                    // which is 26. A value shorter than two characters makes substring throw.
                    centralAirControlViewIF.airTempValue(Integer.valueOf(noticeBeans.get(1).getValue().substring(0,2),16),isSetTemp);
                }
            }

        }
    }

    /**
     * 中控子设备状态变化监听，控制空调模式
     * @param noticeBeans
     */

    @Override
    public void onMode(List<NoticeBean> noticeBeans) {
        Log.e(TAG, "onMode: "+ noticeBeans.get(0));
        if (noticeBeans.get(0).getCid() == 0x201 && noticeBeans.get(0).getAid() == 0x400B ){//判断cid是否为0x201
            if (Integer.parseInt(noticeBeans.get(0).getValue(),16)==deviceId){
                if (noticeBeans.get(1).getCid() == 0x201 && noticeBeans.get(1).getAid() == 0x001C){
                    // The whole value is parsed as hex, so "03" passes mode 3 to the view.
                    centralAirControlViewIF.airModeValue(Integer.valueOf(noticeBeans.get(1).getValue(),16));
                }
            }

        }
    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {

    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int onlineStatus) {

    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int switchStatus) {
    }

    @Override
    public void onLocalTemperature(List<NoticeBean> localTemperatureList) {

    }


    /**
     * 中控子设备状态变化监听，控制空调风速
     * @param noticeBeans
     */
    @Override
    public void onSpeed(List<NoticeBean> noticeBeans) {
        Log.e(TAG, "onSpeed: "+ noticeBeans.get(0));
        if (noticeBeans.get(0).getCid() == 0x202 && noticeBeans.get(0).getAid() == 0x400B ){//判断cid是否为0x202
            if (Integer.parseInt(noticeBeans.get(0).getValue(),16)==deviceId){
                if (noticeBeans.get(1).getCid() == 0x202 && noticeBeans.get(1).getAid() == 0x00){
                    // The whole value is parsed as hex, so "02" passes speed 2 to the view.
                    centralAirControlViewIF.airSpeedValue(Integer.valueOf(noticeBeans.get(1).getValue(),16));

                }
            }

        }
    }


    /**
     * Tags passed as the second argument of onFailure and onSuccess, so the view can tell which
     * SDK failed or which request succeeded.
     */
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    public static final String CENTRAL_AIR_CHILD_RECORD_SUCCESS = "com.talvator.central_air_child_record_success";
    public static final String CENTRAL_AIR_CHILD_RENAME_SUCCESS = "com.talvator.central_air_child_rename_success";

}
