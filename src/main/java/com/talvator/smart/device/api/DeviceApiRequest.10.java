package com.talvator.smart.device.api;
import android.text.TextUtils;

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
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerStatesResponse;
import com.talvator.smart.device.bean.response.CurtainMotorDevResponse;
import com.talvator.smart.device.bean.response.PMStatusResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerStatesCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnPMDevCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * desc   : 设备API请求
 * </p>
 */

public class DeviceApiRequest extends Base
        implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF,
        PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF,
        CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF,
        GetDeviceStandardBatteryIF {

    /**
     * Only deleteTimerTaskWithDevice, updateTimerTaskWithDevice, reportCentralAirConditionerStates
     * and setDefenseStatus overwrite this. It holds the callback of whichever of those four ran
     * last, and each of them also passes its callback to startRequest.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;
    List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();
    /**
     * Every request method reads this without a null check, so it must be set before any call.
     * Otherwise the call throws NullPointerException before startRequest is reached.
     */
    GatewayParam mGatewayParam;

    @Override
    public void deleteTimerTaskWithDevice(TimerTaskBean timerTask, OnDeviceResultCallback callback) {
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        // A single task is wrapped in a one-element list. A null task is still added, since
        // ArrayList accepts null.
        timertasks.add(timerTask);
        requestBean.setAct("deleteDeviceTimerTask")
                   .setCode(623)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setTimertasks(timertasks);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void updateTimerTaskWithDevice(TimerTaskBean timerTank, OnDeviceResultCallback callback) {
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        // Same wrapping as the delete call. Only the act and code differ, and the URL is the same.
        timertasks.add(timerTank);
        requestBean.setAct("resetDeviceTimerTask")
                   .setCode(624)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setTimertasks(timertasks);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void updateTimerTaskWithGroup(TimerTaskBean timerTask, OnDeviceResultCallback callback) {
        // Unlike the two device timer-task methods, this leaves mOnDeviceResultCallback unchanged.
        // The callback only goes to startRequest.
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        timertasks.add(timerTask);
        requestBean.setAct("resetGroupTimerTask")
                   .setCode(625)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setTimertasks(timertasks);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        // The uuid is wrapped in a one-element devs list. getPMStatus, getPowerValue and
        // getCentralAirConditionerStates set it on the request itself instead.
        devs.add(new DeviceInfo().setUuid(uuid));
        requestBean.setAct("getcentralaircondition")
                   .setCode(258)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                CentralAirConditionerResponse.class);
    }

    @Override
    public void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevices,
                                               OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        // All given child devices go under a single uuid entry in a one-element devs list.
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct("setcentralairconditionstatus")
                   .setCode(259)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerTemp(String uuid, int childDeviceId, int temp,
                                             OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        List<ChildDevice> childDevices = new ArrayList<>();
        // One child device carries the target in its value field. For example, childDeviceId 2 and
        // temp 26 give devs = [{uuid, childdevices: [{childdeviceid 2, value 26}]}].
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(temp));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct("setcentralairconditiontemperature")
                   .setCode(260)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerMode(String uuid, int childDeviceId, int mode,
                                             OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        List<ChildDevice> childDevices = new ArrayList<>();
        // Same request shape as the temperature call, with the mode in the value field.
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(mode));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct("setcentralairconditionmode")
                   .setCode(261)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void setCentralAirConditionerSpeed(String uuid, int childDeviceId, int speed,
                                              OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        List<ChildDevice> childDevices = new ArrayList<>();
        // Same request shape as the temperature call, with the speed in the value field.
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(speed));

        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct("setcentralairconditionwindspeed")
                   .setCode(262)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getCentralAirConditionerStates(String uuid,
                                               OnCentralAirConditionerStatesCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("getcentralairconditionallstates")
                   .setCode(268)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setUuid(uuid);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                CentralAirConditionerStatesResponse.class);
    }

    @Override
    public void reportCentralAirConditionerStates(String uuid, int childDeviceId,
                                                  OnDeviceResultCallback callback) {
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        List<ChildDevice> childDevices = new ArrayList<>();
        // The child device carries only its id, with no value. Unlike
        // getCentralAirConditionerStates, which sets the uuid on the request itself with code 268,
        // this wraps it in devs with code 267 and parses the reply as a plain BaseResponse.
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct("getcentralairconditionstates")
                   .setCode(267)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnCurtainMotorListener onCurtainMotorListener) {
        // ArrayList keeps duplicates and nulls, and nothing checks for an existing entry, so
        // registering the same listener twice keeps two entries.
        mOnCurtainMotorListenerList.add(onCurtainMotorListener);
    }

    @Override
    public void unRegisterDevListener(OnCurtainMotorListener onCurtainMotorListener) {
        // ArrayList.remove(Object) drops only the first equal entry and does nothing if it is
        // absent. A listener registered twice needs two calls.
        mOnCurtainMotorListenerList.remove(onCurtainMotorListener);
    }

    @Override
    public void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        devs.add(new DeviceInfo().setUuid(uuid));
        requestBean.setAct("getlevel").setCode(231)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, requestBean,
                CurtainMotorDevResponse.class);
    }

    @Override
    public void setCurtainMotorSwitchLevel(String uuid, int level,
                                           OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        // The level goes out as a decimal string, e.g. 75 becomes "75". Writing uses act
        // controllight on the control URL, while reading the level uses the manage URL.
        devs.add(new DeviceInfo().setUuid(uuid).setValue(level + ""));
        requestBean.setAct("controllight").setCode(215)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void setPush(PushSettingBean pushSettingBean, OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // Push requests identify the user by bindid and bindstr, sent as user number and password,
        // instead of accessID and key. This request sets no act.
        requestBean.setUserNo(mGatewayParam.getBindid())
                   .setUserPass(mGatewayParam.getBindstr())
                   .setPushoption(pushSettingBean.getPushoption())
                   .setAppSN(pushSettingBean.getAppSN())
                   .setAppTAG(pushSettingBean.getAppTAG())
                   .setAppLan(pushSettingBean.getAppLan());
        // TextUtils.isEmpty is true for both null and "". An absent or empty uid or aID leaves the
        // field unset instead of sending an empty value.
        if (!TextUtils.isEmpty(pushSettingBean.getUid())) {
            requestBean.setUid(pushSettingBean.getUid() + "");
        }
        if (!TextUtils.isEmpty(pushSettingBean.getaID())) {
            requestBean.setaID(pushSettingBean.getaID() + "");
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, requestBean,
                BasePushResponse.class);
    }

    @Override
    public void getPushStatus(String uid, String aID, OnPushStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setUserNo(mGatewayParam.getBindid())
                   .setUserPass(mGatewayParam.getBindstr())
                   .setAct("getPushStatus");
        // Same rule as in setPush. uid and aID are sent only when non-empty, so either, both or
        // neither may be present.
        if (!TextUtils.isEmpty(uid))
            requestBean.setUid(uid);
        if (!TextUtils.isEmpty(aID))
            requestBean.setaID(aID);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, requestBean,
                PushStatusResponse.class);
    }

    @Override
    public void registerDefenceAreaListener(OnDefenceListener defenceListener) {
        // As with the curtain motor listeners, a repeated registration adds a second entry.
        mOnDefenceListenerList.add(defenceListener);
    }

    @Override
    public void unRegisterDefenceAreaListener(OnDefenceListener defenceListener) {
        // Removes only the first matching entry.
        mOnDefenceListenerList.remove(defenceListener);
    }

    @Override
    public void setDefenseStatus(int defenseId, int status, OnDeviceResultCallback callback) {
        this.mOnDeviceResultCallback = callback;
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // The defence password field is filled with the gateway bind string, the same value sent
        // as bindstr. No separate password is taken from the caller.
        requestBean.setAct("SetDefensestatus")
                   .setCode(626)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setDefenseid(defenseId).setDefensestatus(status).setDefensepassword(mGatewayParam.getBindstr());
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getDefenseStatus(int defenseId, OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // Reading the status sends only the defence id, without status or password fields. It also
        // leaves mOnDeviceResultCallback unchanged.
        requestBean.setAct("getdefensestatus")
                   .setCode(630)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setDefenseid(defenseId);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getPMStatus(String uuid, OnPMDevCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // The uuid is set on the request itself, not inside devs, and the reply is parsed as
        // PMStatusResponse.
        requestBean.setAct("queryPMallstate")
                   .setCode(271)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                PMStatusResponse.class);
    }

    @Override
    public void getElectricValue(String uuid, OnDeviceResultCallback callback) {
        // The electricity reading sends the uuid inside devs, while getPowerValue sets it on the
        // request itself.
        List<DeviceInfo> devs = new ArrayList<>();
        devs.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct("ReadElectricity").setCode(254).setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setDevs(devs);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getPowerValue(String uuid, OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // Only the uuid is set here, with no devs list, and the reply is parsed as a plain
        // BaseResponse.
        requestBean.setAct("getpower").setCode(272).setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

}
