package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.TalvaTorDevice;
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
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.BasePushResponse;
import com.talvator.smart.device.bean.response.CCTLampStatusResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerResponse;
import com.talvator.smart.device.bean.response.CentralAirConditionerStatesResponse;
import com.talvator.smart.device.bean.response.ColorAmbianceLampStatusResponse;
import com.talvator.smart.device.bean.response.CurtainMotorDevResponse;
import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.DeviceStatusResponse;
import com.talvator.smart.device.bean.response.DoorLockDeviceResponse;
import com.talvator.smart.device.bean.response.DryingRackResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.GatewayStatusResponse;
import com.talvator.smart.device.bean.response.GroupResponse;
import com.talvator.smart.device.bean.response.IRepeaterCodeBlockResponse;
import com.talvator.smart.device.bean.response.IRepeaterVerResponse;
import com.talvator.smart.device.bean.response.PMStatusResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.device.bean.response.SceneResponse;
import com.talvator.smart.device.bean.response.SceneSwitchResponse;
import com.talvator.smart.device.bean.response.StandardBatteryResponse;
import com.talvator.smart.device.bean.response.SwitchSpeedResponse;
import com.talvator.smart.device.bean.response.TaskResponse;
import com.talvator.smart.device.bean.response.ThermostaResponse;
import com.talvator.smart.device.bean.response.TimerTaskResponse;
import com.talvator.smart.device.bean.response.UpdateDeviceNameResponse;
import com.talvator.smart.device.bean.response.WxGatewayInfoResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerStatesCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.callback.OnPMDevCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.R;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.LogUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single entry point for the device, gateway, group, scene and task requests. Every result it
 * produces is delivered through disposeResultCode, which hands it to mHandler.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,
        PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {


    @NonNull
    private final Handler mHandler;

    /**
     * Parses one raw response body and routes it to callback on mHandler's thread. The body is
     * first classified by substrings of its text, then by the code field, then by the runtime type
     * Gson built from classOfT. Each branch casts callback to a specific interface, so the caller
     * must pass the callback type that matches classOfT and the request. A mismatch outside the
     * parse try blocks throws ClassCastException on the handler thread.
     */
    public void disposeResultCode(final OnBaseCallback callback, final String content, final DeviceRequestBean deviceRequestBean, final Class classOfT) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                BasePushResponse response2 = null;
                PushStatusResponse response1 = null;
                // deviceRequestBean must be non-null: it is read here and again in the act switch,
                // and a null would throw inside the posted Runnable.
                Log.e("DeviceApiRequest", "disposeResultCode: " + deviceRequestBean.getAct());
                // Order matters. A body containing "ErrorMsg" is always treated as a push-style
                // reply, even if it also contains "total". Any other body containing "total"
                // anywhere in its text is parsed as a push status, whatever classOfT the request
                // expected.
                if (content.contains("ErrorMsg")) {
                    try {
                        // The cast sits inside the try, so a classOfT that is not a
                        // BasePushResponse ends as error "92" rather than an exception.
                        response2 = (BasePushResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    // fromJson can return null without throwing. That case is also reported as
                    // "92", with its own message.
                    if (null == response2) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    // If ErrorMsg is absent (null), no callback fires at all. Only the exact,
                    // case-sensitive text "Success" counts as success. Any other text is passed
                    // through as the message of error "100".
                    if (null != response2.getErrorMsg()) {
                        if (response2.getErrorMsg().equals("Success")) {
                            ((OnDeviceResultCallback) callback).onSuccess("success");
                        } else {
                            callback.onError("100", response2.getErrorMsg());
                        }
                    }
                } else if (content.contains("total")) {
                    try {
                        // classOfT must produce a PushStatusResponse here, and callback must be an
                        // OnPushStatusCallback.
                        response1 = (PushStatusResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);

                    } catch (Exception e) {
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    if (null == response1) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    ((OnPushStatusCallback) callback).onSuccess(response1);
                } else {
                    try {
                        response = (BaseResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "fromJson: " + e.getMessage());
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    if (response == null) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    // Only the listed codes answer the caller. Any other code, such as 106, leaves
                    // callback without a success or an error.
                    switch (response.getCode()) {
                        case 0:
                            callback.onError(String.valueOf(0), "\u8bf7\u6c42\u6267\u884c\u5931\u8d25");
                            break;
                        case 1:
                            // The first matching instanceof wins. A response class that extends
                            // another class in this chain must be tested before its parent.
                            if (response instanceof GatewayResponse) {
                                GatewayResponse gatewayResponse = (GatewayResponse) response;
                                TalvaTorDevice.getInstance().saveGatewayData(gatewayResponse);
                                ((OnDeviceResultCallback) callback).onSuccess("success");
                            } else if (response instanceof GatewayStatusResponse) {
                                GatewayStatusResponse gatewayStatusResponse = (GatewayStatusResponse) response;
                                LogUtils.e("DeviceApiRequest", "run: 网关状态" + gatewayStatusResponse.getDev().getOnline());
                                ((OnDeviceResultCallback) callback).onSuccess(String.valueOf(gatewayStatusResponse.getDev().getOnline()));
                            } else if (response instanceof DeviceListResponse) {
                                // Assumes the dev list is present; a null list throws here.
                                List<DeviceBean> deviceBeanList = ((DeviceListResponse) response).getDev();
                                for (int i = 0; i < deviceBeanList.size(); i++) {
                                    if (deviceBeanList.get(i).getDeviceid() == 2) {
                                        // For devices with deviceid 2, zonetype is derived from
                                        // how often the device's IEEE text occurs in the raw body.
                                        // For example, four occurrences split the body into five
                                        // pieces, and (5 - 1) / 2 = 2; three occurrences give 1 by
                                        // integer division. split treats IEEE as a regex and drops
                                        // trailing empty pieces, so an occurrence at the very end
                                        // of the body is not counted.
                                        deviceBeanList.get(i).setZonetype((content.split(deviceBeanList.get(i).getIEEE()).length - 1) / 2);
                                    }
                                }
                                ((OnDeviceListCallback) callback).onSuccess(deviceBeanList);
                            } else if (response instanceof DeviceStatusResponse) {
                                ((OnDeviceStatusCallback) callback).onSuccess(((DeviceStatusResponse) response).getDev());
                            } else if (response instanceof UpdateDeviceNameResponse) {
                                // No success is delivered for a rename. Only the delayed
                                // MyRunnable is scheduled, and it reports failure through
                                // mOnDeviceResultCallback if that is still set when it runs.
                                runnableCallback = new MyRunnable();
                                mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                            } else if (response instanceof DoorLockDeviceResponse) {
                                ((OnDeviceResultCallback) callback).onSuccess(((NoticeBean) ((DoorLockDeviceResponse) response).getDev().get(0)).getValue());
                            } else if (response instanceof IRepeaterVerResponse) {
                                ((OnDeviceResultCallback) callback).onSuccess(((DeviceInfo) ((IRepeaterVerResponse) response).getDev().get(0)).getValue());
                            } else if (response instanceof GroupResponse) {
                                ((OnGroupCallback) callback).onSuccess(((GroupResponse) response).getGroups());
                            } else if (response instanceof SceneResponse) {
                                SceneResponse sceneResponse = (SceneResponse) response;
                                // Reverses the list inside the response object itself, so the
                                // callback receives the scenes in the opposite order from the
                                // body.
                                Collections.reverse(sceneResponse.getScenes());
                                ((OnSceneCallback) callback).onSuccess(sceneResponse.getScenes());
                            } else if (response instanceof TaskResponse) {
                                ((OnTaskCallback) callback).onSuccess(((TaskResponse) response).getTasks());
                            } else if (response instanceof TimerTaskResponse) {
                                ((OnTimerTaskCallback) callback).onSuccess(((TimerTaskResponse) response).getTimertasks());
                            } else if (response instanceof CentralAirConditionerResponse) {
                                ((OnCentralAirConditionerCallback) callback).onSuccess(((CentralAirConditionerResponse) response).getDev());
                            } else if (response instanceof CentralAirConditionerStatesResponse) {
                                ((OnCentralAirConditionerStatesCallback) callback).onSuccess(((CentralAirConditionerStatesResponse) response));
                            } else if (response instanceof IRepeaterCodeBlockResponse) {
                                ((OnIRepeaterCodeBlockCallback) callback).onSuccess(((IRepeaterCodeBlockResponse) response).getDev());
                            } else if (response instanceof CurtainMotorDevResponse) {
                                ((OnCurtainMotorCallback) callback).onSuccess(((CurtainMotorDevResponse) response).getDev());
                            } else if (response instanceof SwitchSpeedResponse) {
                                ((OnSwitchSpeedCallback) callback).onSuccess(((SwitchSpeedResponse) response).getDev());
                            } else if (response instanceof SceneSwitchResponse) {
                                ((OnSceneSwitchCallback) callback).onSuccess(((SceneSwitchResponse) response).getLinkrecord());
                            } else if (response instanceof PMStatusResponse) {
                                ((OnPMDevCallback) callback).onSuccess(((PMStatusResponse) response).getDevstate());
                            } else if (response instanceof ColorAmbianceLampStatusResponse) {
                                ((OnColorAmbianceLampStatusCallback) callback).onSuccess(((ColorAmbianceLampStatusResponse) response).getDev());
                            } else if (response instanceof CCTLampStatusResponse) {
                                ((OnCCTLampStatusCallback) callback).onSuccess(((CCTLampStatusResponse) response).getDev());
                            } else if (response instanceof MeterSocketBeanResponse) {
                                ((OnMeteringSocketAllStatusCallback) callback).onSuccess(((MeterSocketBeanResponse) response).getDevstate());
                            }else if (response instanceof ThermostaResponse) {
                                // The state is flattened into separate arguments. A missing
                                // devstate or state object throws here instead of reaching the
                                // callback.
                                ThermostaResponse thermostaResentity=(ThermostaResponse) response;
                                ((OnThermostaAllStatusCallback) callback).onSuccess(thermostaResentity.getDevstate().getUuid()
                                        ,thermostaResentity.getDevstate().getState().getWindspeed()
                                        ,thermostaResentity.getDevstate().getState().getState()
                                        ,thermostaResentity.getDevstate().getState().getMode()
                                        ,thermostaResentity.getDevstate().getState().getLocalTemperature()
                                        ,thermostaResentity.getDevstate().getState().getCurrentTemperature()
                                        ,thermostaResentity.getDevstate().getState().getLockedState()
                                        ,thermostaResentity.getDevstate().getState().getMinTemperature()
                                        ,thermostaResentity.getDevstate().getState().getMaxTemperature());
                            }else if (response instanceof DryingRackResponse) {
                                DryingRackResponse dryingRackResponse=(DryingRackResponse) response;
                                ((OnDryingRackAllStatusCallback) callback).onSuccess(dryingRackResponse.getDevstate().getState().getMotorOperation()
                                        ,dryingRackResponse.getDevstate().getState().getIllumination()
                                        ,dryingRackResponse.getDevstate().getState().getDisinfection()
                                        ,dryingRackResponse.getDevstate().getState().getDrying()
                                        ,dryingRackResponse.getDevstate().getState().getMotorWorking()
                                        ,dryingRackResponse.getDevstate().getState().getAirDrying()
                                        ,dryingRackResponse.getDevstate().getTime().getDisinfection()
                                        ,dryingRackResponse.getDevstate().getTime().getDrying()
                                        ,dryingRackResponse.getDevstate().getTime().getAirDrying());
                            }else if (response instanceof StandardBatteryResponse) {
                                ((OnStandardBatteryCallback) callback).onSuccess(((StandardBatteryResponse) response).getDevstate().getState().getStandardBattery()/2);
                            }else if (response instanceof WxGatewayInfoResponse) {
                                WxGatewayInfoResponse wxGatewayInfoResponse = (WxGatewayInfoResponse) response;
                                ((OnWxGatewayCallback) callback).onSuccess(wxGatewayInfoResponse.getCode()+"",wxGatewayInfoResponse.getUserID(),wxGatewayInfoResponse.getUserKey());
                            } else {
                                // A switch on a String throws NullPointerException when getAct()
                                // is null. Acts not listed fall to default and get an immediate
                                // "success".
                                switch (deviceRequestBean.getAct()) {
                                    case "getgatewayinfo":
                                    case "deletedev":/*删除一个设备*/
                                    case "deletescenemembers":/*删除场景成员*/
                                    case "ResetSceneName":  /*修改场景名称*/
                                        // For these acts the callback argument is not answered
                                        // here. After delayMillis * 1000 ms, MyRunnable reports
                                        // failure via mOnDeviceResultCallback, but only if that
                                        // field is still non-null then.
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "SetDeviceTask":
                                        if (null != mOnDeviceResultCallback) {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        } else {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "SetSceneTimerTask"://设置场景定时任务
                                        if (null != mOnDeviceResultCallback) {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        } else {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "deleteTasks":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "SetGroups":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "DeleteGroups":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "ResetGroupName":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "setscenes"://创建场景
                                        if (null != mOnDeviceResultCallback) {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        } else {
                                            runnableCallback = new DeviceApiRequest.MyRunnable();
                                        }
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "setDeviceTimerTask":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "resetDeviceTimerTask":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "deleteDeviceTimerTask":
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    case "controlstate"://控制设备
                                    // These acts need no follow-up, so success is reported at
                                    // once.
                                    case "resetgateway":
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                    case "getcentralairconditionstates"://获取中央空调状态
                                    case "getRSSI"://获取网关信号强度
                                        runnableCallback = new DeviceApiRequest.MyRunnable();
                                        mHandler.postDelayed(runnableCallback, delayMillis * 1000);
                                        break;
                                    default:
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                }
                            }
                            break;
                        case 2:
                            // Code 2 is always read as a WeChat gateway reply. This cast is
                            // outside any try, so a response of another type throws
                            // ClassCastException on the handler thread.
                            WxGatewayInfoResponse wxGatewayInfoResponse = (WxGatewayInfoResponse) response;
                            ((OnWxGatewayCallback) callback).onSuccess(wxGatewayInfoResponse.getCode()+"",wxGatewayInfoResponse.getUserID(),wxGatewayInfoResponse.getUserKey());
                            break;
                        // Each error code is passed to onError as its decimal text with a fixed
                        // message; 106 has no case, so it stays silent.
                        case 100:
                            callback.onError(String.valueOf(100), "\u63d0\u4ea4\u6570\u636e\u9519\u8bef");
                            break;
                        case 101:
                            callback.onError(String.valueOf(101), "\u7f51\u5173\u8fde\u63a5\u5931\u8d25");
                            break;
                        case 102:
                            callback.onError(String.valueOf(102), "key\u4e0d\u5b58\u5728");
                            break;
                        case 103:
                            callback.onError(String.valueOf(103), "\u7f51\u5173\u4e0d\u5b58\u5728");
                            break;
                        case 104:
                            // No devices on the gateway: a device list request gets an empty list
                            if(callback instanceof OnDeviceListCallback){
                                ((OnDeviceListCallback)callback).onSuccess(new ArrayList<DeviceBean>());
                            }else{
                                callback.onError(String.valueOf(104), "get gateway no datas");
                            }
                            break;
                        case 105:
                            callback.onError(String.valueOf(105), "\u975ehttps\u8bf7\u6c42");
                            break;
                        case 107:
                            callback.onError(String.valueOf(107), "\u8bbe\u5907\u4e0d\u5728\u7ebf");
                            break;
                        case 108:
                            callback.onError(String.valueOf(108), "\u95e8\u9501\u8fdc\u7a0b\u5f00\u9501\u672a\u6fc0\u6d3b");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Used as seconds: every use multiplies it by 1000, so 10 gives a 10 000 ms timeout.
     */
    int delayMillis = 10;


    /**
     * The target MyRunnable reports a timeout to. It is cleared once the report is made.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;
    /**
     * Holds only the most recently scheduled timeout; each new scheduling overwrites the reference
     * to the previous one.
     */
    Runnable runnableCallback;


    /**
     * Delayed timeout that reports a request failure unless mOnDeviceResultCallback has already
     * been cleared.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The null check plus the clearing below make the failure fire at most once. Any
            // further queued timeouts find null and do nothing.
            if (null != mOnDeviceResultCallback) {
                // Needs TalvaTorSdk to have a context set, because the message is read from its
                // resources.
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                mOnDeviceResultCallback = null;
            }
        }
    }



}
