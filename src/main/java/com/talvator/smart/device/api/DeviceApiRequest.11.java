package com.talvator.smart.device.api;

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
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.CCTLampStatusResponse;
import com.talvator.smart.device.bean.response.ColorAmbianceLampStatusResponse;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.bean.response.StandardBatteryResponse;
import com.talvator.smart.device.bean.response.ThermostaResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends device control and query requests to the gateway.
 */
public class DeviceApiRequest extends Base implements GatewayIF,
        LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF,
        SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF,
        PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF,
        CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF,
        DryingRackIF, GetDeviceStandardBatteryIF {

    /**
     * Every request copies the access ID, key, bind ID and bind string from this object. It must
     * be set before any method here is called, or the first read throws a NullPointerException.
     */
    GatewayParam mGatewayParam;
    /**
     * MyRunnable reads this field to find the callback that hears about a request failure.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;

    @Override
    public void getColorAmbianceLampStatus(String uuid,
                                           final OnColorAmbianceLampStatusCallback callback) {
        // Each request carries a one-element devs list, so one call addresses exactly one device.
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getrgbw1")
                .setCode(230)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        // Both lamp status queries go to the manage endpoint. The setters and the all-state
        // queries go to the control endpoint.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean,
                ColorAmbianceLampStatusResponse.class);
    }

    @Override
    public void setColorAmbianceLampColor(String uuid, int hue, int saturation,
                                          OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Hue goes in value and saturation in valueother, both as decimal text. For example, hue
        // 200 with saturation 80 sends "200" and "80".
        devList.add(new DeviceInfo().setUuid(uuid).setValue(hue + "").setValueother(saturation + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("controlhue")
                .setCode(214)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        // The reply is parsed as a plain BaseResponse, so the callback learns whether the request
        // succeeded but receives no device state.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }


    @Override
    public void setAutoColorChange(String uuid, Integer open, Integer time, Integer colorValue,
                                   OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // The three Integer arguments go into their own fields unchanged rather than being turned
        // into text like the other lamp settings.
        devList.add(new DeviceInfo().setUuid(uuid).setOption(open).setTime(time).setHue(colorValue));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("setAutomaticColorChange")
                .setCode(272)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setLampBrightness(String uuid, int brightness, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Brightness is sent as decimal text in value, so 128 becomes "128".
        devList.add(new DeviceInfo().setUuid(uuid).setValue(brightness + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("controllight")
                .setCode(215)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void getCCTLampStatus(String uuid, OnCCTLampStatusCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("gettemperature")
                .setCode(213)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean,
                CCTLampStatusResponse.class);
    }

    @Override
    public void setCCTLampCT(String uuid, int ct, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Color temperature travels in value as decimal text, in the same way as brightness.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(ct + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("controltemperature")
                .setCode(216)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setElectricClothesAirerStatus(String uuid, int status,
                                              int timeMinute, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Status travels in value and the duration in minutes in valueother. For example, status 1
        // for 30 minutes sends "1" and "30".
        devList.add(new DeviceInfo().setUuid(uuid).setValue(status + "").setValueother(timeMinute + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("ControlDryingRackState")
                .setCode(233)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setAcoustoOpticAlarmValue(String uuid, int anInt, int timeMinute,
                                          OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // This uses the same layout as the clothes airer: the state in value and the minutes in
        // valueother.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(anInt + "").setValueother(timeMinute + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("controlsoundandlightalarmstate")
                .setCode(279)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void getBrandListPath(String path, OnCodeLibraryBrandListCallback callback) {
        // The path is inserted unchanged between the base and "/brand.json", so a path of "a/b"
        // gives base + "a/b/brand.json". A trailing slash on the path would give a double slash.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path + "/brand.json",
                BrandBeanResponse.class);
    }

    @Override
    public void getModelListPath(String path, OnCodeLibraryModelListCallback callback) {
        // This is built the same way as the brand list URL, but ends in "/model.json".
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path + "/model.json",
                ModelResponse.class);
    }

    @Override
    public void downloadBinFile(String path, OnCodeLibraryBinCallback callback) {
        // Nothing is appended to the path, so it must already name the file to fetch.
        startDownloadRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path,
                ModelResponse.class);
    }

    @Override
    public void updateInfraredCodeLibrary(String uuid, String firmwareVersion, int deviceType,
                                          Integer packagesNumber, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(deviceType).setPackagenumber(packagesNumber));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("UploadInfrared")
                .setCode(246)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void infraredCodeLibrarySubPackageUpload(String uuid, Integer packageNumber,
                                                    String packageData, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Each call sends one package, identified by packageNumber, with its data carried as a
        // string.
        devList.add(new DeviceInfo().setUuid(uuid).setNumber(packageNumber).setPackageData(packageData));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("UploadInfraredPackage")
                .setCode(247)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void saveInfraredCodeLibrary(String uuid, String firmwareVersion,
                                        int deviceType, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(deviceType));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("saveInfrared")
                .setCode(245)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void getMeteringSocketAllStatus(String uuid, final OnMeteringSocketAllStatusCallback callback) {
        // Unlike the lamp status queries, the all-state queries name the device through the
        // top-level uuid and send no devs list.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getmeasuringsocketallstate")
                .setCode(273)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is parsed into MeterSocketBeanResponse, which is the type the metering socket
        // callback expects.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                MeterSocketBeanResponse.class);
    }

    @Override
    public void setLockedState(String uuid, Integer open, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // String.valueOf on a null Integer gives the text "null", and that text is what gets sent
        // as the value.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(open)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("setlockedstate")
                .setCode(274)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getthermostatallstate")
                .setCode(275)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is parsed into ThermostaResponse for the thermostat all-state callback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                ThermostaResponse.class);
    }

    @Override
    public void setThermostatTemperature(String uuid, Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // A null temperature is sent as the text "null" rather than being left out.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("setthermostattemperature")
                .setCode(276)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setThermostatWindSpeed(String uuid, Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // A null wind speed is sent as the text "null" rather than being left out.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("setthermostatwindspeed")
                .setCode(278)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setThermostatMode(String uuid, Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // A null mode is sent as the text "null" rather than being left out.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("setthermostatmode")
                .setCode(277)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void setThermostatTime(String uuid, Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // A null time is sent as the text "null" rather than being left out.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("SetLockTime")
                .setCode(248)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }

    @Override
    public void getAllDryingRackStatus(String uuid, OnDryingRackAllStatusCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("QueryDryingRackAllState")
                .setCode(252)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is parsed into DryingRackResponse for the drying rack all-state callback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                DryingRackResponse.class);
    }

    @Override
    public void getStandardBattery(String uuid, OnStandardBatteryCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // As with the other all-state queries, the device is named only by the top-level uuid.
        deviceRequestBean.setAct("getStandardBattery")
                .setCode(281)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is parsed into StandardBatteryResponse for the battery callback.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                StandardBatteryResponse.class);
    }

    // Reports a request failure to the pending result callback once, then clears it.
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The null check makes a second run do nothing, so each pending callback hears about a
            // failure at most once.
            if (mOnDeviceResultCallback != null) {
                // The error code is the text "0", not a code from the gateway, and the message is
                // read from the SDK resources, so TalvaTorSdk must already hold a context when this
                // runs.
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                // Clearing the field after reporting keeps a later run from sending a second error
                // to a caller that already got one.
                mOnDeviceResultCallback = null;
            }
        }
    }
}
