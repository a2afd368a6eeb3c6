package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.talvator.smart.base.Base;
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
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.NoticeResponse;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnFreshAirPanelSwitchListener;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnDryingRackListener;
import com.talvator.smart.device.listener.OnElectricMeterDevListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnLampListener;
import com.talvator.smart.device.listener.OnLightSensorListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.device.listener.OnWaterMeterDevListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives gateway notices and fans them out to the registered listener lists by response code,
 * cluster id, attribute id, device id and zone type. It also completes the single pending request
 * callback.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF,LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF,ThermostatDevIF,DryingRackIF,GetDeviceStandardBatteryIF {
    /**
     * Only value 1 enables local operation log entries when a pending request completes.
     */
    int appType=1;
    /**
     * Removed from mHandler just before a pending request is completed.
     */
    Runnable runnableCallback;
    /**
     * Holds at most one pending request. It is nulled after completion, except for group delete.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;
    /**
     * Read only as a gate for code 15 gateway status.
     */
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;
    List<OnDevListener> listListener = new ArrayList<>();
    List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    List<OnSwitchListener> switchListListener = new ArrayList<>();
    List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();
    List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();
    List<OnTaskListener> mOnTaskListener = new ArrayList<>();
    List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();
    List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();
    List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();
    List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();
    /**
     * Every notice is processed on this handler, one Runnable per notice.
     */
    @NonNull
    private final Handler mHandler;

    /**
     * 解析处理websocket返回的数据
     */
    private void disposeNoticeData(final String data) {
        // All parsing and every listener call run inside a Runnable posted to mHandler. The
        // listener lists and mOnDeviceResultCallback are therefore read and cleared only on that
        // handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A notice containing "ObjectID" is treated as user info and handed to TalvaTorUser.
                // It never reaches the device dispatch below. Null or empty data skips this
                // branch.
                if (!TextUtils.isEmpty(data) && data.contains("ObjectID")) {
                    //封装数据
                    UserInfoNoticeResponse response = null;
                    try {
                        response = FbCommonUtils.mGson.fromJson(data, UserInfoNoticeResponse.class);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "disposeNoticeData_error: " + e.getMessage());
                        return;
                    }
                    if (response != null) {
                        ((TalvaTorUser) TalvaTorSdk.getUserInstance()).setData(response);
                    }
                    return;
                }
                List<NoticeBean> records = null;
                //封装数据
                NoticeResponse response = null;
                // Gson returns null for null or empty input, so such data fails every response !=
                // null check below and nothing is dispatched. A parse exception is logged and the
                // whole notice is dropped.
                try {
                    response = FbCommonUtils.mGson.fromJson(data, NoticeResponse.class);
                } catch (Exception e) {
                    Log.e("DeviceApiRequest", "disposeNoticeData_error: " + e.getMessage());
                    return;
                }
                // Records take precedence over msg when both are present. The per-record loop is
                // skipped when both are null, but the upgrade, scene, task, timer, group, gateway
                // and defence blocks below still run.
                if (response != null && (response.getRecords() != null || response.getMsg() != null)) {
                    if (response.getRecords() != null) {
                        records = response.getRecords();
                    } else if (response.getMsg() != null) {
                        records = response.getMsg();
                    }
                    for (final NoticeBean bean : records) {
                        // The code belongs to the response, not to the record, so every record in
                        // one notice takes the same case.
                        Integer code = response.getCode();
                        // 只有 14 和 42 会走到循环末尾的回调与信号强度处理
                        switch (code) {
                            case 2://数据
                                // The decoded value must yield at least four ints. Open status
                                // combines the first two entries as ints[0] + ints[1] * 2. For
                                // example, {1, 1, 0, 0} gives open status 3.
                                if (bean.getCid() == 0x0500 && bean.getAid() == 0x0080) {
                                    int[] ints = FbDeviceUtils.HexString2Int(bean.getValue());
                                    for (OnDevListener onDevListener : listListener) {
                                        // A new DeviceAlarmStatus is built for every listener, so
                                        // no two listeners share an instance.
                                        onDevListener.onAlarmStatusChanged(bean, new DeviceAlarmStatus().setOpenStatus(ints[0] + ints[1] * 2).setTamperStatus(ints[2]).setVoltageStatus(ints[3]).setUptime(bean.getUptime()).setPushstring(bean.getPushstring()));
                                    }
                                    for (OnSensorListener onDevListener : mOnSensorListListener) {
                                        onDevListener.onAlarmStatusChanged(bean, new DeviceAlarmStatus().setOpenStatus(ints[0] + ints[1] * 2).setTamperStatus(ints[2]).setVoltageStatus(ints[3]).setUptime(bean.getUptime()).setPushstring(bean.getPushstring()));
                                    }
                                } else if (bean.getCid() == 0x0001 && bean.getAid() == 0x0021) {
                                    for (OnDevListener onDevListener : listListener) {
                                        // The hex value is halved with integer division. For
                                        // example, "C8" = 200 gives 100, and "C9" = 201 also gives
                                        // 100.
                                        onDevListener.onEnergy(bean, Integer.parseInt(bean.getValue(), 16) / 2);
                                    }
                                    // Every OnDevListener gets the energy report. The door lock
                                    // and sensor lists get it only for their matching device id.
                                    if (bean.getDeviceid() == 0x000a) {
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onEnergy(bean, Integer.parseInt(bean.getValue(), 16) / 2);
                                        }
                                    }
                                    if (bean.getDeviceid() == 0x0402) {
                                        for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                            onSensorListener.onEnergy(bean, Integer.parseInt(bean.getValue(), 16) / 2);
                                        }
                                    }
                                } else if (bean.getCid() == 0x0001 && bean.getAid() == 0x003e) {
                                    for (OnDevListener onDevListener : listListener) {
                                        // The flag is true only for the exact string "00000000".
                                        // Any other content or length gives false.
                                        onDevListener.onVoltageStatus(bean, bean.getValue().equals("00000000"));
                                    }
                                    if (bean.getDeviceid() == 0x000a) {
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onVoltageStatus(bean, bean.getValue().equals("00000000"));
                                        }
                                    }
                                    if (bean.getDeviceid() == 0x0402) {
                                        for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                            onSensorListener.onVoltageStatus(bean, bean.getValue().equals("00000000"));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0101 && bean.getAid() == 0xF0F5) {
                                    // Only values of exactly 26 characters are reported. The
                                    // unlock field is chars 6-7 read as hex, so "1A" gives 26.
                                    if (bean.getValue().length() == 26){
                                        //开锁密钥
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onUnlockResult(bean, Integer.parseInt(bean.getValue().substring(6, 8), 16), bean.getPushstring(), bean.getUptime());
                                        }
                                    }
                                } else if (bean.getCid() == 0x0101 && bean.getAid() == 0x0000) {
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        onDoorLockListener.onLockStatus(bean, Integer.parseInt(bean.getValue(), 16),bean.getUptime());
                                    }
                                } else if (bean.getCid() == 0x0009 && bean.getAid() == 0xF0F5) {//锁具系统警报
                                    // At least 10 characters are required. The alarm field is
                                    // chars 4-5 read as hex.
                                    if(bean.getValue().length() >= 10){
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onLockAlarm(bean,Integer.parseInt(bean.getValue().substring(4,6),16), bean.getPushstring(), bean.getUptime());
                                        }
                                    }
                                }else if (bean.getCid() == 0x000A && bean.getAid() == 0x0000) {
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        // The value is parsed as a long because 8 hex digits can
                                        // exceed int range. For example, "FFFFFFFF" = 4294967295.
                                        onDoorLockListener.onDate(bean, Long.parseLong(bean.getValue(),16),bean.getUptime());
                                    }
                                } else if (bean.getCid() == 0x0000 && bean.getAid() == 0x0012) {//批量设备激活状态通知
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        onDoorLockListener.onLockActivationStatus(bean,Integer.parseInt(bean.getValue(),16));
                                    }
                                } else if (bean.getCid() == 0x0006 && bean.getAid() == 0x0000) {
                                    // The device ids listed here go to every switch listener. Any
                                    // other id falls through to the air-conditioner and curtain
                                    // handling below.
                                    if (bean.getDeviceid() == 0x0002
                                            || bean.getDeviceid() == 0x0003
                                            || bean.getDeviceid() == 0x0004
                                            || bean.getDeviceid() == 0x0009
                                            || bean.getDeviceid() == 0x0051
                                            || bean.getDeviceid() == 0x0100
                                            || bean.getDeviceid() == 0x0101
                                            || bean.getDeviceid() == 0x0200
                                            || bean.getDeviceid() == 0x0220
                                            || bean.getDeviceid() == 0x0210) {
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            onSwitchListener.onSwitchStatusChanged(bean, Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }else {
                                        if ((bean.getDeviceid() == 0x0320 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) || (bean.getDeviceid() == 0x0301 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff))) {
                                            // Completing a pending request always follows the same
                                            // order. The timeout runnable is removed first so it
                                            // cannot fire after success, then onSuccess is called
                                            // once, then the field is cleared so later notices
                                            // cannot report the same request again.
                                            if (mOnDeviceResultCallback != null) {
                                                mHandler.removeCallbacks(runnableCallback);
                                                mOnDeviceResultCallback.onSuccess("success");
                                                mOnDeviceResultCallback = null;
                                            }
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onStatus(records);
                                                }
                                            }
                                        } else if (bean.getDeviceid() == 0x0202) {
                                            if (mOnDeviceResultCallback != null) {
                                                mHandler.removeCallbacks(runnableCallback);
                                                mOnDeviceResultCallback.onSuccess("success");
                                                mOnDeviceResultCallback = null;
                                            }
                                            for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                // This branch parses the value as decimal, unlike
                                                // the hex parses elsewhere, so "10" gives 10, not
                                                // 16.
                                                mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(bean, Integer.parseInt(bean.getValue()));
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0000 && bean.getAid() == 0x400A) {
                                    if (bean.getDeviceid() == 0x0163 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) {
                                        // The "aaaa" check is independent of the prefix switch
                                        // below. One value can trigger both onUpdateCode and a
                                        // prefix-specific callback.
                                        if (bean.getValue().contains("aaaa")) {
                                            for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                Log.e("DeviceApiRequest", "run: 红外宝码库上传");
                                                onIRepeaterListener.onUpdateCode(bean.getUuid(), "success");
                                            }
                                        }
                                        // The first two characters select the report type. Each
                                        // case needs the value to be long enough for its
                                        // substrings: "0a" needs 21 chars, "0d" 26, "0e" 28, "0f"
                                        // 30 and "10" 32. A value shorter than 2 chars throws
                                        // before any case runs.
                                        switch (bean.getValue().substring(0, 2)) {
                                            case "0a":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The version is the 13 characters at indexes 8
                                                    // through 20.
                                                    onIRepeaterListener.onIRepeaterVer(bean.getUuid(), bean.getValue().substring(8, 21));
                                                }
                                                break;
                                            case "0d":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    onIRepeaterListener.onSaveCodeLibraryReport(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16));
                                                }
                                                break;
                                            case "0e":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The first argument comes from chars 26-27 and the
                                                    // second from chars 24-25.
                                                    onIRepeaterListener.onMatchingResult(bean.getUuid(), Integer.parseInt(bean.getValue().substring(26, 28), 16), Integer.parseInt(bean.getValue().substring(24, 26), 16));
                                                }
                                                break;
                                            case "0f":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The key index is built from chars 28-29 followed
                                                    // by chars 26-27, so the two bytes are read low byte
                                                    // first. For example, chars 26-29 = "3412" give
                                                    // "1234" = 4660.
                                                    onIRepeaterListener.onControlKey(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16), Integer.parseInt(bean.getValue().substring(28, 30) + bean.getValue().substring(26, 28), 16));
                                                }
                                                break;
                                            case "10":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The third argument is chars 30-31 read as hex.
                                                    onIRepeaterListener.onStudyReport(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16), Integer.parseInt(bean.getValue().substring(28, 30) + bean.getValue().substring(26, 28), 16), Integer.parseInt(bean.getValue().substring(30, 32), 16));
                                                }
                                                break;
                                        }
                                        // 0x2c is 44 characters. The code block is the 14
                                        // characters that follow the first "8400". That occurrence
                                        // must start at index 26 or earlier for the +18 end index
                                        // to stay inside the value.
                                        if (bean.getValue().length() == 0x2c) {
                                            Log.e("DeviceApiRequest", "run: 码组查询的上报值" + bean.getValue());
                                            if (bean.getValue().contains("8400")) {
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    onIRepeaterListener.onCodeBlock(bean.getUuid(), bean.getValue().substring(bean.getValue().indexOf("8400") + 4, bean.getValue().indexOf("8400") + 18));
                                                    Log.e("DeviceApiRequest", "run: 码组查询的上报值=========" + bean.getValue().substring(bean.getValue().indexOf("8400"), bean.getValue().indexOf("8400") + 18));
                                                }
                                            }
                                        }
                                    } else if (bean.getDeviceid() == 0x0320 && bean.getZonetype() == 0x0001){
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                ((OnCentralAirConditionerListener) onSwitchListener).onDeviceSize(bean);
                                            }
                                        }
                                    }
                                } else if(bean.getCid() == 0x0201 && bean.getAid() == 0x000A){
                                    // The drying rack callbacks reach only those switch listeners
                                    // that also implement OnDryingRackListener. Each attribute
                                    // value is parsed as hex.
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).lightingStatusNotification(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x000B) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).disinfectionStatusNotification(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x000C) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).disinfectionStateRemainingTime(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x000D) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).workStatusNotification(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0202 && bean.getAid() == 0x0002) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).dryingStatusNotification(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0202 && bean.getAid() == 0x0003) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).airDriedStatusNotification(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0202 && bean.getAid() == 0x0004) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).dryingStateRemainingTime(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0202 && bean.getAid() == 0x0005) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnDryingRackListener) {
                                            ((OnDryingRackListener) onSwitchListener).airDriedStateRemainingTime(bean,Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x0000) {//空调室温
                                    // Air-conditioner temperature, mode and speed callbacks all
                                    // receive the full records list, once per matching record.
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                            ((OnCentralAirConditionerListener) onSwitchListener).onLocalTemperature(records);
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x0011) {//空调温度
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                            ((OnCentralAirConditionerListener) onSwitchListener).onTemp(records);
                                        }
                                    }
                                } else if (bean.getCid() == 0x0201 && bean.getAid() == 0x001C) {//空调  模式
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                            ((OnCentralAirConditionerListener) onSwitchListener).onMode(records);
                                        }
                                    }
                                } else if (bean.getCid() == 0x0202 && bean.getAid() == 0x0000) {
                                    // && binds tighter than ||, so this is three alternatives:
                                    // 0x0320 with zone type 1 or 0x00ff, 0x0301 with zone type 1
                                    // only, or 0x0303 with zone type 1 only. The on/off branch
                                    // above also accepts 0x0301 with 0x00ff; this one does not.
                                    if ((bean.getDeviceid() == 0x0320 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) || (bean.getDeviceid() == 0x0301) && (bean.getZonetype() == 0x0001) || bean.getDeviceid() == 0x0303 && bean.getZonetype() == 0x0001) {//风速
                                        // A listener implementing both interfaces gets only
                                        // OnSpeed, because the fresh-air check comes first.
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnFreshAirPanelSwitchListener) {
                                                ((OnFreshAirPanelSwitchListener) onSwitchListener).OnSpeed(bean, Integer.parseInt(bean.getValue(), 16));//新风速
                                            } else if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                ((OnCentralAirConditionerListener) onSwitchListener).onSpeed(records);//空调中央风速
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0008 && bean.getAid() == 0x0000) {
                                    // The curtain level here comes from the hex value and covers
                                    // both 0x0202 and 0x0200. Case 10 below reports the level from
                                    // brightness instead.
                                    if (bean.getDeviceid() == 0x0202 || bean.getDeviceid() == 0x0200) {
                                        for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                            mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(bean.getUuid(), Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0xf0f0 && bean.getAid() == 0xf0f0) {
                                    if (bean.getDeviceid() == 0x0204) {
                                        // This branch only logs. No listener is notified.
                                        Log.e("DeviceApiRequest", "startWebSocket...receive text_情景开关:" + data);
                                    }
                                } else if (bean.getCid() == 0x0702 && bean.getAid() == 0x0000) {
                                    if (bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0102) {//水表
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnWaterMeterDevListener) {
                                                String value = "";
                                                // Pairs of hex characters are prepended one at a
                                                // time, which reverses the byte order. For example,
                                                // "10270000" becomes "00002710" = 10000, and 10000 /
                                                // 100.0 = 100.0. An odd trailing character is
                                                // dropped because the loop runs length / 2 times.
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2)+ value;
                                                }
                                                ((OnWaterMeterDevListener) onSwitchListener).onWaterResult(bean, (int) (Long.parseLong(value, 16) / 100.0));
                                            }
                                        }
                                    } else if ((bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0000) || (bean.getDeviceid() == 0x0051 && bean.getZonetype() == 0x0001)) {//电表通用
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                String value = "";
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                }
                                                Log.e("DeviceApiRequest", "run: 电表电量上报value..." + value);
                                                ((OnElectricMeterDevListener) onSwitchListener).onElectricValue(bean, new BigDecimal(Long.parseLong(value, 16) / 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0b04 && bean.getAid() == 0x050b) {//电表功率
                                    if (bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0000) {//电表通用
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                String value = "";
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2)+ value;
                                                }
                                                ((OnElectricMeterDevListener) onSwitchListener).onPowerValue(bean, new BigDecimal(Long.parseLong(value, 16) / 10.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0400) {
                                    if (bean.getAid() == 0x0000) {
                                        if (bean.getDeviceid() == 0x0106 && bean.getZonetype() == 0x0001) {
                                            for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                if (onSensorListener instanceof OnLightSensorListener) {
                                                    String light = "";
                                                    for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                        // Illuminance is little-endian too. For example,
                                                        // "E803" becomes "03E8" = 1000. Long values can
                                                        // exceed int range, in which case Integer.parseInt
                                                        // throws.
                                                        light = bean.getValue().substring(i * 2, i * 2 + 2)+ light;
                                                    }
                                                    ((OnLightSensorListener) onSensorListener).onIlluminance(bean, Integer.parseInt(light, 16));
                                                }
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0405 && bean.getAid() == 0x0000 && bean.getDeviceid() == 0x0106 && bean.getZonetype() == 0x0001) {
                                    for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                        if (onSensorListener instanceof OnLightSensorListener) {
                                            String light = "";
                                            for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                light = bean.getValue().substring(i * 2, i * 2 + 2)+ light;
                                            }
                                            ((OnLightSensorListener) onSensorListener).onIlluminance(bean, Integer.parseInt(light, 16));
                                        }
                                    }
                                }
                                continue;
                            case 3://添加设备
                                for (OnDevListener onDevListener : listListener) {
                                    onDevListener.onAdd(bean);
                                }
                                continue;
                            case 4://离线、在线
                                for (OnDevListener onDevListener : listListener) {
                                    // Any non-zero online value counts as online.
                                    onDevListener.onOnlineStatus(bean, bean.getOnline() != 0);
                                }
                                for (OnSensorListener onDevListener : mOnSensorListListener) {
                                    onDevListener.onOnlineStatus(bean, bean.getOnline() != 0);
                                }
                                for (OnDoorLockListener onDevListener : doorLockListListener) {
                                    onDevListener.onOnlineStatus(bean, bean.getOnline() != 0);
                                }
                                continue;
                            case 5://设备移除
                                // The pending request is completed before removal listeners run,
                                // so a listener that starts a new request is not cleared by this
                                // step.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }
                                for (OnDevListener onDevListener : listListener) {
                                    onDevListener.onRemoved(bean);
                                }
                                continue;
                            case 7://开关状态
                                // Id 0x0202 goes only to curtain listeners. Every other device
                                // goes to all switch listeners.
                                if (bean.getDeviceid() == 0x0202) {
                                    for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                        mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(bean, bean.getOnoff());
                                    }
                                } else {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        onSwitchListener.onSwitchStatusChanged(bean, bean.getOnoff());
                                    }
                                }
                                continue;
                            case 8://灯颜色
                                // Colour and saturation accept zone type 1 or 2. Brightness in
                                // case 10 accepts zone type 1 only.
                                if (bean.getDeviceid() == 0x0210 && (bean.getZonetype()==0x01 || bean.getZonetype()==0x2)) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampColor(bean, bean.getHue());
                                        }
                                    }
                                }
                                continue;
                            case 9://灯
                                if (bean.getDeviceid() == 0x0210 && (bean.getZonetype()==0x01 || bean.getZonetype()==0x2)) {//灯饱和度
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampSaturability(bean, bean.getSat());
                                        }
                                    }
                                }
                                continue;
                            case 10://灯
                                if (bean.getDeviceid() == 0x0202) {
                                    for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                        // For id 0x0202, brightness is reported as the curtain
                                        // level.
                                        mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(bean.getUuid(), bean.getBrightness());
                                    }
                                } else if (bean.getDeviceid() == 0x0210 && bean.getZonetype() == 0x01) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampBrightness(bean, bean.getBrightness());//灯 亮度
                                        }
                                    }
                                }
                                continue;
                            case 11://灯色温
                                if (bean.getDeviceid() == 0x0220 && bean.getZonetype() == 0x0002) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampCT(bean, bean.getCt());//灯 色温
                                        }
                                    }
                                }
                                continue;
                            case 12://设备修改名字
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    // An operation log entry is written only when a request was
                                    // pending, appType is 1 and home info exists. A rename started
                                    // elsewhere updates listeners but adds no entry.
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        // Uptime is whole seconds as a decimal string. For
                                        // example, 5500 ms gives "5".
                                        deviceOperations.add(new DeviceOperation().setAction("202").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(bean.getBindid()).setDevicetype(bean.getDevicetype()).setName(bean.getName()).setUuid(bean.getUuid()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("修改设备名字"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnDevListener onDevListener : listListener) {
                                    onDevListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                    onSensorListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                // Rename goes to every listener family, including curtain
                                // listeners, regardless of device id.
                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                    Log.e("DeviceApiRequest", "run:  开关 case 12:" + bean.getName());
                                    onSwitchListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                for (OnCurtainMotorListener onCurtainMotorListener : mOnCurtainMotorListenerList) {
                                    onCurtainMotorListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                continue;
                            case 13:
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }
                                continue;
                            case 14:
                                Log.e("DeviceApiRequest", "run: 网关升级上报");
                                for (OnUpdateGatewayListener mOnUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                                    // Only the first upgrade message is reported. It is sent once
                                    // per record in this loop. Code 14 also reaches the upgrade
                                    // block after the loop when upgrade messages are present.
                                    mOnUpdateGatewayListener.onUpdateProgress(response.getUpGradeMessages().get(0).getBindid(), response.getUpGradeMessages().get(0).getUpgradeType(), response.getUpGradeMessages().get(0).getUpgradeFeedback());
                                }
                                break;
                            case 42:
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }
                                break;
                            default:
                                continue;
                        }
                        // After case 42 the callback is already null, so in practice this
                        // completes a request only for code 14.
                        if (mOnDeviceResultCallback != null) {
                            mHandler.removeCallbacks(runnableCallback);
                            mOnDeviceResultCallback.onSuccess("success");
                            mOnDeviceResultCallback = null;
                        }

                        // Each RSSI is masked to its low byte and shifted down by 256, so the
                        // result is always in -256..-1. For example, 200 becomes -56. An already
                        // converted -56 masks to 200 and stays -56, so running this twice leaves
                        // the values unchanged. Neither value is touched unless both are present.
                        if (bean.getTxrssi() != null && bean.getRxrssi() != null) {
                            bean.setRxrssi((bean.getRxrssi() & 0xFF) - 256)
                                    .setTxrssi((bean.getTxrssi() & 0xFF) - 256);
                        }

                        // Listeners see the converted signed RSSI, because conversion happens
                        // first.
                        for (OnDevListener onDevListener : listListener) {
                            onDevListener.onDevRssi(bean);
                        }
                    }
                }
                // This block runs whether or not records were present.
                if (response != null && response.getUpGradeMessages() != null) {
                    if (response.getCode() == 14) {
                        Log.e("DeviceApiRequest", "run: " + response.getUpGradeMessages().size());
                        Log.e("DeviceApiRequest", "run: 网关升级上报");
                        for (OnUpdateGatewayListener mOnUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                            mOnUpdateGatewayListener.onUpdateProgress(response.getUpGradeMessages().get(0).getBindid(), response.getUpGradeMessages().get(0).getUpgradeType(), response.getUpGradeMessages().get(0).getUpgradeFeedback());
                        }
                    }
                }
                if (response != null && response.getSceneMessages() != null) {
                    // Only the scenes of the first scene message are iterated. The code is the
                    // response code, and listeners get the full scene list once per scene.
                    for (final SceneBean bean : response.getSceneMessages().get(0).getScenes()) {
                        int code1 = response.getCode();
                        switch (code1) {
                            case 21://场景创建或者修改
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("6031").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setDevicetype("0").setName(bean.getSceneName()).setUuid("0").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("创建场景"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }

                                for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                    onSceneListener.onCreateOrUpdateScene(response.getSceneMessages().get(0).getScenes());
                                }
                                break;
                            case 22://场景删除
                                for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                    // A scene delete needs a non-null member list. Because the
                                    // callback is cleared on the first listener iteration, only
                                    // the first listener pass completes it.
                                    if (bean.getSceneMembers() != null) {
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;
                                        }

                                        // A first member with deviceuid "16777215" selects
                                        // onDeleteScene and the log entry. Any other uid selects
                                        // onDeleteSceneMember.
                                        if (bean.getSceneMembers().get(0).getDeviceuid().equals("16777215")) {
                                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperations.add(new DeviceOperation().setAction("6051").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(bean.getSceneName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("删除场景"));
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            }
                                            onSceneListener.onDeleteScene(response.getSceneMessages().get(0).getScenes());
                                        } else {
                                            onSceneListener.onDeleteSceneMember(response.getSceneMessages().get(0).getScenes());
                                        }
                                    }
                                }
                                break;
                            case 23://场景名字修改
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("606").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(bean.getSceneName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("修改场景名字"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnSceneListener onSceneListener : mOnSceneListenerList) {
                                    onSceneListener.onUpdateSceneName(response.getSceneMessages().get(0).getScenes());
                                }
                                break;
                        }
                    }
                }
                if (response != null && response.getTaskMessages() != null) {
                    // Only the tasks of the first task message are iterated, and listeners get
                    // that full list once per task.
                    for (final TaskBean bean : response.getTaskMessages().get(0).getTasks()) {
                        switch (response.getCode()) {
                            case 25://任务添加
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("6151").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(bean.getTaskName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("创建任务"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("6152").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(bean.getTaskName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("修改任务"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnTaskListener onTaskListener : mOnTaskListener) {
                                    onTaskListener.onAddTask(response.getTaskMessages().get(0).getTasks());
                                }
                                break;
                            case 26://任务删除
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("618").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(bean.getTaskName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("删除任务"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnTaskListener onTaskListener : mOnTaskListener) {
                                    onTaskListener.onDeleteTask(response.getTaskMessages().get(0).getTasks());
                                }
                                break;
                        }
                    }
                }
                if (response != null && response.getTimerMessages() != null) {
                    // Each timer message is iterated itself. Listeners get the whole timer message
                    // list once per message.
                    for (final TimerTaskBean bean : response.getTimerMessages()) {
                        switch (response.getCode()) {
                            case 29://定时任务添加
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("620").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName("定时").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("创建定时任务"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("624").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName("定时").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("更新定时任务"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }

                                for (OnTimerTaskListener onTimerTaskListener : mOnTimerTaskListener) {
                                    onTimerTaskListener.onAddTimerTask(response.getTimerMessages());
                                }
                                break;
                            case 30://定时任务删除
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    // A task id of 0 in the first timer task of the first message
                                    // reports onError with code "0". Any other id reports success
                                    // and writes the log entry. The callback is cleared in both
                                    // cases.
                                    if (response.getTimerMessages().get(0).getTimertasks().get(0).getTaskID() == 0)
                                        mOnDeviceResultCallback.onError(0 + "", "请求执行失败");
                                    else {
                                        mOnDeviceResultCallback.onSuccess("success");
                                        if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                            List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperations.add(new DeviceOperation().setAction("623").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName("定时").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("删除定时任务"));
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                        }
                                    }
                                    mOnDeviceResultCallback = null;
                                }

                                for (OnTimerTaskListener onTimerTaskListener : mOnTimerTaskListener) {
                                    onTimerTaskListener.onDeleteTask(response.getTimerMessages());
                                }
                                break;
                        }
                    }
                }
                if (response != null && response.getGroupMessages() != null) {
                    // Only the groups of the first group message are iterated, and listeners get
                    // the full group list once per group.
                    for (final GroupBean bean : response.getGroupMessages().get(0).getGroups()) {
                        switch (response.getCode()) {
                            case 17://增加组
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("6081").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(response.getGroupMessages().get(0).getGroups().get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("创建组"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                    onGroupListener.onAddGroup(response.getGroupMessages().get(0).getGroups());
                                }
                                break;
                            case 18://删除组
                                // The timeout runnable is removed but the callback stays set, so a
                                // later notice that completes requests calls onSuccess on it
                                // again.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    //回调不置空
                                    mOnDeviceResultCallback.onSuccess("success");
                                }
                                for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                    // Null members, or a first member with deviceuid "16777215",
                                    // select onDeleteGroup. Anything else selects
                                    // onDeleteGroupMember.
                                    if (bean.getGroupMembers() == null || (bean.getGroupMembers() != null && bean.getGroupMembers().get(0).getDeviceuid().equals("16777215")))
                                        onGroupListener.onDeleteGroup(response.getGroupMessages().get(0).getGroups());
                                    else
                                        onGroupListener.onDeleteGroupMember(response.getGroupMessages().get(0).getGroups());
                                }
                                break;
                            case 19://组名修改
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(new DeviceOperation().setAction("611").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName(response.getGroupMessages().get(0).getGroups().get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("修改组名称"));
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }
                                for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                    onGroupListener.onUpdateGroupName(response.getGroupMessages().get(0).getGroups());
                                }
                                break;
                        }
                    }
                }
                if (response != null && response.getGateway() != null) {
                    switch (response.getCode()) {
                        case 15:
                            for (OnDevListener onDevListener : listListener) {
                                onDevListener.onGatewayStatus(response.getGateway().get(0));
                            }
                            // Both callbacks must be set. mOnRealTimeGatewayStatusCallback only
                            // gates this block and is never called here.
                            if (mOnDeviceResultCallback != null && mOnRealTimeGatewayStatusCallback != null) {
                                if (TalvaTorDevice.getInstance().getGatewayData() != null) {
                                    GatewayResponse gatewayData = TalvaTorDevice.getInstance().getGatewayData();
                                    // The cached gateway list is updated in place at index 0 and
                                    // saved, so later reads of the cached data see the new status.
                                    gatewayData.getGateway().set(0, response.getGateway().get(0));
                                    TalvaTorDevice.getInstance().saveGatewayData(gatewayData);
                                }
                                mHandler.removeCallbacks(runnableCallback);
                                // The success value is the gateway's online field as a string.
                                mOnDeviceResultCallback.onSuccess(response.getGateway().get(0).getOnline() + "");
                                mOnDeviceResultCallback = null;
                            }
                            break;
                        // Code 32 only notifies listeners and never completes a pending request.
                        case 32:
                            for (OnDevListener onDevListener : listListener) {
                                onDevListener.onGatewayStatus(response.getGateway().get(0));
                            }
                            break;
                    }
                }
                if (response != null && response.getDenfenses() != null) {
                    if (response.getCode() == 33) {
                        if (mOnDeviceResultCallback != null) {
                            // Here the pending callback is cleared without onSuccess being called.
                            mOnDeviceResultCallback = null;
                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                // The action is "626" followed by the defence status. For example,
                                // status 1 gives "6261".
                                deviceOperations.add(new DeviceOperation().setAction("626" + response.getDenfenses().get(0).getDefensestatus()).setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName("防区").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("防区"));
                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                            }
                        }
                        // Only the first defence entry is reported to listeners.
                        for (OnDefenceListener onDefenceListener : mOnDefenceListenerList) {
                            onDefenceListener.onDefenseStatus(response.getDenfenses().get(0).getId(), response.getDenfenses().get(0).getDefensestatus());
                        }
                    }
                }
            }
        });
    }
}
