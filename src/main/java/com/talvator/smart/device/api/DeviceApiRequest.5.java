package com.talvator.smart.device.api;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.api.api_if.CentralAirConditionersIF;
import com.talvator.smart.device.api.api_if.DefenceAreaIF;
import com.talvator.smart.device.api.api_if.DoorMagneticIF;
import com.talvator.smart.device.api.api_if.GatewayIF;
import com.talvator.smart.device.api.api_if.GroupIF;
import com.talvator.smart.device.api.api_if.InfraredCodeDatabaseUpdateRelatedIF;
import com.talvator.smart.device.api.api_if.InfraredRepeaterIF;
import com.talvator.smart.device.api.api_if.LockHomeIF;
import com.talvator.smart.device.api.api_if.PushIF;
import com.talvator.smart.device.api.api_if.SceneIF;
import com.talvator.smart.device.api.api_if.SwitchDeviceIF;
import com.talvator.smart.device.api.api_if.TaskIF;
import com.talvator.smart.device.api.api_if.TimerTaskIF;
import com.talvator.smart.device.api.api_if.dev.AcoustoOpticAlarmIF;
import com.talvator.smart.device.api.api_if.dev.CCTLampDevIF;
import com.talvator.smart.device.api.api_if.dev.ColorAmbianceLampDevIF;
import com.talvator.smart.device.api.api_if.dev.CurtainMotorDevIF;
import com.talvator.smart.device.api.api_if.dev.DryingRackIF;
import com.talvator.smart.device.api.api_if.dev.ElectricClothesAirerIF;
import com.talvator.smart.device.api.api_if.dev.ElectricMeterDevIF;
import com.talvator.smart.device.api.api_if.dev.GetDeviceStandardBatteryIF;
import com.talvator.smart.device.api.api_if.dev.LampDevIF;
import com.talvator.smart.device.api.api_if.dev.MeteringSocketDevIF;
import com.talvator.smart.device.api.api_if.dev.PMDevIF;
import com.talvator.smart.device.api.api_if.dev.ThermostatDevIF;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.DeviceStatusResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayStatusResponse;
import com.talvator.smart.device.bean.response.UpdateDeviceNameResponse;
import com.talvator.smart.device.bean.response.WxGatewayInfoResponse;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;
import okhttp3.WebSocket;

/**
 * One instance serves all of these interfaces and shares mGatewayParam, the socket and the
 * callback fields across them.
 */
public class DeviceApiRequest extends Base
        implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF,
        DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    GatewayParam mGatewayParam;

    GatewayParam defaultGatewayParam = new GatewayParam()
            .setBindid("17")
            .setBindstr("YOUR_BIND_STR");

    WebSocket mWebSocket;

    OnDeviceResultCallback mOnDeviceResultCallback;
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;
    int appType = 1; // 为1时删除设备后记录设备操作

    /**
     * Plain lists: registering the same listener twice adds it twice, and each unregister removes
     * one occurrence.
     */
    List<OnDevListener> listListener = new ArrayList<>();
    List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();
    List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();

    @Override
    public void registerGatewayListener(OnUpdateGatewayListener listener) {
        mOnUpdateGatewayListenerList.add(listener);
    }

    @Override
    public void unRegisterGatewayListener(OnUpdateGatewayListener listener) {
        mOnUpdateGatewayListenerList.remove(listener);
    }

    @Override
    public void registerListener(OnServerListener listener) {
        mOnServerListenerListenerList.add(listener);
    }

    @Override
    public void unRegisterListener(OnServerListener listener) {
        mOnServerListenerListenerList.remove(listener);
    }

    @Override
    public void registerDevListener(OnDevListener listener) {
        listListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnDevListener listener) {
        listListener.remove(listener);
    }

    /**
     * The given value is stored even when it is null or has no bindid. Only the socket falls back
     * to the default. The request methods below read mGatewayParam, so they require a non-null
     * value here.
     */
    @Override
    public void setGatewayParam(GatewayParam gatewayParam) {
        mGatewayParam = gatewayParam;

        if (mGatewayParam != null && mGatewayParam.getBindid() != null) {
            startWebSocket(mGatewayParam);
        } else {
            startWebSocket(defaultGatewayParam);
        }
    }

    /**
     * 1000 is the normal-closure status of the WebSocket protocol. The field is then nulled, so a
     * repeated close does nothing.
     */
    @Override
    public void close() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
    }

    @Override
    public void setAppType(int appType) {
        this.appType = appType;
    }

    @Override
    public void getWxGatewayInfo(String productid, OnWxGatewayCallback callback) {
        // The code is the MD5 of the time in 100-second steps joined with productid. For example,
        // 1700000000000 ms / 100000 = 17000000, so "17000000" + productid is hashed, and the code
        // changes every 100 seconds. This call uses its own credentials, not mGatewayParam, so it
        // does not depend on setGatewayParam.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("wxcameraapplication")
                .setCode(MD5Utils.encrypt(System.currentTimeMillis() / 100000 + productid))
                .setAccessID("YOUR_ACCESS_ID")
                .setKey("YOUR_ACCESS_KEY")
                .setVer("1.0")
                .setProductid(productid);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_WX, deviceRequestBean, WxGatewayInfoResponse.class);
    }

    /**
     * 获取网关信息
     *
     * @param callback 返回<{@link GatewayResponse }>
     */
    @Override
    public void getGatewayInfo(OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getgatewayinfo")
                .setCode(217)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, GatewayResponse.class);
    }

    /**
     * 获取网关信息
     *
     * @param param    网关参数
     * @param callback 返回<{@link GatewayResponse }>
     */
    @Override
    public void getGatewayInfo(GatewayParam param, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getgatewayinfo")
                .setCode(217)
                .setAccessID(param.getAccessId())
                .setKey(param.getKey())
                .setBindid(param.getBindid())
                .setBindstr(param.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, GatewayResponse.class);
    }

    /**
     * 获取网关状态
     *
     * @param callback 返回<{@link GatewayStatusResponse }>
     */
    @Override
    public void getGatewayStatus(OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getgatewaystate")
                .setCode(224)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());

        // Sent to the manage endpoint, unlike getGatewayInfo, which uses the control endpoint.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, GatewayStatusResponse.class);
    }

    /**
     * 从云端主动获取网关状态
     *
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void getRealTimeGatewayStatus(OnDeviceResultCallback callback) {
        // Stores the callback in both fields before sending. A later call replaces both.
        mOnDeviceResultCallback = callback;
        mOnRealTimeGatewayStatusCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getgatewayinfo")
                .setCode(217)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());
        // Same act and code as getGatewayInfo, but the response is parsed only as BaseResponse.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改网关展示名称
     *
     * @param bindname 网关名
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void updateGatewayName(String bindname, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("altergatewayname")
                .setCode(218)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setBindname(bindname);//网关名称

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 重置网关
     *
     * @param type     {@link GatewayResetType}
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void resetGateway(GatewayResetType type, OnDeviceResultCallback callback) {
        // type must be non-null, because its value is read while the request is being built.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("resetgateway")
                .setCode(219)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setType(type.getType());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 添加设备
     *
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void addDevice(OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("adddevs")
                .setCode(200)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 用于配置扫描到的设备加入网关
     *
     * @param IEEE     扫描到的IEEE地址  String类型列表
     * @param callback 返回<{@link BaseResponse}>
     */
    @Override
    public void addDeviceWithIEEE(List<String> IEEE, OnDeviceResultCallback callback) {
        List<DeviceInfo> devices = new ArrayList<>();
        // A null list sends an empty devs list instead of failing. Each address becomes a
        // DeviceInfo that carries only its value.
        if (IEEE != null) {
            for (int i = 0; i < IEEE.size(); i++) {
                devices.add(new DeviceInfo().setValue(IEEE.get(i)));
            }
        }

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("AddDeviceWithIEEE")
                .setCode(237)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devices);


        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 停止添加设备
     *
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void stopAddDevice(OnDeviceResultCallback callback) {

        // Shares act and code 237 with addDeviceWithIEEE. Only addtime and the missing devs list
        // tell the two apart.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("AddDeviceWithIEEE")
                .setCode(237)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setAddtime(0); //	开放时间  0时  停止加网

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 获取网关下设备列表
     *
     * @param callback 返回<{@link DeviceListResponse}>
     */
    @Override
    public void getDeviceList(OnDeviceListCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getdevrefresh")
                .setCode(203)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setOption(0);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, DeviceListResponse.class);
    }

    /**
     * 删除一个或多个设备
     *
     * @param deviceList 要删除的设备集合
     * @param callback   成功回调的值是删除的设备数量，失败的值是失败前已删除的设备数量
     */
    @Override
    public void deleteDevices(final List<DeviceInfo> deviceList, final OnDeviceResultCallback callback) {


        // Names are joined with "、", e.g. A, B, C gives "A、B、C", and an empty list gives "". This
        // is built before the thread starts because the thread empties the list.
        String name = "";
        for (int i = 0; i < deviceList.size(); i++) {
            if (i != deviceList.size() - 1){
                name = name + deviceList.get(i).getName() + "、";
            }else {
                name = name + deviceList.get(i).getName();
            }

        }


        // A final copy so the anonymous thread and callback can capture it.
        final String finalName = name;
        // Deletes devices one at a time on a background thread. Each pass sends a request for the
        // head of the list, then polls until its callback clears isRun, so requests never overlap.
        // The caller's list is consumed: each success removes index 0, and an error clears it.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int allNum = deviceList.size();
                // This is a one-element array so the anonymous callback can change the flag that
                // the polling loop reads.
                final boolean[] isRun = {false};
                // The loop only counts passes. The device is always read from index 0, so progress
                // comes from removing entries, not from i.
                for (int i = deviceList.size(); i > 0; i--) {
                    isRun[0] = true;
                    // After onError has cleared the list, this return stops the thread before any
                    // further request is sent.
                    if (deviceList.size() < 1) {
                        return;
                    }
                    deleteDeviceForOne(deviceList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... objects) {
                            // Success is reported while the last entry is still in the list (it is
                            // removed below). The value is the original count, e.g. "3" for three
                            // devices.
                            if (deviceList.size() <= 1) {
                                callback.onSuccess(allNum + "");

                                // The record is written only when the user has home info and
                                // appType is 1. Action "201" matches the deletedev code, and the
                                // bind comes from the first entry of the current home's bind list.
                                if(TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1){
                                    // 保存设备操作记录
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(new DeviceOperation()
                                            .setAction("201")
                                            .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                            .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                            .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                            .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                            .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                            .setName(finalName)
                                            .setUptime((System.currentTimeMillis() / 1000) + "")
                                            .setUpload(false)
                                            .setExpand("删除设备"));

                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }
                            }
                            if (deviceList.size() > 0) {
                                deviceList.remove(0);
                            }
                            isRun[0] = false;
                        }

                        @Override
                        public void onError(String code, String msg) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + msg);
                            // The second argument is the number deleted before the failure, not
                            // the message. For example, with 3 devices and the second one failing,
                            // the result is 3 - 2 = "1". The message only goes to the log.
                            callback.onError(code, allNum - deviceList.size() + "");
                            deviceList.clear();
                            isRun[0] = false;
                        }
                    });
                    // Polls every 200 ms until the callback runs. An interrupt is only logged and
                    // polling goes on, so the thread ends only after a callback.
                    while (isRun[0]) try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    String deleteName;

    /**
     * 删除一个设备
     *
     * @param DevList  要删除的设备
     * @param callback 结果回调
     */
    private void deleteDeviceForOne(DeviceInfo DevList, OnDeviceResultCallback callback) {
        // Overwrites the shared callback field, so only the most recent pending callback is held
        // here.
        mOnDeviceResultCallback = callback;

        // Also shared per instance, so it holds the name of the device most recently passed here.
        deleteName = DevList.getName();

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(DevList);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("deletedev")
                .setCode(201)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(deviceInfoList);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改设备名称
     *
     * @param devList  类型为  {@link List<DeviceInfo>}
     * @param callback 结果回调
     */
    @Override
    public void updateDeviceName(List<DeviceInfo> devList, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("alterdevname")
                .setCode(202)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList); //设备列表  类型为  {@link List<DeviceInfo>}

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, UpdateDeviceNameResponse.class);
    }

    /**
     * 获取设备在线或离线
     *
     * @param devList  类型为  {@link List<DeviceInfo>}
     * @param callback 返回<{@link DeviceStatusResponse}>
     */
    @Override
    public void getDeviceLineStatus(List<DeviceInfo> devList, OnDeviceStatusCallback callback) {

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getdevonline")
                .setCode(205)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList); //设备列表  类型为  {@link List<DeviceInfo>}

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, DeviceStatusResponse.class);
    }

    /**
     * 获取设备开关状态
     *
     * @param devList  类型为  {@link List<DeviceInfo>}
     * @param callback 返回<{@link DeviceStatusResponse}>
     */
    @Override
    public void getDeviceSwitchStatus(List<DeviceInfo> devList, OnDeviceStatusCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("getdevstate")
                .setCode(204)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList); //设备列表  类型为  {@link List<DeviceInfo>}

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, DeviceStatusResponse.class);
    }

    /**
     * 设置设备开关状态
     *
     * @param devInfo  {@link DeviceInfo}
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void setDeviceSwitchStatus(DeviceInfo devInfo, OnDeviceResultCallback callback) {
        // The single device is wrapped in a list because the request always carries a devs list.
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(devInfo);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct("controlstate")
                .setCode(220)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList); //设备列表  类型为  {@link List<DeviceInfo>}

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

}
