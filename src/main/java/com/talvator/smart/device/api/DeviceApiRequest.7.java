package com.talvator.smart.device.api;
import android.support.annotation.NonNull;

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
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.GroupResponse;
import com.talvator.smart.device.bean.response.IRepeaterCodeBlockResponse;
import com.talvator.smart.device.bean.response.IRepeaterVerResponse;
import com.talvator.smart.device.bean.response.SceneSwitchResponse;
import com.talvator.smart.device.bean.response.SwitchSpeedResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds and sends device API requests for every feature interface listed here. Each request
 * method copies the gateway credentials into a fresh DeviceRequestBean, sets an act name and a
 * numeric code, and passes it to startRequest along with the class used to parse the reply.
 */
public class DeviceApiRequest extends Base implements
        GatewayIF,
        LockHomeIF,
        DoorMagneticIF,
        SwitchDeviceIF,
        InfraredRepeaterIF,
        GroupIF,
        SceneIF,
        TaskIF,
        TimerTaskIF,
        CentralAirConditionersIF,
        CurtainMotorDevIF,
        PushIF,
        DefenceAreaIF,
        PMDevIF,
        ElectricMeterDevIF,
        ColorAmbianceLampDevIF,
        CCTLampDevIF,
        LampDevIF,
        ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF,
        DryingRackIF, GetDeviceStandardBatteryIF {


    /**
     * Every request method reads this at build time without a null check, so it must be set before
     * any request is made or the call fails with a NullPointerException. Credentials are read per
     * call, so a replaced value takes effect on the next request.
     */
    GatewayParam mGatewayParam;

    /**
     * Plain ArrayLists with no duplicate check: registering the same listener twice adds it twice,
     * and one unregister removes only the first copy.
     */
    List<OnSensorListener> mOnSensorListListener = new ArrayList<>();


    List<OnSwitchListener> switchListListener = new ArrayList<>();

    List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();

    List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();




    /**
     * remove() with a listener that was never added leaves the list unchanged.
     */
    @Override
    public void unRegisterDevListener(OnSensorListener onSensorListener) {
        mOnSensorListListener.remove(onSensorListener);
    }

    @Override
    public void registerDevListener(OnSwitchListener onSwitchListener) {
        switchListListener.add(onSwitchListener);
    }

    @Override
    public void unRegisterDevListener(OnSwitchListener onSwitchListener) {
        switchListListener.remove(onSwitchListener);
    }

    // Switch，Speed  control
    @Override
    public void setSwitchSpeed(String uuid, int speed, OnDeviceResultCallback mOnSwitchDeviceResultCallback) {

        // Even a single-device command travels as a one-element devs list.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // The speed is sent as its decimal string, so speed 3 becomes "3".
        list.add(new DeviceInfo().setUuid(uuid).setValue("" + speed));
        // Act name and code are set side by side. Keep them paired when adding or copying a
        // request.
        deviceRequestBean.setAct("setfreshairpanelwindspeed")
                .setCode(269)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        String url = ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL;
        // BaseResponse is used where the command only needs a success or failure reply.
        startRequest(mOnSwitchDeviceResultCallback, url, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback) {
        // A read request carries only the uuid. The speed comes back parsed as
        // SwitchSpeedResponse.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getfreshairpanelwindspeed")
                .setCode(270)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // The reply type chosen here decides how the callback's result is parsed, so it must match
        // the act sent.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SwitchSpeedResponse.class);
    }

    // SceneSwitch
    @Override
    public void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback onSceneSwitchCallback) {
        // Asks for the switch's linking records, parsed as SceneSwitchResponse.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getlinkingrecords")
                .setCode(265)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(onSceneSwitchCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SceneSwitchResponse.class);

    }

    @Override
    public void setSceneSwitchBindDevice(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> deviceLinkList = new ArrayList<>();
        // All target uuids ride on the one DeviceInfo for the source switch, not one entry per
        // target.
        deviceLinkList.add(new DeviceInfo().setUuid(uuid).setTargetuuids(list));
        deviceRequestBean.setAct("linkingtargetdevices")
                .setCode(263)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(deviceLinkList);
        String url = ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL;
        startRequest(onDeviceResultCallback, url, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void setSceneSwitchBindScene(String uuid, String sceneId, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // Binds the switch to a single scene by id, unlike the device binding, which takes a list.
        list.add(new DeviceInfo().setUuid(uuid).setTargetsceneid(sceneId));
        deviceRequestBean.setAct("linkingscenes")
                .setCode(264)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        String url = ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL;
        startRequest(onDeviceResultCallback, url, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void deleteSceneSwitchBindDevices(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback) {

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> deviceLinkList = new ArrayList<>();
        // Same shape as the bind request: the listed target uuids are unlinked from this switch.
        deviceLinkList.add(new DeviceInfo().setUuid(uuid).setTargetuuids(list));
        deviceRequestBean.setAct("deletelinkingtargetdevices")
                .setCode(266)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(deviceLinkList);
        String url = ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL;
        startRequest(onDeviceResultCallback, url, deviceRequestBean, BaseResponse.class);
    }

    //=======Infrared Repeater========
    @Override
    public void getIRepeaterVer(String uuid, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("GetFirmwareVersion")
                .setCode(238)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        String url = ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL;
        // The version reply is parsed as IRepeaterVerResponse. Its firmware version is what the
        // matching, key and code-group requests below send back.
        startRequest(onDeviceResultCallback, url, deviceRequestBean, IRepeaterVerResponse.class);
    }

    @Override
    public void startIRepeaterMatching(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // Matching sends the device's firmware version and infrared device type taken from the
        // bean, so the bean must already carry them.
        list.add(new DeviceInfo()
                .setUuid(deviceBean.getUuid())
                .setFirmwareVersion(deviceBean.getFirmwareVersion())
                .setInfraredDeviceType(deviceBean.getInfraredDeviceType()));
        deviceRequestBean.setAct("MatchInfrared")
                .setCode(239)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void sendIRepeaterKey(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // The function key is sent as a string built with String.valueOf.
        list.add(new DeviceInfo()
                .setUuid(deviceBean.getUuid())
                .setFirmwareVersion(deviceBean.getFirmwareVersion())
                .setInfraredDeviceType(deviceBean.getInfraredDeviceType())
                .setFunctionKey(String.valueOf(deviceBean.getFunctionKey())));
        deviceRequestBean.setAct("ControlInfrared")
                .setCode(240)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // The code-group query carries the uuid and firmware version. Blocks come back as
        // IRepeaterCodeBlockResponse.
        list.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion));
        deviceRequestBean.setAct("QueryInfrared")
                .setCode(242)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterCodeBlockResponse.class);
    }


    @Override
    public void addInfraredStudyKey(String deviceUUID, Integer deviceType, String uuid, Integer code,
                                    @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // code is an Integer, so String.valueOf picks the Object overload: a null code is sent as
        // the text "null", and 12 is sent as "12".
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid)
                .setInfraredDeviceType(deviceType)
                .setFunctionKey(String.valueOf(code)));
        deviceRequestBean.setAct("studyInfrared")
                .setCode(241)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteInfraredStudyKey(String deviceUUID, Integer deviceType, String uuid, Integer code,
                                       @NonNull OnDeviceResultCallback callback) {

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // Built with the same fields as the study request, so the same arguments identify the key
        // to delete.
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid).setInfraredDeviceType(deviceType).setFunctionKey(String.valueOf(code)));
        deviceRequestBean.setAct("deleteInfrared")
                .setCode(243)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteAllStudyKey(String deviceUUID, String uuid, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // No function key or device type is set, so this request names only the device and the
        // uuid argument.
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid));
        deviceRequestBean.setAct("deleteallinfrared")
                .setCode(244)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void registerDevListener(OnIRepeaterListener onIRepeaterListener) {
        // Same list rules as the other listeners: duplicates are kept and each unregister drops
        // one copy.
        mOnIRepeaterListener.add(onIRepeaterListener);
    }

    @Override
    public void unRegisterDevListener(OnIRepeaterListener onIRepeaterListener) {
        mOnIRepeaterListener.remove(onIRepeaterListener);
    }

    @Override
    public void registerDevListener(OnGroupListener groupChangeListener) {
        mOnGroupListenerList.add(groupChangeListener);
    }

    @Override
    public void unRegisterDevListener(OnGroupListener groupChangeListener) {
        mOnGroupListenerList.remove(groupChangeListener);
    }

    @Override
    public void getAllGroups(OnGroupCallback onGroupCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // No devs or groups list is attached; the request asks for all groups.
        deviceRequestBean.setAct("GetGroups")
                .setCode(607)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());
        // Group requests go to the device-scene control URL, not the device control URL used
        // above.
        startRequest(onGroupCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void getGroup(Integer groupId, OnGroupCallback onGroupCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> list = new ArrayList<>();
        // A one-element groups list carries the group id. A null groupId is passed through as is.
        list.add(new GroupBean().setGroupID(groupId));
        deviceRequestBean.setAct("GetGroupMembers")
                .setCode(610)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setGroups(list);
        startRequest(onGroupCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }


}
