/*
 * Bridges an app to a gateway cloud: request methods fill a DeviceRequestBean from mGatewayParam
 * and post it through startRequest, whose reply disposeResultCode parses into the caller's chosen
 * class and answers the matching callback on the main thread. startWebSocket keeps a logged-in
 * socket with a one-minute heartbeat and reconnects three seconds after a failure, and
 * disposeNoticeData decodes its notices for the listener lists. Many writes finish only on a
 * notice: their callback waits in the shared mOnDeviceResultCallback until a notice answers it or
 * RequestTimeoutRunnable fails it. Batch calls therefore send one request at a time on a
 * background thread. setGatewayParam must come first.
 */
package com.talvator.smart.device.api;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.talvator.smart.base.Base;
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
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;
import com.talvator.smart.utils.FbCommonUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.WebSocket;
import okhttp3.logging.HttpLoggingInterceptor;
import android.text.TextUtils;
import android.util.Log;
import com.talvator.smart.device.TalvaTorDevice;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.bean.response.NoticeResponse;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.device.callback.OnFreshAirPanelSwitchListener;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.device.listener.OnDryingRackListener;
import com.talvator.smart.device.listener.OnElectricMeterDevListener;
import com.talvator.smart.device.listener.OnLampListener;
import com.talvator.smart.device.listener.OnLightSensorListener;
import com.talvator.smart.device.listener.OnWaterMeterDevListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import java.math.BigDecimal;
import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.BrandBeanResponse;
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.utils.DownloadUtil;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.MeterSocketBeanResponse;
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
import com.talvator.smart.sdk.R;
import java.util.Collections;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.user.api.UserApiRequest;
import java.util.TimerTask;
import okhttp3.WebSocketListener;
import okio.ByteString;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.PushSettingBean;

public class DeviceApiRequest extends Base
        implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF
        , GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF
        , CurtainMotorDevIF, PushIF, DefenceAreaIF,PMDevIF,ElectricMeterDevIF
        , ColorAmbianceLampDevIF,CCTLampDevIF,LampDevIF,ElectricClothesAirerIF,AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF,MeteringSocketDevIF,ThermostatDevIF,
        DryingRackIF,GetDeviceStandardBatteryIF {
    private static final String TAG = "DeviceApiRequest";
    /**
     * Fallback used by setGatewayParam and by the reconnect in onFailure when no param with a
     * bindid has been set. It carries only a bindid and a bindstr, which is enough for the
     * WebSocket login line; the HTTP request builders read mGatewayParam and never this object.
     */
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BIND_STR");
    /**
     * Shared client for the POST and GET requests in this class, built once by okhttpclient() from
     * the constructor. The WebSocket gets its own client in startWebSocket, with much longer
     * timeouts.
     */
    OkHttpClient mOkHttpClient;

    /**
     * Checked in two places. The value 1 enables the local DeviceOperation records saved after
     * confirmed changes, and the value 2 makes the WebSocket login send UserApiRequest.wxCode in
     * place of the user's object id. Other values do neither. Changed only through setAppType.
     */
    int appType = 1;

    /**
     * General device listeners: alarm, energy and voltage reports, added, removed and renamed
     * devices, online changes, RSSI and gateway status. These are plain ArrayLists walked on the
     * main thread, so adding or removing a listener from inside a callback during a foreach walk
     * throws ConcurrentModificationException.
     */
    List<OnDevListener> listListener = new ArrayList<>();
    /**
     * Door-lock listeners. Energy and voltage reach them only for device id 0x000a; unlock
     * results, lock status, lock alarms, dates, activation status and online changes reach them
     * for every device id.
     */
    List<OnDoorLockListener> doorLockListListener = new ArrayList<>();

    /**
     * Sensor listeners. They get alarm status, online changes and renames for every device, energy
     * and voltage only for device id 0x0402, and those that are OnLightSensorListener also get
     * illuminance from the light sensor.
     */
    List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    /**
     * Switch listeners, and also the entry point for several subtypes: disposeNoticeData tests
     * each entry with instanceof for the central air conditioner, drying rack, fresh-air panel,
     * water meter, electric meter and lamp listener types. A lamp or meter listener therefore has
     * to be registered through the OnSwitchListener overload to receive its notices.
     */
    List<OnSwitchListener> switchListListener = new ArrayList<>();
    /**
     * Infrared repeater listeners. They get code-library upload, version, save, matching, key,
     * study and code-group reports, all decoded from the cluster 0x0000, attribute 0x400A value of
     * device 0x0163.
     */
    List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();
    /**
     * The one pending callback for operations whose result comes over the WebSocket. A request
     * method stores it, a notice handler in disposeNoticeData answers it and sets it to null, or
     * RequestTimeoutRunnable fails it. Only one can wait at a time: storing a new one replaces the
     * old, which then gets no answer through this field.
     */
    OnDeviceResultCallback mOnDeviceResultCallback;

    /**
     * Scene listeners for code 21, 22 and 23 notices. For a code-22 delete the pending callback is
     * answered inside the loop over this list, so with no scene listener registered that notice
     * leaves the callback to the timeout.
     */
    List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();
    /**
     * Task listeners for code 25 (add) and code 26 (delete) notices; each call passes the whole
     * task list of the first task message.
     */
    List<OnTaskListener> mOnTaskListener = new ArrayList<>();
    /**
     * Timer-task listeners for code 29 and code 30 notices; each call passes the whole list of
     * timer messages.
     */
    List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();
    /**
     * Group listeners for code 17, 18 and 19 notices; the list is also handed out live by
     * getOnGroupListenerList.
     */
    List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();
    /**
     * Curtain-motor listeners. They get switch status and level for device id 0x0202 (level also
     * for 0x0200) and every rename. This list is walked by index rather than by foreach.
     */
    List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    /**
     * Defence-area listeners; each code-33 notice gives them the first defence entry's id and
     * status.
     */
    List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();

    /**
     * Gateway-upgrade listeners; code-14 notices give them the bindid, upgrade type and feedback
     * from the first upgrade message only.
     */
    List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();

    /**
     * Connection-state listeners. startWebSocket reports 0 as each connect begins and onOpen
     * reports 1; no state is sent on failure or close. Null entries are skipped when notifying.
     */
    List<OnServerListener> mOnServerListenerList = new ArrayList<>();
    /**
     * The most recent timeout runnable posted by disposeResultCode. Notice handlers pass it to
     * removeCallbacks before answering. The field holds only the latest one, so a runnable posted
     * earlier and then overwritten can no longer be removed through it.
     */
    Runnable runnableCallback;
    /**
     * Set only by getRealTimeGatewayStatus and not reset anywhere in this class. Once set, a
     * code-15 gateway notice answers any pending mOnDeviceResultCallback with the online value,
     * not only a callback from the real-time request.
     */
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    /**
     * Current gateway credentials. Nearly every request builder reads its access id, key, bindid
     * and bindstr without a null check, so a request made before setGatewayParam throws
     * NullPointerException. The reconnect path reads it when the reconnect fires, not the value
     * the failed socket used.
     */
    GatewayParam mGatewayParam;
    /**
     * The live socket. startWebSocket replaces it and close() clears it. The heartbeat task reads
     * this field on each run, so after a reconnect it writes to the new socket and after close()
     * it sends nothing.
     */
    WebSocket mWebSocket;
    /**
     * Heartbeat timer, created when the server answers "Login OK". A new login cancels the old
     * timer first, and onClosed cancels it only when the closing socket is the current one.
     */
    Timer mTimer;
    /**
     * Seconds to wait for a confirming notice before RequestTimeoutRunnable fails the pending
     * callback; postDelayed receives timeoutSeconds * 1000, so 10 means 10 000 ms.
     */
    int timeoutSeconds = 10;
    /**
     * Main-thread handler through which notices, HTTP results and timeouts reach listeners and
     * callbacks, so user code runs on the UI thread rather than on OkHttp's threads.
     */
    @NonNull
    private final Handler mHandler;

    public DeviceApiRequest() {
        okhttpclient();
        // Both branches bind the handler to the main looper: the no-argument Handler takes the
        // current thread's looper, and the check has just shown that to be the main one. The
        // object can therefore be built on any thread, including one that has no looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    private OkHttpClient okhttpclient() {
        // Lazy: a later call returns the existing client unchanged; only the constructor calls it
        // and requests use the field directly.
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new FbCommonUtils.HttpLogger());
            // BODY logs request and response lines, headers and full bodies. As a network
            // interceptor it sees each request as it goes on the wire, including redirects and
            // headers added by OkHttp. LogUtils writes them only in a debuggable app.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Only the connect timeout is set, to 60 seconds; read and write timeouts stay at
            // OkHttp's defaults.
            mOkHttpClient = new OkHttpClient.Builder()          //设置OKHttp的相关参数
                    .connectTimeout(60L, TimeUnit.SECONDS)      //设置 请求的连接超时时间 60s
                    .addNetworkInterceptor(loggingInterceptor)
                    .build();
        }
        return mOkHttpClient;

    }


    /**
     * Returns the live list, not a copy; adding to or removing from it changes who receives group
     * notices.
     */
    public List<OnGroupListener> getOnGroupListenerList() {
        return mOnGroupListenerList;
    }

    /**
     * 解析处理websocket返回的数据
     */
    private void disposeNoticeData(final String data) {
        // All parsing and dispatch run in one Runnable on the main thread. After the user-info
        // check the frame is parsed once as NoticeResponse and then passed through independent
        // blocks: records or msg, upgrade messages, scenes, tasks, timers, groups, gateway and
        // defences. One frame can trigger several blocks, and a runtime exception in any of them
        // propagates out of run() and skips every block after it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A notice containing "ObjectID" is treated as user info and handed to TalvaTorUser.
                // It never reaches the device dispatch below. Null or empty data skips this
                // branch.
                if (!TextUtils.isEmpty(data) && data.contains("ObjectID")) {
                    //封装数据
                    UserInfoNoticeResponse response = null;
                    // A frame containing ObjectID that fails to parse is only logged; it never
                    // falls through to the device dispatch.
                    try {
                        response = FbCommonUtils.mGson.fromJson(data, UserInfoNoticeResponse.class);
                    } catch (Exception e) {
                        Log.e(TAG, "disposeNoticeData_error: " + e.getMessage());
                        return;
                    }
                    if (response != null) {
                        TalvaTorSdk.getUserInstance().setData(response);
                    }
                    return;
                }
                List<NoticeBean> records = null;
                //封装数据
                NoticeResponse response = null;
                // Gson returns null for null or empty input, which the checks below handle;
                // malformed JSON throws and ends the run after a log line.
                try {
                    response = FbCommonUtils.mGson.fromJson(data, NoticeResponse.class);
                } catch (Exception e) {
                    Log.e(TAG, "disposeNoticeData_error: " + e.getMessage());
                    return;
                }
                // Records come from the records field when present, otherwise from msg. When
                // neither is set the per-record loop is skipped, but the upgrade, scene, task,
                // timer, group, gateway and defence blocks still run.
                if (response != null && (response.getRecords() != null || response.getMsg() != null)) {
                    if (response.getRecords() != null) {
                        records = response.getRecords();
                    } else if (response.getMsg() != null) {
                        records = response.getMsg();
                    }
                    // The response code belongs to the whole frame, so every record in it goes
                    // down the same case; whether the case ends in continue or break decides if
                    // the tail after the switch runs for that record.
                    for (final NoticeBean bean : records) {
                        // Unboxed by the switch, so a frame that has records but no code throws
                        // NullPointerException here.
                        Integer code = response.getCode();
                        // 只有 14 和 42 会走到循环末尾的回调与信号强度处理
                        switch (code) {
                            // Attribute reports. Each else-if tests a cluster id (cid) and
                            // attribute id (aid) pair, decodes the hex text in value and calls the
                            // listeners; the first matching pair wins and a record matching none
                            // is dropped. Values go through Integer.parseInt or Long.parseLong, so
                            // text that is not a valid number for the chosen radix throws.
                            case 2://数据
                                // Alarm status goes to both general and sensor listeners, each
                                // with its own DeviceAlarmStatus. HexString2Int must yield at
                                // least four entries. The open status is the first entry plus
                                // twice the second: entries 1 and 0 give 1, 0 and 1 give 2, 1 and
                                // 1 give 3. Tamper and voltage take the third and fourth entries
                                // unchanged.
                                if (bean.getCid() == 0x0500 && bean.getAid() == 0x0080) {
                                    int[] ints = FbDeviceUtils.HexString2Int(bean.getValue());
                                    for (OnDevListener onDevListener : listListener) {
                                        onDevListener.onAlarmStatusChanged(bean, new DeviceAlarmStatus().setOpenStatus(ints[0] + ints[1] * 2).setTamperStatus(ints[2]).setVoltageStatus(ints[3]).setUptime(bean.getUptime()).setPushstring(bean.getPushstring()));
                                    }
                                    for (OnSensorListener onDevListener : mOnSensorListListener) {
                                        onDevListener.onAlarmStatusChanged(bean, new DeviceAlarmStatus().setOpenStatus(ints[0] + ints[1] * 2).setTamperStatus(ints[2]).setVoltageStatus(ints[3]).setUptime(bean.getUptime()).setPushstring(bean.getPushstring()));
                                    }
                                } else if (bean.getCid() == 0x0001 && bean.getAid() == 0x0021) {
                                    for (OnDevListener onDevListener : listListener) {
                                        // Energy is the hex value halved with integer division:
                                        // "c8" is 200 and gives 100, "c9" is 201 and also gives
                                        // 100. General listeners always get it; door-lock
                                        // listeners only for device id 0x000a and sensor listeners
                                        // only for 0x0402.
                                        onDevListener.onEnergy(bean, Integer.parseInt(bean.getValue(), 16) / 2);
                                    }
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
                                        // True only when the text is exactly "00000000"; "0" or
                                        // "0000" give false, and a null value throws. The routing
                                        // to door-lock and sensor listeners follows the same
                                        // device ids as the energy branch.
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
                                    // Only a 26-character value is reported; any other length is
                                    // dropped without notice. The result is the hex pair at
                                    // substring(6, 8): if those two characters are "0a" the
                                    // listener gets 10, together with the push string and uptime.
                                    if (bean.getValue().length() == 26){
                                        //开锁密钥
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onUnlockResult(bean, Integer.parseInt(bean.getValue().substring(6, 8), 16), bean.getPushstring(), bean.getUptime());
                                        }
                                    }
                                } else if (bean.getCid() == 0x0101 && bean.getAid() == 0x0000) {
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        // The whole value is one hex number, so "01" gives 1 and
                                        // "ff" gives 255. Every door-lock listener gets it,
                                        // whatever the device id.
                                        onDoorLockListener.onLockStatus(bean, Integer.parseInt(bean.getValue(), 16),bean.getUptime());
                                    }
                                } else if (bean.getCid() == 0x0009 && bean.getAid() == 0xF0F5) {//锁具系统警报
                                    // Values of at least ten characters are reported; shorter ones
                                    // are dropped. The alarm code is the hex pair at substring(4,
                                    // 6): for "0000ff0000" that pair is "ff", so 255.
                                    if(bean.getValue().length() >= 10){
                                        for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                            onDoorLockListener.onLockAlarm(bean,Integer.parseInt(bean.getValue().substring(4,6),16), bean.getPushstring(), bean.getUptime());
                                        }
                                    }
                                }else if (bean.getCid() == 0x000A && bean.getAid() == 0x0000) {
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        // Parsed as a long, so values of up to 16 hex digits fit
                                        // where an int would overflow beyond eight.
                                        onDoorLockListener.onDate(bean, Long.parseLong(bean.getValue(),16),bean.getUptime());
                                    }
                                } else if (bean.getCid() == 0x0000 && bean.getAid() == 0x0012) {//批量设备激活状态通知
                                    for (OnDoorLockListener onDoorLockListener : doorLockListListener) {
                                        // Activation status is the whole value read as hex and
                                        // goes to every door-lock listener without a device-id
                                        // check.
                                        onDoorLockListener.onLockActivationStatus(bean,Integer.parseInt(bean.getValue(),16));
                                    }
                                } else if (bean.getCid() == 0x0006 && bean.getAid() == 0x0000) {
                                    // Device ids in this list are treated as switches, and their
                                    // hex on/off value goes to every switch listener. Other ids
                                    // fall to the else, where only central air conditioners,
                                    // fresh-air panels and curtain motors are handled; any other
                                    // id is dropped.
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
                                        // Matches device 0x0320 or 0x0301 when the zone type is
                                        // 0x0001 or 0x00ff.
                                        if ((bean.getDeviceid() == 0x0320 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) || (bean.getDeviceid() == 0x0301 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff))) {
                                            // Such a report is also the confirmation a pending
                                            // operation waits for: its timeout is removed and the
                                            // pending callback gets "success" before the listeners
                                            // are called.
                                            if (mOnDeviceResultCallback != null) {
                                                mHandler.removeCallbacks(runnableCallback);
                                                mOnDeviceResultCallback.onSuccess("success");
                                                mOnDeviceResultCallback = null;
                                            }
                                            for (OnSwitchListener onSwitchListener : switchListListener) {
                                                // Central air conditioner listeners get the whole
                                                // records list, not this bean, so a frame holding
                                                // two matching records delivers the list twice.
                                                if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                    ((OnCentralAirConditionerListener) onSwitchListener).onStatus(records);
                                                }
                                            }
                                        } else if (bean.getDeviceid() == 0x0202) {
                                            // The same confirmation as above, here for curtain
                                            // motor 0x0202.
                                            if (mOnDeviceResultCallback != null) {
                                                mHandler.removeCallbacks(runnableCallback);
                                                mOnDeviceResultCallback.onSuccess("success");
                                                mOnDeviceResultCallback = null;
                                            }
                                            for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                                // This value is parsed as decimal, unlike the hex
                                                // branches around it: "10" gives 10, and "0a" throws
                                                // NumberFormatException.
                                                mOnCurtainMotorListenerList.get(i).onSwitchStatusChanged(bean, Integer.parseInt(bean.getValue()));
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0000 && bean.getAid() == 0x400A) {
                                    // Infrared repeater reports come from device 0x0163 with zone
                                    // type 0x0001 or 0x00ff. The "aaaa" test, the type switch and
                                    // the 44-character test below are separate ifs on the same
                                    // value, so one value can trigger more than one callback.
                                    if (bean.getDeviceid() == 0x0163 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) {
                                        // A value containing "aaaa" anywhere counts as a finished
                                        // code-library upload and is reported as "success".
                                        if (bean.getValue().contains("aaaa")) {
                                            for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                Log.e(TAG, "run: 红外宝码库上传");
                                                onIRepeaterListener.onUpdateCode(bean.getUuid(), "success");
                                            }
                                        }
                                        // The first two characters select the report type. The
                                        // substrings below assume a long enough value; a shorter
                                        // one throws StringIndexOutOfBoundsException, and one
                                        // under two characters throws already at this line.
                                        switch (bean.getValue().substring(0, 2)) {
                                            case "0a":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The version is passed as text: the 13 characters
                                                    // from index 8 up to 21, so the value needs at least
                                                    // 21 characters.
                                                    onIRepeaterListener.onIRepeaterVer(bean.getUuid(), bean.getValue().substring(8, 21));
                                                }
                                                break;
                                            case "0d":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The save result is the hex pair at substring(24,
                                                    // 26); for "01" there the listener gets 1.
                                                    onIRepeaterListener.onSaveCodeLibraryReport(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16));
                                                }
                                                break;
                                            case "0e":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The pair at substring(26, 28) is passed first and
                                                    // the pair at substring(24, 26) second, the reverse
                                                    // of their order in the text.
                                                    onIRepeaterListener.onMatchingResult(bean.getUuid(), Integer.parseInt(bean.getValue().substring(26, 28), 16), Integer.parseInt(bean.getValue().substring(24, 26), 16));
                                                }
                                                break;
                                            case "0f":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The key code is a two-byte field stored low byte
                                                    // first: the pair at 26–28 is the low byte and the
                                                    // pair at 28–30 the high byte. If those four
                                                    // characters are "3412", the joined text is "1234"
                                                    // and the key code is 4660.
                                                    onIRepeaterListener.onControlKey(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16), Integer.parseInt(bean.getValue().substring(28, 30) + bean.getValue().substring(26, 28), 16));
                                                }
                                                break;
                                            case "10":
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // The same key decoding as for "0f", plus the study
                                                    // result from 24–26 and one more byte from 30–32, so
                                                    // the value needs at least 32 characters.
                                                    onIRepeaterListener.onStudyReport(bean.getUuid(), Integer.parseInt(bean.getValue().substring(24, 26), 16), Integer.parseInt(bean.getValue().substring(28, 30) + bean.getValue().substring(26, 28), 16), Integer.parseInt(bean.getValue().substring(30, 32), 16));
                                                }
                                                break;
                                        }
                                        // 0x2c is 44, the length in characters of a code-group
                                        // query reply.
                                        if (bean.getValue().length() == 0x2c) {
                                            Log.e(TAG, "run: 码组查询的上报值" + bean.getValue());
                                            if (bean.getValue().contains("8400")) {
                                                for (OnIRepeaterListener onIRepeaterListener : mOnIRepeaterListener) {
                                                    // Takes the 14 characters after the first "8400": if
                                                    // "8400" starts at index 10, the code block is
                                                    // substring(14, 28). A "8400" that starts within the
                                                    // last 17 characters throws.
                                                    onIRepeaterListener.onCodeBlock(bean.getUuid(), bean.getValue().substring(bean.getValue().indexOf("8400") + 4, bean.getValue().indexOf("8400") + 18));
                                                    Log.e(TAG, "run: 码组查询的上报值=========" + bean.getValue().substring(bean.getValue().indexOf("8400"), bean.getValue().indexOf("8400") + 18));
                                                }
                                            }
                                        }
                                    } else if (bean.getDeviceid() == 0x0320 && bean.getZonetype() == 0x0001){
                                        // Device 0x0320 with zone type 0x0001 only, not 0x00ff as
                                        // in the other air conditioner branches, reports its size
                                        // through onDeviceSize with this bean.
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                ((OnCentralAirConditionerListener) onSwitchListener).onDeviceSize(bean);
                                            }
                                        }
                                    }
                                } else if(bean.getCid() == 0x0201 && bean.getAid() == 0x000A){
                                    // The drying-rack notices, from cluster 0x0201 attributes
                                    // 0x000A to 0x000D and cluster 0x0202 attributes 0x0002 to
                                    // 0x0005, all decode the whole value as hex and go only to
                                    // switch listeners that are OnDryingRackListener; no device id
                                    // is checked. Cluster 0x0202 attribute 0x0000 is wind speed,
                                    // handled further down.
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
                                    // The air conditioner room temperature, set temperature and
                                    // mode branches pass the whole records list and check no
                                    // device id, so any device reporting these pairs reaches the
                                    // air conditioner listeners.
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
                                    // With && binding tighter than ||, this matches 0x0320 with
                                    // zone 0x0001 or 0x00ff, 0x0301 with zone 0x0001, or 0x0303
                                    // with zone 0x0001.
                                    if ((bean.getDeviceid() == 0x0320 && (bean.getZonetype() == 0x0001 || bean.getZonetype() == 0x00ff)) || (bean.getDeviceid() == 0x0301) && (bean.getZonetype() == 0x0001) || bean.getDeviceid() == 0x0303 && bean.getZonetype() == 0x0001) {//风速
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            // A listener that is both a fresh-air panel and a
                                            // central air conditioner listener gets only OnSpeed,
                                            // because that test comes first. The fresh-air speed
                                            // is this bean's hex value; the air conditioner gets
                                            // the whole list.
                                            if (onSwitchListener instanceof OnFreshAirPanelSwitchListener) {
                                                ((OnFreshAirPanelSwitchListener) onSwitchListener).OnSpeed(bean, Integer.parseInt(bean.getValue(), 16));//新风速
                                            } else if (onSwitchListener instanceof OnCentralAirConditionerListener) {
                                                ((OnCentralAirConditionerListener) onSwitchListener).onSpeed(records);//空调中央风速
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0008 && bean.getAid() == 0x0000) {
                                    // Curtain level from the hex value, for device 0x0202 or
                                    // 0x0200; the listeners receive the uuid rather than the bean.
                                    if (bean.getDeviceid() == 0x0202 || bean.getDeviceid() == 0x0200) {
                                        for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
                                            mOnCurtainMotorListenerList.get(i).onCurtainMotorSwitchLevel(bean.getUuid(), Integer.parseInt(bean.getValue(), 16));
                                        }
                                    }
                                } else if (bean.getCid() == 0xf0f0 && bean.getAid() == 0xf0f0) {
                                    // Scene-switch frames from device 0x0204 are only logged; no
                                    // listener is called.
                                    if (bean.getDeviceid() == 0x0204) {
                                        Log.e(TAG, "startWebSocket...receive text_情景开关:" + data);
                                    }
                                } else if (bean.getCid() == 0x0702 && bean.getAid() == 0x0000) {
                                    // Water meter: the hex value is byte-reversed, divided by 100
                                    // and truncated to int. "10270000" becomes "00002710", which
                                    // is 10000, so 100.0 and then 100; a raw 10050 gives 100.5 and
                                    // then 100.
                                    if (bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0102) {//水表
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnWaterMeterDevListener) {
                                                String value = "";
                                                // Builds the reversed text by prepending each
                                                // two-character pair: "a1b2c3" becomes "c3b2a1".
                                                // With an odd length the last character is dropped,
                                                // since the pair count is length / 2.
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2)+ value;
                                                }
                                                ((OnWaterMeterDevListener) onSwitchListener).onWaterResult(bean, (int) (Long.parseLong(value, 16) / 100.0));
                                            }
                                        }
                                    } else if ((bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0000) || (bean.getDeviceid() == 0x0051 && bean.getZonetype() == 0x0001)) {//电表通用
                                        // Electric meter reading, for device 0x0053 with zone
                                        // 0x0000 or device 0x0051 with zone 0x0001, sent only to
                                        // switch listeners that are OnElectricMeterDevListener.
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                String value = "";
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2) + value;
                                                }
                                                // The reversed hex is divided by 100 and rounded
                                                // half-up to one decimal: a raw 1234 gives 12.34 and
                                                // then 12.3. The BigDecimal is built from the
                                                // double, so the rounding sees the double's exact
                                                // binary value rather than its printed form.
                                                Log.e(TAG, "run: 电表电量上报value..." + value);
                                                ((OnElectricMeterDevListener) onSwitchListener).onElectricValue(bean, new BigDecimal(Long.parseLong(value, 16) / 100.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0b04 && bean.getAid() == 0x050b) {//电表功率
                                    // Power is read only from device 0x0053 with zone 0x0000, not
                                    // from the 0x0051 meter that the energy branch accepts.
                                    if (bean.getDeviceid() == 0x0053 && bean.getZonetype() == 0x0000) {//电表通用
                                        for (OnSwitchListener onSwitchListener : switchListListener) {
                                            if (onSwitchListener instanceof OnElectricMeterDevListener) {
                                                String value = "";
                                                // Power is the reversed hex divided by 10 and
                                                // rounded half-up to one decimal: "d204" becomes
                                                // "04d2", which is 1234, so 123.4.
                                                for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                    value = bean.getValue().substring(i * 2, i * 2 + 2)+ value;
                                                }
                                                ((OnElectricMeterDevListener) onSwitchListener).onPowerValue(bean, new BigDecimal(Long.parseLong(value, 16) / 10.0).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0400) {
                                    // Illuminance from cluster 0x0400 attribute 0x0000, only for
                                    // device 0x0106 with zone 0x0001, reaches sensor listeners
                                    // that are OnLightSensorListener; other attributes of this
                                    // cluster are dropped.
                                    if (bean.getAid() == 0x0000) {
                                        if (bean.getDeviceid() == 0x0106 && bean.getZonetype() == 0x0001) {
                                            for (OnSensorListener onSensorListener : mOnSensorListListener) {
                                                if (onSensorListener instanceof OnLightSensorListener) {
                                                    String light = "";
                                                    // Byte-reversed like the meter values: "e803"
                                                    // becomes "03e8", so 1000.
                                                    for (int i = 0; i < bean.getValue().length() / 2; i++) {
                                                        light = bean.getValue().substring(i * 2, i * 2 + 2)+ light;
                                                    }
                                                    ((OnLightSensorListener) onSensorListener).onIlluminance(bean, Integer.parseInt(light, 16));
                                                }
                                            }
                                        }
                                    }
                                } else if (bean.getCid() == 0x0405 && bean.getAid() == 0x0000 && bean.getDeviceid() == 0x0106 && bean.getZonetype() == 0x0001) {
                                    // Cluster 0x0405 attribute 0x0000 from the same device is
                                    // decoded the same way and also reported as illuminance.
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
                                // Added devices go only to the general listeners.
                                for (OnDevListener onDevListener : listListener) {
                                    onDevListener.onAdd(bean);
                                }
                                continue;
                            case 4://离线、在线
                                for (OnDevListener onDevListener : listListener) {
                                    // Any non-zero online value counts as online. General, sensor
                                    // and door-lock listeners are told; curtain and switch
                                    // listeners are not.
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
                                // A removal notice confirms deleteDeviceForOne: it answers the
                                // inner callback that deleteDevices waits on, which lets the batch
                                // thread send the next device.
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
                                // Curtain motors (0x0202) get the onoff field; every other device
                                // id goes to all switch listeners, with no device check.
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
                                // Hue for colour lamp 0x0210 with zone type 0x01 or 0x2, sent to
                                // switch listeners that are OnLampListener.
                                if (bean.getDeviceid() == 0x0210 && (bean.getZonetype()==0x01 || bean.getZonetype()==0x2)) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampColor(bean, bean.getHue());
                                        }
                                    }
                                }
                                continue;
                            case 9://灯
                                // Saturation uses the same device and zone test as hue.
                                if (bean.getDeviceid() == 0x0210 && (bean.getZonetype()==0x01 || bean.getZonetype()==0x2)) {//灯饱和度
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampSaturability(bean, bean.getSat());
                                        }
                                    }
                                }
                                continue;
                            case 10://灯
                                // Brightness doubles as the curtain level for 0x0202. For lamps it
                                // needs 0x0210 with zone type 0x01 only, narrower than the hue and
                                // saturation test, which also accepts 0x2.
                                if (bean.getDeviceid() == 0x0202) {
                                    for (int i = 0; i < mOnCurtainMotorListenerList.size(); i++) {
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
                                // Colour temperature is reported only for 0x0220 with zone type
                                // 0x0002.
                                if (bean.getDeviceid() == 0x0220 && bean.getZonetype() == 0x0002) {
                                    for (OnSwitchListener onSwitchListener : switchListListener) {
                                        if (onSwitchListener instanceof OnLampListener) {
                                            ((OnLampListener) onSwitchListener).onLampCT(bean, bean.getCt());//灯 色温
                                        }
                                    }
                                }
                                continue;
                            case 12://设备修改名字
                                // A rename notice confirms updateDeviceName. A DeviceOperation
                                // record with the device's bindid, type, name and uuid and a
                                // timestamp in seconds is saved only when a callback was pending,
                                // a home is set and appType is 1.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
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
                                // The rename goes to the device, sensor, switch and curtain
                                // listeners, regardless of device id. Door-lock and
                                // infrared-repeater listeners do not get it.
                                for (OnSwitchListener onSwitchListener : switchListListener) {
                                    Log.e(TAG, "run:  开关 case 12:" + bean.getName());
                                    onSwitchListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                for (OnCurtainMotorListener onCurtainMotorListener : mOnCurtainMotorListenerList) {
                                    onCurtainMotorListener.onDevInfoUpdateName(bean.getUuid(), bean.getName());
                                }
                                continue;
                            case 13:
                                // Code 13 only answers a pending callback; no listener is told.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }
                                continue;
                            case 14:
                                // Reads only the first upgrade message, so a code-14 frame that
                                // has records but no upgrade messages throws here. The break lets
                                // the tail below run for this record.
                                Log.e(TAG, "run: 网关升级上报");
                                for (OnUpdateGatewayListener mOnUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                                    mOnUpdateGatewayListener.onUpdateProgress(response.getUpGradeMessages().get(0).getBindid(), response.getUpGradeMessages().get(0).getUpgradeType(), response.getUpGradeMessages().get(0).getUpgradeFeedback());
                                }
                                break;
                            case 42:
                                // After this the tail also runs, finds the callback already null,
                                // and then converts and reports RSSI.
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    mOnDeviceResultCallback.onSuccess("success");
                                    mOnDeviceResultCallback = null;
                                }
                                break;
                            default:
                                continue;
                        }
                        // For code 14 this is where a pending callback gets "success"; for code 42
                        // the case has already done it, so this finds null.
                        if (mOnDeviceResultCallback != null) {
                            mHandler.removeCallbacks(runnableCallback);
                            mOnDeviceResultCallback.onSuccess("success");
                            mOnDeviceResultCallback = null;
                        }

                        // Converts each reading's low byte into a negative number by subtracting
                        // 256: 200 becomes -56 and 255 becomes -1. Both readings must be present,
                        // and the bean is changed in place, so every listener below sees the
                        // converted values.
                        if (bean.getTxrssi() != null && bean.getRxrssi() != null) {
                            bean.setRxrssi((bean.getRxrssi() & 0xFF) - 256)
                                    .setTxrssi((bean.getTxrssi() & 0xFF) - 256);
                        }

                        // Only the general listeners get RSSI.
                        for (OnDevListener onDevListener : listListener) {
                            onDevListener.onDevRssi(bean);
                        }
                    }
                }
                // Runs whether or not the frame had records, so a code-14 frame that carries only
                // upgrade messages still reaches the upgrade listeners. A code-14 frame that also
                // had records reaches them again here.
                if (response != null && response.getUpGradeMessages() != null) {
                    if (response.getCode() == 14) {
                        Log.e(TAG, "run: " + response.getUpGradeMessages().size());
                        Log.e(TAG, "run: 网关升级上报");
                        for (OnUpdateGatewayListener mOnUpdateGatewayListener : mOnUpdateGatewayListenerList) {
                            mOnUpdateGatewayListener.onUpdateProgress(response.getUpGradeMessages().get(0).getBindid(), response.getUpGradeMessages().get(0).getUpgradeType(), response.getUpGradeMessages().get(0).getUpgradeFeedback());
                        }
                    }
                }
                // Only the first scene message is read. The loop runs once per scene in it, and
                // each pass gives the listeners the whole scenes list, not just that scene.
                if (response != null && response.getSceneMessages() != null) {
                    for (final SceneBean bean : response.getSceneMessages().get(0).getScenes()) {
                        switch (response.getCode()) {
                            case 21://场景创建或者修改
                                // A create or update notice confirms createOrUpdateScene's
                                // one-member request; the record uses the scene's name and the
                                // bindid of the current home's first bind.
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
                                    // Only scenes that carry members are handled, and the pending
                                    // callback is answered inside this loop, so it needs at least
                                    // one scene listener. A first member whose deviceuid is
                                    // "16777215" marks a whole-scene delete and gets onDeleteScene
                                    // plus a record; any other first member gets
                                    // onDeleteSceneMember.
                                    if (bean.getSceneMembers() != null) {
                                        if (mOnDeviceResultCallback != null) {
                                            mHandler.removeCallbacks(runnableCallback);
                                            mOnDeviceResultCallback.onSuccess("success");
                                            mOnDeviceResultCallback = null;
                                        }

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
                                // Confirms updateSceneName and, under the usual home and appType
                                // test, saves a record with the scene's name.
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
                // Only the first task message is read, and each task in it runs the code switch
                // once.
                if (response != null && response.getTaskMessages() != null) {
                    for (final TaskBean bean : response.getTaskMessages().get(0).getTasks()) {
                        switch (response.getCode()) {
                            case 25://任务添加
                                // Confirms addTaskWithSensor and saves a record with the task's
                                // name; listeners then get the whole task list.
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
                                // Confirms deleteTask and saves a record under the same home and
                                // appType test as the other records.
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
                // Unlike scenes and tasks, this loop walks the timer-message list itself, and each
                // pass gives the listeners that whole list.
                if (response != null && response.getTimerMessages() != null) {
                    for (final TimerTaskBean bean : response.getTimerMessages()) {
                        switch (response.getCode()) {
                            case 29://定时任务添加
                                // Confirms the device timer-task request that stored the pending
                                // callback and saves a record named with a fixed timer label.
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
                                    // The taskID of the first timer task in the first message
                                    // decides: 0 fails the pending callback with code "0", any
                                    // other id gives success and a record. The callback is cleared
                                    // either way.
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
                // Only the first group message is read; each group in it runs the code switch
                // once.
                if (response != null && response.getGroupMessages() != null) {
                    for (final GroupBean bean : response.getGroupMessages().get(0).getGroups()) {
                        switch (response.getCode()) {
                            case 17://增加组
                                // Confirms one addGroupOrGroupMember request; the record uses the
                                // name of the first group in the message.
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
                                if (mOnDeviceResultCallback != null) {
                                    mHandler.removeCallbacks(runnableCallback);
                                    //回调不置空
                                    mOnDeviceResultCallback.onSuccess("success");
                                }
                                for (OnGroupListener onGroupListener : mOnGroupListenerList) {
                                    // A group with no member list, or whose first member's
                                    // deviceuid is "16777215", is reported as a deleted group; any
                                    // other as removed members.
                                    if (bean.getGroupMembers() == null || (bean.getGroupMembers() != null && bean.getGroupMembers().get(0).getDeviceuid().equals("16777215")))
                                        onGroupListener.onDeleteGroup(response.getGroupMessages().get(0).getGroups());
                                    else
                                        onGroupListener.onDeleteGroupMember(response.getGroupMessages().get(0).getGroups());
                                }
                                break;
                            case 19://组名修改
                                // Confirms updateGroupName and records the group name carried by
                                // the notice.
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
                // Gateway frames: codes 15 and 32 both give the general listeners the first
                // gateway's status.
                if (response != null && response.getGateway() != null) {
                    switch (response.getCode()) {
                        case 15:
                            for (OnDevListener onDevListener : listListener) {
                                onDevListener.onGatewayStatus(response.getGateway().get(0));
                            }
                            // Only after getRealTimeGatewayStatus has set its field: the cached
                            // gateway data, when present, gets this gateway as its first entry,
                            // and the pending callback gets the online value as text.
                            if (mOnDeviceResultCallback != null && mOnRealTimeGatewayStatusCallback != null) {
                                if (TalvaTorDevice.getInstance().getGatewayData() != null) {
                                    GatewayResponse gatewayData = TalvaTorDevice.getInstance().getGatewayData();
                                    // Replaces index 0 in place, so the cached list must already
                                    // hold at least one entry.
                                    gatewayData.getGateway().set(0, response.getGateway().get(0));
                                    TalvaTorDevice.getInstance().saveGatewayData(gatewayData);
                                }
                                mHandler.removeCallbacks(runnableCallback);
                                mOnDeviceResultCallback.onSuccess(response.getGateway().get(0).getOnline() + "");
                                mOnDeviceResultCallback = null;
                            }
                            break;
                        case 32:
                            for (OnDevListener onDevListener : listListener) {
                                onDevListener.onGatewayStatus(response.getGateway().get(0));
                            }
                            break;
                    }
                }
                if (response != null && response.getDenfenses() != null) {
                    if (response.getCode() == 33) {
                        // The pending callback is cleared here without being called; the record's
                        // action is "626" followed by the new defence status.
                        if (mOnDeviceResultCallback != null) {
                            mOnDeviceResultCallback = null;
                            if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                deviceOperations.add(new DeviceOperation().setAction("626" + response.getDenfenses().get(0).getDefensestatus()).setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid()).setName("防区").setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("防区"));
                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                            }
                        }
                        // Listeners get the first defence entry's id and status.
                        for (OnDefenceListener onDefenceListener : mOnDefenceListenerList) {
                            onDefenceListener.onDefenseStatus(response.getDenfenses().get(0).getId(), response.getDenfenses().get(0).getDefensestatus());
                        }
                    }
                }
            }
        });
    }

    /**
     * Common POST path. A null callback returns at once and nothing is sent. Without a network the
     * callback gets "101" on the main thread. Otherwise the bean goes out as JSON, and the reply,
     * read on OkHttp's thread, goes to disposeResultCode, which parses it as classOfT and answers
     * on the main thread.
     */
    public void startRequest(final OnBaseCallback callback, String requestUrl, final DeviceRequestBean deviceRequestBean, final Class classOfT) {
        if (callback == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
        } else {
            // The Java literal "\\n" is a backslash followed by n, so this removes escaped
            // newlines inside JSON string values; the request sends those values without them.
            String device_Body_Json = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class).replace("\\n", "");
            LogUtils.e(TAG, "device_Body_" + deviceRequestBean.getAct() + ":" + device_Body_Json);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), device_Body_Json);
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .addHeader("Content-Type", "application/json")
                    .post(body)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A timeout is recognised from the exception's text and reported as
                            // "101", the same code as no network; every other failure is "0".
                            if (e.toString().contains("SocketTimeoutException")) {
                                callback.onError("101", "网络异常");
                            } else {
                                Log.e(TAG, "onFailure: " + e.toString());
                                callback.onError("0", "请求失败");
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status is not checked, so the body of any status goes to the
                    // parser. It is read fully here, off the main thread, and unicode escapes are
                    // decoded before parsing.
                    String content = JsonUtils.decodeUnicode(response.body().string());
                    LogUtils.e(TAG, "device_startRequest...onResponse_" + deviceRequestBean.getAct() + ":..." + content + "...");
                    disposeResultCode(callback, content, deviceRequestBean, classOfT);
                }

            });

        }

    }

    /**
     * GET path for the code-library and gateway-version files. It has the same null and network
     * checks as startRequest, and the reply body goes to disposeGetResultCode without unicode
     * decoding.
     */
    public void startGetRequest(final OnBaseCallback callback, String requestUrl, final Class classTag) {
        if (callback == null) {
            return;
        }
        LogUtils.e(TAG, "device_Body_" + requestUrl);
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
        } else {
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .get()
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                // As on the POST path, the error reaches the callback through mHandler. The
                // message may be null.
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d(TAG, "onFailure: ");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(String.valueOf(0), e.getMessage());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read on OkHttp's thread; disposeGetResultCode then posts to the main thread.
                    final String content = response.body().string();
                    Log.d(TAG, "onResponse: " + content);
                    disposeGetResultCode(callback, content, classTag);
                }

            });

        }

    }

    /**
     * Downloads to a file named "infrared_bin" through DownloadUtil. The callback must be an
     * OnCodeLibraryBinCallback, since each listener method casts it. Apart from the offline error,
     * these results are not posted to mHandler, so they arrive on whatever thread DownloadUtil
     * calls them from.
     */
    public void startDownloadRequest(final OnBaseCallback callback, String requestUrl, Class classTag) {
        if (callback == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
        } else {
            LogUtils.e(TAG, "device_Body_" + requestUrl);

            DownloadUtil.get().download(requestUrl, "infrared_bin", new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    /**下载成功*/
                    ((OnCodeLibraryBinCallback) callback).onDownloadSuccess("success");

                }

                @Override
                public void onDownloading(int progress) {
                    /**下载中*/
                    ((OnCodeLibraryBinCallback) callback).onDownloading(progress);
                }

                @Override
                public void onDownloadFailed() {
                    /**下载失败*/
                    ((OnCodeLibraryBinCallback) callback).onError(String.valueOf(-1), "下载bin文件失败");
                }

            });

        }

    }

    /**
     * Chooses the parse by classTag and casts the callback to the matching type: brand list, raw
     * model text, or gateway versions. Any other classTag gets no answer. A callback of the wrong
     * type throws ClassCastException; for the brand list that happens inside the try and is
     * reported as "92".
     */
    public void disposeGetResultCode(final OnBaseCallback callback, final String content, final Class classTag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (classTag == BrandBeanResponse.class) {

                    try {
                        Type listType = new TypeToken<LinkedList<BrandBeanResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Parsed with a fresh Gson into a LinkedList; empty content gives null,
                        // which is passed on as the list.
                        LinkedList<BrandBeanResponse> brandBeanResponse = gson.fromJson(content, listType);
                        ((OnCodeLibraryBrandListCallback) callback).onSuccess(brandBeanResponse);
                    } catch (Exception e) {
                        Log.e(TAG, "fromJson: disposeGetResultCode" + e.getMessage());
                        // Malformed brand JSON is reported as "92".
                        callback.onError("92", "json类型的数据有误");
                    }

                } else if (classTag == ModelResponse.class) {
                    ((OnCodeLibraryModelListCallback) callback).onSuccess(content);
                } else if (classTag == GatewayVersionResponse.class) {
                    // A malformed body is reported as "92", as for the brand list.
                    Type listType = new TypeToken<LinkedList<GatewayVersionResponse>>() {
                    }.getType();
                    // The model list is passed on as raw text. Gateway versions parse like the
                    // brand list, and on failure the method returns after reporting "92".
                    Gson gson = new Gson();
                    LinkedList<GatewayVersionResponse> gateWayVersionResponse;
                    try {
                        gateWayVersionResponse = gson.fromJson(content, listType);
                    } catch (Exception e) {
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }
                    ((OnGetGatewayVersionCallback) callback).onSuccess(gateWayVersionResponse);

                }


            }
        });
    }

    /**
     * Turns one HTTP reply into a callback call on the main thread. The body is tried as a push
     * reply, a push status or the BaseResponse subclass given by classOfT, in the order below; the
     * BaseResponse path then branches on the code and, for code 1, on the runtime type and finally
     * on the act.
     */
    public void disposeResultCode(final OnBaseCallback callback, final String content, final DeviceRequestBean deviceRequestBean, final Class classOfT) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                BasePushResponse pushResponse = null;
                PushStatusResponse pushStatusResponse = null;
                Log.e(TAG, "disposeResultCode: " + deviceRequestBean.getAct());
                // Order matters. A body containing "ErrorMsg" is always treated as a push-style
                // reply, even if it also contains "total". Any other body containing "total" is
                // parsed as a push status only when the request expected one.
                if (content.contains("ErrorMsg")) {
                    try {
                        // The cast to BasePushResponse sits inside the try, so a classOfT that is
                        // not a push response fails here and is reported as "92".
                        pushResponse = (BasePushResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    if (null == pushResponse) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    // A push reply without ErrorMsg gets no answer at all. Exactly "Success" gives
                    // onSuccess, which needs an OnDeviceResultCallback; any other message is
                    // passed on with code "100".
                    if (null != pushResponse.getErrorMsg()) {
                        if (pushResponse.getErrorMsg().equals("Success")) {
                            ((OnDeviceResultCallback) callback).onSuccess("success");
                        } else {
                            callback.onError("100", pushResponse.getErrorMsg());
                        }
                    }
                } else if (content.contains("total") && classOfT == PushStatusResponse.class) {
                    try {
                        // callback must be an OnPushStatusCallback here.
                        pushStatusResponse = (PushStatusResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);

                    } catch (Exception e) {
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    if (null == pushStatusResponse) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    ((OnPushStatusCallback) callback).onSuccess(pushStatusResponse);
                } else {
                    try {
                        // A classOfT that is not a BaseResponse fails the cast inside the try and
                        // is reported as "92".
                        response = (BaseResponse) FbCommonUtils.mGson.fromJson(content, (Type) classOfT);
                    } catch (Exception e) {
                        Log.e(TAG, "fromJson: " + e.getMessage());
                        callback.onError("92", "json\u7c7b\u578b\u7684\u6570\u636e\u6709\u8bef");
                        return;
                    }
                    if (response == null) {
                        callback.onError("92", "\u4e0d\u662fjson\u7c7b\u578b\u7684\u6570\u636e");
                        return;
                    }
                    switch (response.getCode()) {
                        case 0:
                            // Code 0 is a plain failure, passed on as "0" with a fixed message.
                            callback.onError(String.valueOf(0), "\u8bf7\u6c42\u6267\u884c\u5931\u8d25");
                            break;
                        case 1:
                            // The runtime type only recovers the class the caller chose, and each
                            // branch casts the callback to the type that caller passed. A
                            // mismatched pair throws ClassCastException, which is not caught here.
                            if (response instanceof GatewayResponse) {
                                GatewayResponse gatewayResponse = (GatewayResponse) response;
                                // Caches the gateway data in TalvaTorDevice; code-15 notices later
                                // patch its first entry.
                                TalvaTorDevice.getInstance().saveGatewayData(gatewayResponse);
                                ((OnDeviceResultCallback) callback).onSuccess("success");
                            } else if (response instanceof GatewayStatusResponse) {
                                GatewayStatusResponse gatewayStatusResponse = (GatewayStatusResponse) response;
                                LogUtils.e(TAG, "run: 网关状态" + gatewayStatusResponse.getDev().getOnline());
                                ((OnDeviceResultCallback) callback).onSuccess(String.valueOf(gatewayStatusResponse.getDev().getOnline()));
                            } else if (response instanceof DeviceListResponse) {
                                List<DeviceBean> deviceBeanList = ((DeviceListResponse) response).getDev();
                                for (int i = 0; i < deviceBeanList.size(); i++) {
                                    // For device id 2 the zone type is set to half the number of
                                    // times its IEEE text occurs in the raw reply: four
                                    // occurrences give five split parts, so (5 - 1) / 2 = 2. split
                                    // treats the IEEE text as a regular expression.
                                    if (deviceBeanList.get(i).getDeviceid() == 2) {
                                        deviceBeanList.get(i).setZonetype((content.split(deviceBeanList.get(i).getIEEE()).length - 1) / 2);
                                    }
                                }
                                ((OnDeviceListCallback) callback).onSuccess(deviceBeanList);
                            } else if (response instanceof DeviceStatusResponse) {
                                ((OnDeviceStatusCallback) callback).onSuccess(((DeviceStatusResponse) response).getDev());
                            } else if (response instanceof UpdateDeviceNameResponse) {
                                // No success is delivered for a rename. Only the delayed
                                // RequestTimeoutRunnable is scheduled, and it reports failure
                                // through mOnDeviceResultCallback if that is still set when it runs.
                                runnableCallback = new RequestTimeoutRunnable();
                                mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                            } else if (response instanceof DoorLockDeviceResponse) {
                                ((OnDeviceResultCallback) callback).onSuccess(((DoorLockDeviceResponse) response).getDev().get(0).getValue());
                            } else if (response instanceof IRepeaterVerResponse) {
                                ((OnDeviceResultCallback) callback).onSuccess(((IRepeaterVerResponse) response).getDev().get(0).getValue());
                            } else if (response instanceof GroupResponse) {
                                ((OnGroupCallback) callback).onSuccess(((GroupResponse) response).getGroups());
                            } else if (response instanceof SceneResponse) {
                                SceneResponse sceneResponse = (SceneResponse) response;
                                // Reversed in place, so the caller gets the scenes in the opposite
                                // of the server's order.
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
                                // The thermostat reply is spread into nine arguments in the order
                                // shown; the callback gets no response object.
                                ThermostaResponse thermostaResponse=(ThermostaResponse) response;
                                ((OnThermostaAllStatusCallback) callback).onSuccess(thermostaResponse.getDevstate().getUuid()
                                        ,thermostaResponse.getDevstate().getState().getWindspeed()
                                        ,thermostaResponse.getDevstate().getState().getState()
                                        ,thermostaResponse.getDevstate().getState().getMode()
                                        ,thermostaResponse.getDevstate().getState().getLocalTemperature()
                                        ,thermostaResponse.getDevstate().getState().getCurrentTemperature()
                                        ,thermostaResponse.getDevstate().getState().getLockedState()
                                        ,thermostaResponse.getDevstate().getState().getMinTemperature()
                                        ,thermostaResponse.getDevstate().getState().getMaxTemperature());
                            }else if (response instanceof DryingRackResponse) {
                                // The drying-rack reply gives six states, then three remaining
                                // times in the same order as the matching disinfection, drying and
                                // air-drying states.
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
                                // Passes the reply's own code as text, with the user id and key.
                                WxGatewayInfoResponse wxGatewayInfoResponse = (WxGatewayInfoResponse) response;
                                ((OnWxGatewayCallback) callback).onSuccess(wxGatewayInfoResponse.getCode()+"",wxGatewayInfoResponse.getUserID(),wxGatewayInfoResponse.getUserKey());
                            } else {
                                // A plain BaseResponse with code 1 is resolved by act. The listed
                                // waiting acts send no answer now but post RequestTimeoutRunnable,
                                // leaving the result to a WebSocket notice; act_controlstate,
                                // act_resetgateway and any act not listed get "success" at once.
                                switch (deviceRequestBean.getAct()) {
                                    case ApiDeviceUrl.act_getgatewayinfo:
                                    case ApiDeviceUrl.act_deletedev:/*删除一个设备*/
                                    case ApiDeviceUrl.act_deletescenemembers:/*删除场景成员*/
                                    case ApiDeviceUrl.act_ResetSceneName:  /*修改场景名称*/
                                        // For these acts the callback argument is not answered
                                        // here. After timeoutSeconds seconds (posted as
                                        // timeoutSeconds * 1000 ms), RequestTimeoutRunnable reports
                                        // failure via mOnDeviceResultCallback, but only if that
                                        // field is still non-null then.
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_SetDeviceTask:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_SetSceneTimerTask://设置场景定时任务
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_deleteTasks:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_SetGroups:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_DeleteGroups:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_ResetGroupName:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_setscenes://创建场景
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_setDeviceTimerTask:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_resetDeviceTimerTask:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_deleteDeviceTimerTask:
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    case ApiDeviceUrl.act_controlstate://控制设备
                                    case ApiDeviceUrl.act_resetgateway:
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                    case ApiDeviceUrl.act_getcentralairconditionstates://获取中央空调状态
                                    case ApiDeviceUrl.act_getRSSI://获取网关信号强度
                                        runnableCallback = new DeviceApiRequest.RequestTimeoutRunnable();
                                        mHandler.postDelayed(runnableCallback, timeoutSeconds * 1000);
                                        break;
                                    default:
                                        ((OnDeviceResultCallback) callback).onSuccess("success");
                                        break;
                                }
                            }
                            break;
                        // Code 2 is read as a WxGatewayInfoResponse, so it only works for a
                        // request whose classOfT was that class; any other class throws
                        // ClassCastException here.
                        case 2:
                            WxGatewayInfoResponse wxGatewayInfoResponse = (WxGatewayInfoResponse) response;
                            ((OnWxGatewayCallback) callback).onSuccess(wxGatewayInfoResponse.getCode()+"",wxGatewayInfoResponse.getUserID(),wxGatewayInfoResponse.getUserKey());
                            break;
                        // Each error code is passed to onError as its decimal text with a fixed
                        // message, except 104 for an OnDeviceListCallback (a device-list
                        // request), which gets onSuccess with an empty list instead. 106 has no
                        // case, so it stays silent.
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
     * Fails the pending callback with code "0" and the SDK's request-failure string. It fails
     * whatever is pending when it fires, which may be a callback stored after this runnable was
     * posted. A notice that answers first sets the field to null and also removes the runnable.
     */
    private class RequestTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            if (null != mOnDeviceResultCallback) {
                // Needs TalvaTorSdk to have a context set, because the message is read from its
                // resources.
                mOnDeviceResultCallback.onError(String.valueOf(0), TalvaTorSdk.getContext().getResources().getString(R.string.request_failure));
                // Cleared so that a late notice cannot answer the same callback a second time.
                mOnDeviceResultCallback = null;
            }
        }
    }

    @Override
    public void registerGatewayListener(OnUpdateGatewayListener listener) {
        // No duplicate check: a listener added twice is called twice per notice, and each remove
        // takes out one occurrence. The other register and unregister methods below behave the
        // same way on their own lists.
        mOnUpdateGatewayListenerList.add(listener);
    }

    @Override
    public void unRegisterGatewayListener(OnUpdateGatewayListener listener) {
        mOnUpdateGatewayListenerList.remove(listener);
    }

    @Override
    public void registerListener(OnServerListener listener) {
        mOnServerListenerList.add(listener);
    }

    @Override
    public void unRegisterListener(OnServerListener listener) {
        mOnServerListenerList.remove(listener);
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
     * Every call reconnects, even with an unchanged param: startWebSocket closes the current
     * socket and logs in again. A null param or one without a bindid connects with
     * defaultGatewayParam, but mGatewayParam keeps exactly what was passed.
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

    @Override
    public void close() {
        // Close code 1000 is a normal closure. Clearing the field stops the heartbeat task from
        // sending.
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
        // The code field is MD5Utils.encrypt of the current time in 100-second units followed by
        // the product id, so it changes every 100 seconds: a millisecond clock of 1234567890123
        // gives "12345678" plus the product id. The reply is a WxGatewayInfoResponse, answered for
        // code 1 or 2.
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
        // Uses the stored param. A code-1 reply caches the gateway data and gives "success".
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getgatewayinfo)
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
        // The same request with the given param. The param is not stored, yet a code-1 reply still
        // replaces the cached gateway data.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getgatewayinfo)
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
        // Answered with the gateway's online value as text.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getgatewaystate)
                .setCode(224)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean, GatewayStatusResponse.class);
    }

    /**
     * 从云端主动获取网关状态
     *
     * @param callback 返回<{@link BaseResponse }>
     */
    @Override
    public void getRealTimeGatewayStatus(OnDeviceResultCallback callback) {
        // Stores the callback in both fields. The reply is parsed as a plain BaseResponse, so a
        // code-1 reply falls to the act switch, where act_getgatewayinfo posts the timeout; the
        // answer then comes from the next code-15 notice, carrying the online value.
        mOnDeviceResultCallback = callback;
        mOnRealTimeGatewayStatusCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getgatewayinfo)
                .setCode(217)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());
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
        // Plain BaseResponse: on code 1 the act switch in disposeResultCode decides the answer.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_altergatewayname)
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
        // act_resetgateway gets "success" as soon as the HTTP reply has code 1; nothing waits for
        // a notice.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_resetgateway)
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
        // Devices that join are reported by code-3 notices to the general listeners, not through
        // this callback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_adddevs)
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
        // A null list sends an empty device list rather than failing.
        if (IEEE != null) {
            for (int i = 0; i < IEEE.size(); i++) {
                devices.add(new DeviceInfo().setValue(IEEE.get(i)));
            }
        }

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_AddDeviceWithIEEE)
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

        // Same act and code as addDeviceWithIEEE, but with no devices and an addtime of 0.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_AddDeviceWithIEEE)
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
        // Option 0 is sent as is. A 104 reply gives an empty list instead of an error.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getdev)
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


        // Joins the names with "、" for the operation record: A, B and C give "A、B、C", and an empty
        // list gives an empty name.
        String name = "";
        for (int i = 0; i < deviceList.size(); i++) {
            if (i != deviceList.size() - 1){
                name = name + deviceList.get(i).getName() + "、";
            }else {
                name = name + deviceList.get(i).getName();
            }

        }


        final String finalName = name;
        // Runs off the main thread because it blocks between requests. Each round sends the list's
        // first device and sleeps in 200 ms steps until the inner callback clears isRun; success
        // removes that device. The caller's list is consumed: emptied on success and cleared on
        // the first error.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Fixed before any removal, for the final count and for the error count.
                final int allNum = deviceList.size();
                // A one-element array, so the anonymous callback can change the flag the loop
                // waits on.
                final boolean[] isRun = {false};
                // Runs once per device; the size check returns early when an error has cleared the
                // list.
                for (int i = deviceList.size(); i > 0; i--) {
                    isRun[0] = true;
                    if (deviceList.size() < 1) {
                        return;
                    }
                    deleteDeviceForOne(deviceList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... objects) {
                            // Only the last device's success, with one left before removal,
                            // reaches the caller, as the total count; one record then covers all
                            // names.
                            if (deviceList.size() <= 1) {
                                callback.onSuccess(allNum + "");

                                if(TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1){
                                    // 保存设备操作记录
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(new DeviceOperation()
                                            .setAction("201")
                                            .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                            .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                            .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                            .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                            .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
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
                            Log.e(TAG, "deleteDevices...onError: " + code + "..." + msg);
                            // The second argument is the number already deleted: with five devices
                            // and the third failing, three remain, so "2".
                            callback.onError(code, allNum - deviceList.size() + "");
                            deviceList.clear();
                            isRun[0] = false;
                        }
                    });
                    // Each wait ends on a removal notice, an error reply, or the timeout runnable,
                    // which fails this same inner callback because deleteDeviceForOne stored it.
                    // Interrupts are only printed.
                    while (isRun[0]) try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 删除一个设备
     *
     * @param device  要删除的设备
     * @param callback 结果回调
     */
    private void deleteDeviceForOne(DeviceInfo device, OnDeviceResultCallback callback) {
        // Stores the callback before sending. act_deletedev posts the timeout on an HTTP code-1
        // reply, and a code-5 removal notice answers it.
        mOnDeviceResultCallback = callback;

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(device);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_deletedev)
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
        // An UpdateDeviceNameResponse with code 1 only posts the timeout; the code-12 rename
        // notice gives success.
        mOnDeviceResultCallback = callback;

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_alterdevname)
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

        // Answered with the device status list from the reply.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getdevonline)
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
        // Same reply type as getDeviceLineStatus, sent to the manage URL with act_getdevstate.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_getdevstate)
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
        // act_controlstate gets "success" as soon as the HTTP reply has code 1. The new state
        // arrives later as code-7 or attribute notices.
        List<DeviceInfo> devList = new ArrayList<>();
        devList.add(devInfo);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean
                .setAct(ApiDeviceUrl.act_controlstate)
                .setCode(220)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList); //设备列表  类型为  {@link List<DeviceInfo>}

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * Each call tells the connection listeners 0, closes any current socket and opens a new one on
     * a fresh client; onOpen sends the login, onMessage starts the heartbeat after "Login OK" and
     * routes notices, and onFailure schedules the next attempt. The listener methods run on
     * OkHttp's threads, not the main thread, except where disposeNoticeData posts.
     */
    @Override
    public void startWebSocket(final GatewayParam gatewayParam) {
        for (int i = 0; i < mOnServerListenerList.size(); i++) {
            if (mOnServerListenerList.get(i) != null) {
                mOnServerListenerList.get(i).onConnectionServerStatus(0);
            }
        }
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
        // 300-second read, write and connect timeouts; the 60-second heartbeat keeps traffic
        // flowing well inside the read timeout.
        OkHttpClient wsOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        //创建请求request
        Request request = new Request.Builder().url(ApiDeviceUrl.TALVATOR_DEVICE_WebSocket).build();
        mWebSocket = wsOkHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                for (int i = 0; i < mOnServerListenerList.size(); i++) {
                    if (mOnServerListenerList.get(i) != null) {
                        mOnServerListenerList.get(i).onConnectionServerStatus(1);
                    }
                }
                Log.e(TAG, "startWebSocket...onOpen: 连接成功！");
                Log.e(TAG, "startWebSocket...onOpen: " + (gatewayParam == null ? null : gatewayParam.getBindid()));
                // Without a bindid nothing is sent, so the socket stays open but is never logged
                // in.
                if (gatewayParam != null && gatewayParam.getBindid() != null) {
                    Log.e(TAG, "startWebSocket...onOpen: " + gatewayParam.getBindid());
                    // Login message: "<bindid> <bindstr> <user id or WeChat code>"
                    if (appType != 2) {
                        // Unless appType is 2, the login reads the logged-in user's object id, so
                        // a user must be set before connecting.
                        Log.e(TAG, "startWebSocket...onOpen: " + (gatewayParam.getBindid() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid()));

                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());

                    } else {
                        Log.e(TAG, "startWebSocket...onOpen: " + gatewayParam.getBindid());

                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + UserApiRequest.wxCode);

                    }
                }

            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.e(TAG, "startWebSocket...receive bytes:" + bytes.hex());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.e(TAG, "startWebSocket...receive text:" + text);

                // Checked first, so a "Login OK" text is never routed as a notice. An existing
                // timer is cancelled before a new one starts, so repeated logins keep one
                // heartbeat, sent at once and then every 60 seconds.
                if (text.contains("Login OK")) {
                    Log.e(TAG, "startWebSocket...onMessage:Timer");
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    mTimer = new Timer();
                    mTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (mWebSocket != null) {
                                mWebSocket.send("HeartBeat");
                            }
                        }
                    }, 0, 60 * 1000);
                } else if (text.contains("code")) {
                    // Any other text containing "code" or "ObjectID" goes to disposeNoticeData;
                    // anything else is only logged.
                    disposeNoticeData(text);
                } else if (text.contains("ObjectID")) {
                    disposeNoticeData(text);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e(TAG, "startWebSocket...closed:" + reason);
                // An old socket that startWebSocket closed reports here after mWebSocket already
                // points at the new one, so this test keeps the new connection's heartbeat.
                if (webSocket == mWebSocket && mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.e(TAG, "startWebSocket...closing:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // Each failure starts one thread that waits 3 seconds and reconnects with whatever
                // mGatewayParam holds then; each failed attempt schedules the next one three
                // seconds later.
                super.onFailure(webSocket, t, response);
                Log.e(TAG, "startWebSocket...failure:" + t.getMessage());

                // Reconnect after 3 seconds
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mGatewayParam != null && mGatewayParam.getBindid() != null) {
                            startWebSocket(mGatewayParam);
                        } else {
                            startWebSocket(defaultGatewayParam);
                        }
                    }
                }.start();


            }
        });
        // Shutting down the dispatcher's executor accepts no new calls but lets the already queued
        // connect run, so this client serves just this one socket.
        wsOkHttpClient.dispatcher().executorService().shutdown();
    }

    @Override
    public void getDeviceHistory(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        // History requests carry the gateway's bindid and bindstr as userNo and userPass instead
        // of an access id and key, and bypass disposeResultCode: the reply is parsed here and
        // delivered whole.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        deviceRequestBean.setUid(deviceHistory.getUid()).setType(deviceHistory.getType()).setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());

        // start and end are sent only when non-empty; TextUtils.isEmpty treats null and an empty
        // string alike.
        if (!TextUtils.isEmpty(deviceHistory.getStart())) {
            deviceRequestBean.setStart(deviceHistory.getStart());
        }

        if (!TextUtils.isEmpty(deviceHistory.getEnd())) {
            deviceRequestBean.setEnd(deviceHistory.getEnd());
        }
        // The network check comes after the bean is built, and nothing is sent without a network.
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }

        String json = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class);
        String body = json.replace("\\n", "");
        LogUtils.e(TAG, "device_Body_DeviceHistory:" + body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e(TAG, "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e(TAG, "device_startRequest...onResponse_DeviceHistory:" + bodyString);
                DeviceHistoryResponse baseBean;

                try {
                    // Parsed on OkHttp's thread; both outcomes are posted to the main thread.
                    baseBean = FbCommonUtils.mGson.fromJson(bodyString, DeviceHistoryResponse.class);

                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("92", "json类型的数据有误");
                        }
                    });
                    return;
                }

                final DeviceHistoryResponse finalBaseBean = baseBean;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gson returns null for an empty body, which is reported as "92" with a
                        // different message from a parse error.
                        if (finalBaseBean == null) {
                            callback.onError("92", "不是json类型的数据");
                        } else {
                            callback.onSuccess(finalBaseBean);
                        }
                    }
                });
            }
        });
    }


    @Override
    public void upgradeGateway(String upgradeType, String upgradeUrl, OnDeviceResultCallback mOnDeviceResultCallback) {
        // The parameter shadows the field, so the pending callback is not stored; progress reaches
        // the upgrade listeners through code-14 notices.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_upgrade).setCode(232).setUpgrade_type(upgradeType).setUpgrade_url(upgradeUrl)
                .setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getGatewayVersion(String url, OnGetGatewayVersionCallback callback) {
        // GET of the caller's full URL; the body must be a JSON list of versions.
        startGetRequest(callback, url, GatewayVersionResponse.class);

    }

    @Override
    public void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Differs from getDeviceHistory in the service field, the missing uid and the target URL;
        // reply handling is the same.
        deviceRequestBean.setService(ApiUserUrl.service_Getgatewayallrecord).setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        deviceRequestBean.setType(deviceHistory.getType()).setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());

        if (!TextUtils.isEmpty(deviceHistory.getStart())) {
            deviceRequestBean.setStart(deviceHistory.getStart());
        }

        if (!TextUtils.isEmpty(deviceHistory.getEnd())) {
            deviceRequestBean.setEnd(deviceHistory.getEnd());
        }
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }

        String json = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class);
        String body = json.replace("\\n", "");
        LogUtils.e(TAG, "device_Body_DeviceHistory:" + body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_ALL_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e.toString().contains("SocketTimeoutException")) {
                            callback.onError("101", "网络异常");
                        } else {
                            Log.e(TAG, "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e(TAG, "device_startRequest...onResponse_DeviceHistory:" + bodyString);
                DeviceHistoryResponse baseBean;

                try {
                    baseBean = FbCommonUtils.mGson.fromJson(bodyString, DeviceHistoryResponse.class);

                } catch (Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("92", "json类型的数据有误");
                        }
                    });
                    return;
                }

                final DeviceHistoryResponse finalBaseBean = baseBean;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalBaseBean == null) {
                            callback.onError("92", "不是json类型的数据");
                        } else {
                            callback.onSuccess(finalBaseBean);
                        }
                    }
                });
            }
        });

    }

    @Override
    public void getDeviceRssi(String devID, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Stores the callback; act_getRSSI posts the timeout on an HTTP code-1 reply, so the
        // answer comes from whichever notice next answers the pending callback, or from the
        // timeout.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_getRSSI).setCode(1099).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setUuid(devID);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnDoorLockListener onDoorLockListener) {
        doorLockListListener.add(onDoorLockListener);
    }

    @Override
    public void unRegisterDevListener(OnDoorLockListener onDoorLockListener) {
        doorLockListListener.remove(onDoorLockListener);
    }

    @Override
    public void unlockWithHomeLock(List<DeviceInfo> devs, OnDeviceResultCallback mOnDeviceResultCallback) {


        // Copies carry the encoded values, so the caller's list keeps the plain ones for a retry.
        List<DeviceInfo> encrypted = new ArrayList<>();
        for (int i = 0; i < devs.size(); i++) {
            // Each copy is made by a Gson round trip, so it keeps only the fields Gson serializes,
            // and its value is replaced by encrypt() of the original value.
            encrypted.add(FbCommonUtils.mGson.fromJson(FbCommonUtils.mGson.toJson(devs.get(i)), DeviceInfo.class).setValue(encrypt(devs.get(i).getValue())));
        }

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_lockopen).setCode(207).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(encrypted);
        // Plain BaseResponse; a 108 reply is reported with its own code and message.
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getLockActive(DeviceInfo dev, OnDeviceResultCallback mOnDeviceResultCallback) {

        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(dev);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_getlockactive).setCode(240).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(deviceInfoList);
        // The reply's first device value is passed to the callback as a string.
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, DoorLockDeviceResponse.class);
    }

    // Each decimal digit is XORed with the key byte at the same position and the result is hex-encoded
    public String encrypt(String command) {
        // Each character must be a digit 0–9: Byte.parseByte throws NumberFormatException on
        // anything else, and a null command throws at length().
        int len = command.length();
        byte[] buf = new byte[len];
        for (int i = 0; i < len; i++) {
            buf[i] = Byte.parseByte(command.substring(i, i + 1));
        }
        // XOR key (12 bytes); set the real key here
        byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // The key has 12 entries, so a command longer than 12 digits throws
        // ArrayIndexOutOfBoundsException; each digit gives one output byte, so a 6-digit command
        // gives 6 bytes.
        byte[] bytes = new byte[buf.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (key[i] ^ buf[i]);
        }
        // The hex text from FbDeviceUtils.bytes2HexString is what goes in the request's value
        // field.
        return FbDeviceUtils.bytes2HexString(bytes);
    }

    @Override
    public void registerDevListener(OnSensorListener onSensorListener) {
        mOnSensorListListener.add(onSensorListener);
    }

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

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // Speed goes as decimal text in value.
        list.add(new DeviceInfo().setUuid(uuid).setValue("" + speed));
        deviceRequestBean.setAct(ApiDeviceUrl.act_setfreshairpanelwindspeed)
                .setCode(269)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Speed changes are also reported later through cluster 0x0202 attribute 0x0000 notices to
        // fresh-air panel listeners.
        startRequest(mOnSwitchDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct(ApiDeviceUrl.act_getfreshairpanelwindspeed)
                .setCode(270)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Answered with getDev() of the SwitchSpeedResponse.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SwitchSpeedResponse.class);
    }

    // SceneSwitch
    @Override
    public void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback onSceneSwitchCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct(ApiDeviceUrl.act_getlinkingrecords)
                .setCode(265)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Answered with the reply's link records.
        startRequest(onSceneSwitchCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SceneSwitchResponse.class);

    }

    @Override
    public void setSceneSwitchBindDevice(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> deviceLinkList = new ArrayList<>();
        // One entry carries the switch uuid and all target uuids, so every target is bound in one
        // request.
        deviceLinkList.add(new DeviceInfo().setUuid(uuid).setTargetuuids(list));
        deviceRequestBean.setAct(ApiDeviceUrl.act_linkingtargetdevices)
                .setCode(263)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(deviceLinkList);
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void setSceneSwitchBindScene(String uuid, String sceneId, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // The scene id goes as text in targetsceneid.
        list.add(new DeviceInfo().setUuid(uuid).setTargetsceneid(sceneId));
        deviceRequestBean.setAct(ApiDeviceUrl.act_linkingscenes)
                .setCode(264)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);

    }

    @Override
    public void deleteSceneSwitchBindDevices(String uuid, List<String> list, OnDeviceResultCallback onDeviceResultCallback) {

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();

        List<DeviceInfo> deviceLinkList = new ArrayList<>();
        // Removes the listed targets from the switch's links in one request.
        deviceLinkList.add(new DeviceInfo().setUuid(uuid).setTargetuuids(list));
        deviceRequestBean.setAct(ApiDeviceUrl.act_deletelinkingtargetdevices)
                .setCode(266)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(deviceLinkList);
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    //=======Infrared Repeater========
    @Override
    public void getIRepeaterVer(String uuid, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct(ApiDeviceUrl.act_GetFirmwareVersion)
                .setCode(238)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Answered with the first device value of the reply; version reports of type "0a" also
        // reach the repeater listeners.
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterVerResponse.class);
    }

    @Override
    public void startIRepeaterMatching(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo()
                .setUuid(deviceBean.getUuid())
                .setFirmwareVersion(deviceBean.getFirmwareVersion())
                .setInfraredDeviceType(deviceBean.getInfraredDeviceType()));
        deviceRequestBean.setAct(ApiDeviceUrl.act_MatchInfrared)
                .setCode(239)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Matching results arrive later as "0e" reports to the repeater listeners.
        startRequest(onDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void sendIRepeaterKey(IRepeaterDeviceBean deviceBean, OnDeviceResultCallback onDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        list.add(new DeviceInfo()
                .setUuid(deviceBean.getUuid())
                .setFirmwareVersion(deviceBean.getFirmwareVersion())
                .setInfraredDeviceType(deviceBean.getInfraredDeviceType())
                .setFunctionKey(String.valueOf(deviceBean.getFunctionKey())));
        // The function key goes as decimal text; key reports come back as type "0f".
        deviceRequestBean.setAct(ApiDeviceUrl.act_ControlInfrared)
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
        list.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion));
        deviceRequestBean.setAct(ApiDeviceUrl.act_QueryInfrared)
                .setCode(242)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(list);
        // Answered with the code blocks in the reply; 44-character notices containing "8400" also
        // bring code blocks to listeners.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterCodeBlockResponse.class);
    }


    @Override
    public void addInfraredStudyKey(String deviceUUID, Integer deviceType, String uuid, Integer code,
                                    @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> list = new ArrayList<>();
        // The uuid argument is sent in the firmwareVersion field and the code as decimal text in
        // functionKey.
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid)
                .setInfraredDeviceType(deviceType)
                .setFunctionKey(String.valueOf(code)));
        deviceRequestBean.setAct(ApiDeviceUrl.act_studyInfrared)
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
        // Same field mapping as addInfraredStudyKey.
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid).setInfraredDeviceType(deviceType).setFunctionKey(String.valueOf(code)));
        deviceRequestBean.setAct(ApiDeviceUrl.act_deleteInfrared)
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
        // Sends only the device uuid and, in firmwareVersion, the uuid argument.
        list.add(new DeviceInfo().setUuid(deviceUUID).setFirmwareVersion(uuid));
        deviceRequestBean.setAct(ApiDeviceUrl.act_deleteallinfrared)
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
        // Group reads leave the pending callback alone and are answered from the reply.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_GetGroups)
                .setCode(607)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr());
        startRequest(onGroupCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void getGroup(Integer groupId, OnGroupCallback onGroupCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> list = new ArrayList<>();
        // Only the group id is sent.
        list.add(new GroupBean().setGroupID(groupId));
        deviceRequestBean.setAct(ApiDeviceUrl.act_GetGroupMembers)
                .setCode(610)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setGroups(list);
        startRequest(onGroupCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void addGroupsOrGroupMember(int type, List<GroupBean> groups, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Flattens into one request per member, each with the group name and that one member; a
        // group with a null or empty member list becomes one request with only its name. Group A
        // with members m1 and m2 plus group B with none gives three requests: A/m1, A/m2 and B.
        // The caller's list is left as is.
        List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroupMembers() != null) {
                if (groups.get(i).getGroupMembers().size() > 0) {
                    for (int j = 0; j < groups.get(i).getGroupMembers().size(); j++) {
                        GroupBean groupBean = new GroupBean();
                        List groupMembersBeanList = new ArrayList<>();
                        groupMembersBeanList.add(groups.get(i).getGroupMembers().get(j));
                        groupBean.setGroupName(groups.get(i).getGroupName()).setGroupMembers(groupMembersBeanList);
                        groupBeanList.add(groupBean);
                    }
                } else {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGroupName(groups.get(i).getGroupName());
                    groupBeanList.add(groupBean);
                }
            } else {
                GroupBean groupBean = new GroupBean();
                groupBean.setGroupName(groups.get(i).getGroupName());
                groupBeanList.add(groupBean);
            }
        }
        // The same one-at-a-time loop as deleteDevices, over the flattened local list.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupBeanList.size();
                boolean[] waiting = {false};
                for (int i = groupBeanList.size(); i > 0; i--) {
                    waiting[0] = true;
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    addGroupOrGroupMember(type, groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            Log.e(TAG, "addGroupOrGroupMember: " + groupBeanList.size());
                            if (groupBeanList.size() <= 1) {
                                // The count is the number of flattened requests, so the example
                                // above gives "3", not the number of groups.
                                mOnDeviceResultCallback.onSuccess(size + "");
                                // type 2 saves an update record named after the last request's
                                // group, when a home is set and appType is 1; other types save
                                // nothing here.
                                if (type == 2) {
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                        switch (appType) {
                                            case 1:
                                                List<DeviceOperation> deviceOperation = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperation.add(new DeviceOperation().setAction("6082").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setName(groupBeanList.get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("更新组"));
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperation);
                                                break;
                                        }

                                    }
                                }
                            }
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            waiting[0] = false;
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {

                            Log.e(TAG, "addGroupsOrGroupMember...onError: " + errorCode + "..." + errorMessage);
                            // Reports how many requests succeeded before the failure, then clears
                            // the list so the loop ends.
                            mOnDeviceResultCallback.onError(errorCode, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            waiting[0] = false;
                        }
                    });
                    while (waiting[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


    /**
     * 添加一个组或一个组成员
     */
    private void addGroupOrGroupMember(int type, final GroupBean groupBean, OnDeviceResultCallback mOnDeviceResultCallback) {
        Log.e(TAG, "addGroupOrGroupMember: ");
        // Stores the callback; act_SetGroups posts the timeout on an HTTP code-1 reply, and a
        // code-17 notice answers it.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(groupBean);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_SetGroups).setCode(608).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    /**
     * 删除组里面的成员
     */
    @Override
    public void deleteGroupMember(List<GroupBean> groups, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Every group must have a non-null member list, since its size is read. Each member
        // becomes one request with the group name and that member; groups with empty lists add
        // nothing, and if all are empty no request is sent and the callback is never called.
        List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getGroupMembers().size(); j++) {
                GroupBean groupBean = new GroupBean();
                List groupMembersBeanList = new ArrayList<>();
                groupMembersBeanList.add(groups.get(i).getGroupMembers().get(j));
                groupBean.setGroupName(groups.get(i).getGroupName()).setGroupMembers(groupMembersBeanList);
                groupBeanList.add(groupBean);
            }
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupBeanList.size();
                boolean[] waiting = {false};
                for (int i = groupBeanList.size(); i > 0; i--) {
                    waiting[0] = true;
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    deleteGroupMemberForOne(groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            Log.e(TAG, "deleteGroupMemberForOne: " + groupBeanList.size());
                            if (groupBeanList.size() <= 1) {
                                // Success reports the number of member requests, and one record
                                // with the last request's group name is saved when a home is set
                                // and appType is 1.
                                mOnDeviceResultCallback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    switch (appType) {
                                        case 1:
                                            //添加日志
                                            List<DeviceOperation> deviceOperation = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperation.add(new DeviceOperation().setAction("6092").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("更新组"));
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperation);
                                            break;
                                    }
                                }
                            }
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            waiting[0] = false;
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            Log.e(TAG, "deleteGroupMember...onError: " + errorCode + "..." + errorMessage);
                            // The same error count as the other batch calls: requests confirmed
                            // before the failure.
                            mOnDeviceResultCallback.onError(errorCode, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            waiting[0] = false;
                        }
                    });
                    while (waiting[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();

    }

    private void deleteGroupMemberForOne(final GroupBean groupBean, OnDeviceResultCallback mOnDeviceResultCallback) {
        // act_DeleteGroups posts the timeout; a code-18 notice removes it and answers, and the
        // next request in the batch stores its own callback.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(groupBean);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_DeleteGroups).setCode(609).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除组
     */
    @Override
    public void deleteGroup(List<String> groupNames, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Joins the names with "、" for one record. The thread consumes the caller's list: names
        // are removed as they are confirmed and the list is cleared on error. An empty list sends
        // nothing and never calls the callback.
        String names = "";
        for (int i = 0; i < groupNames.size(); i++) {
            if (i != groupNames.size() - 1) {
                names += groupNames.get(i) + "、";
            } else {
                names += groupNames.get(i);
            }
        }
        String finalName = names;
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupNames.size();
                boolean[] waiting = {false};
                for (int i = groupNames.size(); i > 0; i--) {
                    waiting[0] = true;
                    if (groupNames.size() < 1) {
                        return;
                    }
                    deleteGroupForOne(groupNames.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            if (groupNames.size() <= 1) {
                                // Only the last name's success reaches the caller, with the total
                                // count.
                                mOnDeviceResultCallback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    switch (appType) {
                                        case 1:
                                            List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperations.add(new DeviceOperation().setAction("6091").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(finalName).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("删除组"));
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            break;

                                    }
                                }
                            }
                            if (groupNames.size() > 0) {
                                groupNames.remove(0);
                            }
                            waiting[0] = false;
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            Log.e(TAG, "deleteGroup...onError: " + errorCode + "..." + errorMessage);
                            // The second argument counts names already deleted.
                            mOnDeviceResultCallback.onError(errorCode, (size - groupNames.size()) + "");
                            groupNames.clear();
                            waiting[0] = false;
                        }
                    });
                    while (waiting[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    private void deleteGroupForOne(String groupName, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Deletes by name only, with the same act and code as deleteGroupMemberForOne.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(new GroupBean().setGroupName(groupName));
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct(ApiDeviceUrl.act_DeleteGroups).setCode(609).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 修改组名
     */
    @Override
    public void updateGroupName(Integer groupId, String groupName, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Stores the callback; act_ResetGroupName waits for the code-19 notice.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(new GroupBean().setGroupID(groupId).setGroupName(groupName));
        bean.setAct(ApiDeviceUrl.act_ResetGroupName).setCode(611).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 控制组开关状态
     */
    @Override
    public void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Like the group reads, and unlike updateGroupName and the one-at-a-time requests behind
        // the batch add and delete calls, this one does not store the callback in
        // mOnDeviceResultCallback.
        DeviceRequestBean bean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(new GroupBean().setGroupID(groupId).setValue(value));
        bean.setAct(ApiDeviceUrl.act_triggerGroup).setCode(262).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 给回调事件增加场景监听器
     */
    @Override
    public void registerDevListener(OnSceneListener listener) {
        mOnSceneListenerList.add(listener);
    }

    /**
     * 移除回调事件的场景监听器
     */
    @Override
    public void unRegisterDevListener(OnSceneListener onSceneListener) {
        mOnSceneListenerList.remove(onSceneListener);
    }


    /**
     * 获取当前网关所有场景
     */
    @Override
    public void getAllScenes(OnSceneCallback mOnSceneCallback) {
        // The scenes arrive in reverse of the server's order, since disposeResultCode reverses
        // them.
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct(ApiDeviceUrl.act_getscenes).setCode(601).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        // The response is parsed as SceneResponse.
        startRequest(mOnSceneCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, SceneResponse.class);
    }

    /**
     * 获取某个场景
     */
    @Override
    public void getScene(Integer sceneId, String sceneName, OnSceneCallback mOnSceneCallback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<SceneBean>();
        // Both the id and the name are sent; the reply is reversed like getAllScenes.
        sceneBeanList.add(new SceneBean().setSceneID(sceneId).setSceneName(sceneName));
        bean.setAct(ApiDeviceUrl.act_getscenemembersbydetail).setCode(602).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setScenes(sceneBeanList);
        startRequest(mOnSceneCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, SceneResponse.class);
    }

    /**
     * 开始执行一个某个场景
     */
    @Override
    public void startScene(Integer sceneId, OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<SceneBean>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneId));
        bean.setAct(ApiDeviceUrl.act_triggerscene).setCode(604).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setScenes(sceneBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

	@Override
	public void createOrUpdateScene(int taskType, List<SceneBean> mList, final OnDeviceResultCallback callback) {
		// One request per scene member, each with only the scene name and that member, no scene
		// id; two scenes with three and two members give five requests. A scene with a null member
		// list throws here, and an input with no members sends nothing and never answers.
		final List<SceneBean> sceneBeanList = new ArrayList<>();
		// one request per scene member
		for (int a = 0; a < mList.size(); a++) {
			for (int b = 0; b < mList.get(a).getSceneMembers().size(); b++) {
				SceneBean sceneBean = new SceneBean();
				List deviceBeanList = new ArrayList<>();
				deviceBeanList.add(mList.get(a).getSceneMembers().get(b));
				sceneBean.setSceneName(mList.get(a).getSceneName())
						.setSceneMembers(deviceBeanList);
				sceneBeanList.add(sceneBean);
			}
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				final int size = sceneBeanList.size();
				final boolean[] waiting = {false};
				// Each round sends the list's first element and depends on the success handler
				// removing it before the next round.
				for (int a = sceneBeanList.size(); a > 0; ) {
					a--;
					waiting[0] = true;
					if (sceneBeanList.size() < 1) {
						return;
					}
					createOrUpdateScene(taskType, sceneBeanList.get(0), new OnDeviceResultCallback() {
						@Override
						public void onSuccess(final String... strings) {
							Log.e(TAG, "createOrUpdateScene...onSuccess: " + sceneBeanList.size());
							if (sceneBeanList.size() <= 1) {
								// taskType 2 saves one member record named after the first input
								// scene when a home is set and appType is 1; other types save
								// nothing.
								if ((taskType == 2) && (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) && (appType == 1)) {
									List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
									deviceOperations.add(new DeviceOperation()
											//创建修改场景成员
											.setAction("6032")
											.setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
											.setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
											.setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
											.setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
											.setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
											.setDevicetype("0")
											.setName(mList.get(0).getSceneName())
											.setUuid("0")
											.setUptime(System.currentTimeMillis() / 1000 + "")
											.setUpload(false)
											.setExpand("添加场景成员"));
									FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
								}
								// The caller gets the total request count, after the record is
								// saved.
								callback.onSuccess(size + "");
							}
							if (sceneBeanList.size() > 0) {
								sceneBeanList.remove(0);
							}
							waiting[0] = false;
						}

						@Override
						public void onError(String errorCode, String errorMessage) {
							Log.e(TAG, "createOrUpdateScene...onError: " + errorCode + "..." + errorMessage);
							// Reports how many requests were confirmed before the failure.
							callback.onError(errorCode, (size - sceneBeanList.size()) + "");
							sceneBeanList.clear();
							waiting[0] = false;
						}
					});
					// wait until the current request has answered
					while (waiting[0]) {
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}.start();
	}

	private void createOrUpdateScene(int taskType, SceneBean mSceneBean, OnDeviceResultCallback callback) {
		// Stores the callback; act_setscenes waits for the code-21 notice, or the timeout.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		scene.add(mSceneBean);
		request
				.setAct(ApiDeviceUrl.act_setscenes)// 命令类型
				.setCode(603)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void deleteSceneOrSceneMember(SceneBean mSceneBean, final OnDeviceResultCallback callback) {
		final List<SceneBean> sceneBeanList = new ArrayList<>();
		// With members, one request per member, each carrying the scene name and id; without
		// members, one direct request for the whole scene on the calling thread, whose callback
		// gets the notice's plain "success" rather than a count.
		if (mSceneBean.getSceneMembers() != null) {
			for (int a = 0; a < mSceneBean.getSceneMembers().size(); a++) {
				SceneBean sceneBean = new SceneBean();
				List deviceBeanList = new ArrayList<>();
				deviceBeanList.add(mSceneBean.getSceneMembers().get(a));
				sceneBean.setSceneName(mSceneBean.getSceneName())
						.setSceneMembers(deviceBeanList)
						.setSceneID(mSceneBean.getSceneID());
				sceneBeanList.add(sceneBean);
			}
			new Thread() {
				@Override
				public void run() {
					super.run();
					final int size = sceneBeanList.size();
					final boolean[] waiting = {false};
					for (int a = sceneBeanList.size(); a > 0; ) {
						a--;
						waiting[0] = true;
						if (sceneBeanList.size() < 1) {
							return;
						}
						deleteSceneOrSceneMemberForOne(sceneBeanList.get(0), new OnDeviceResultCallback() {
							@Override
							public void onSuccess(final String... strings) {
								Log.e(TAG, "deleteSceneOrSceneMember...onSuccess: " + sceneBeanList.size());
								// On the last confirmation a member-delete record is saved, then
								// the caller gets the total count.
								if (sceneBeanList.size() <= 1) {
									if ((TalvaTorUser.getInstance().getUser().getHomeInfo() != null) && (appType == 1)) {
										List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
										deviceOperations.add(new DeviceOperation()
												//删除场景成员
												.setAction("6052")
												.setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
												.setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
												.setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
												.setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
												.setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
												.setName(mSceneBean.getSceneName())
												.setUptime(System.currentTimeMillis() / 1000 + "")
												.setExpand("删除场景成员"));
										FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
									}
									callback.onSuccess(size + "");
								}
								if (sceneBeanList.size() > 0) {
									sceneBeanList.remove(0);
								}
								waiting[0] = false;
							}

							@Override
							public void onError(String errorCode, String errorMessage) {
								Log.e(TAG, "deleteSceneOrSceneMember...onError: " + errorCode + "..." + errorMessage);
								// The second argument counts members already deleted.
								callback.onError(errorCode, (size - sceneBeanList.size()) + "");
								sceneBeanList.clear();
								waiting[0] = false;
							}
						});
						// wait until the current request has answered
						while (waiting[0]) {
							try {
								sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();
		} else {
			deleteSceneOrSceneMemberForOne(mSceneBean, callback);
		}
	}

	private void deleteSceneOrSceneMemberForOne(SceneBean memberBean, OnDeviceResultCallback callback) {
		// Stores the callback; act_deletescenemembers waits for a code-22 notice, which answers
		// only when a scene listener is registered and the notice's scene lists members.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		scene.add(memberBean);
		request.setAct(ApiDeviceUrl.act_deletescenemembers)// 命令类型
				.setCode(605)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback) {

		// Stores the callback; act_ResetSceneName waits for the code-23 notice.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		scene.add(new SceneBean().setSceneID(sceneID).setSceneName(sceneName));
		request.setAct(ApiDeviceUrl.act_ResetSceneName)// 命令类型
				.setCode(606)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/******* 任务相关*/

	@Override
	public void registerDevListener(OnTaskListener mOnTaskListener) {
		this.mOnTaskListener.add(mOnTaskListener);
	}

	@Override
	public void unRegisterDevListener(OnTaskListener mOnTaskListener) {
		this.mOnTaskListener.remove(mOnTaskListener);
	}

	@Override
	public void getTasks(OnTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		// Answered with the reply's task list.
		request.setAct(ApiDeviceUrl.act_GetTasks).setCode(613)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr());
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TaskResponse.class);
	}

	@Override
	public void getTask(Integer taskID, String taskName, OnTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		List taskBeanList = new ArrayList<>();
		// The task is named by both its name and its id.
		taskBeanList.add(new TaskBean().setTaskName(taskName).setTaskID(taskID));
		request.setAct(ApiDeviceUrl.act_getTaskDetail).setCode(614)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBeanList);
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TaskResponse.class);
	}

	@Override
	public void addTaskWithSensor(int taskType, SensorTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// Stores the callback; act_SetDeviceTask waits for the code-25 notice.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List taskBean = new ArrayList<>();
		taskBean.add(mTaskBean);
		request.setAct(ApiDeviceUrl.act_SetDeviceTask).setCode(615)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBean);
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void addTimerTaskWithScene(int timerTaskType, SceneTimerTaskBean mSceneTimerTaskBean, OnDeviceResultCallback callback) {
		// Types 1 and 2 both store the callback; any other value leaves the pending field as it
		// was. act_SetSceneTimerTask then posts the timeout, which answers whatever callback is
		// pending at that time.
		switch (timerTaskType) {
			case 1:
				mOnDeviceResultCallback = callback;
				break;
			case 2:
				mOnDeviceResultCallback = callback;
				break;
		}

		DeviceRequestBean request = new DeviceRequestBean();
		List taskBean = new ArrayList<>();
		taskBean.add(mSceneTimerTaskBean);
		request.setAct(ApiDeviceUrl.act_SetSceneTimerTask).setCode(617)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBean);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback) {
		// Stores the callback; act_deleteTasks waits for the code-26 notice.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List taskBeanList = new ArrayList<>();
		taskBeanList.add(new TaskBean().setTaskName(taskName).setTaskID(taskID));
		request
				.setAct(ApiDeviceUrl.act_deleteTasks)// 命令类型
				.setCode(618)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBeanList);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/*************************************************/
	/** 计时器任务相关 */
	/*************************************************/

	@Override
	public void registerDevListener(OnTimerTaskListener mOnTimerTaskListener) {
		this.mOnTimerTaskListener.add(mOnTimerTaskListener);
	}

	@Override
	public void unRegisterDevListener(OnTimerTaskListener mOnTimerTaskListener) {
		this.mOnTimerTaskListener.remove(mOnTimerTaskListener);
	}

	@Override
	public void getTimerTasks(OnTimerTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		// Answered with the reply's timer task list.
		request.setAct(ApiDeviceUrl.act_getTimerTaskDetail).setCode(619)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr());
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TimerTaskResponse.class);
	}

	@Override
	public void addTimerTaskWithDevice(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// Stores the callback; act_setDeviceTimerTask waits for a timer notice, or the timeout.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		taskBeanList.add(mTaskBean);
		request
				.setAct(ApiDeviceUrl.act_setDeviceTimerTask)// 命令类型
				.setCode(620)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void addTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// Leaves the pending callback alone; the answer depends on the act switch in
		// disposeResultCode.
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		taskBeanList.add(mTaskBean);
		request
				.setAct(ApiDeviceUrl.act_setGroupTimerTask)// 命令类型
				.setCode(621)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/**
	 * 设备隶属组内定时器删除
	 */
	@Override
	public void deleteTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// Leaves the pending callback alone, like addTimerTaskWithGroup.
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		taskBeanList.add(mTaskBean);
		request
				.setAct(ApiDeviceUrl.act_deleteGroupTimerTask)// 命令类型
				.setCode(622)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

    @Override
    public void deleteTimerTaskWithDevice(TimerTaskBean timerTask, OnDeviceResultCallback callback) {
        // Stores the callback; act_deleteDeviceTimerTask waits for the code-30 notice, whose task
        // id decides success or failure.
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        timertasks.add(timerTask);
        requestBean.setAct(ApiDeviceUrl.act_deleteDeviceTimerTask)
                   .setCode(623)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setTimertasks(timertasks);

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void updateTimerTaskWithDevice(TimerTaskBean timerTask, OnDeviceResultCallback callback) {
        // Stores the callback; act_resetDeviceTimerTask waits for a timer notice, or the timeout.
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        timertasks.add(timerTask);
        requestBean.setAct(ApiDeviceUrl.act_resetDeviceTimerTask)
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
        // Unlike the three device timer-task methods (add, delete and update), this leaves
        // mOnDeviceResultCallback unchanged. The callback only goes to startRequest.
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<TimerTaskBean> timertasks = new ArrayList<>();
        timertasks.add(timerTask);
        requestBean.setAct(ApiDeviceUrl.act_resetGroupTimerTask)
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
        devs.add(new DeviceInfo().setUuid(uuid));
        requestBean.setAct(ApiDeviceUrl.act_getcentralaircondition)
                   .setCode(258)
                   .setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        // Answered with getDev() of the CentralAirConditionerResponse.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                CentralAirConditionerResponse.class);
    }

    @Override
    public void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevices,
                                               OnDeviceResultCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        // All child devices and their states go in one request.
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct(ApiDeviceUrl.act_setcentralairconditionstatus)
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
        // One child device with the temperature as its value; mode and speed use the same shape.
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(temp));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct(ApiDeviceUrl.act_setcentralairconditiontemperature)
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
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(mode));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct(ApiDeviceUrl.act_setcentralairconditionmode)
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
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId).setValue(speed));

        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct(ApiDeviceUrl.act_setcentralairconditionwindspeed)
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
        // The uuid is sent at the top level, not in devs; answered with the whole states response.
        requestBean.setAct(ApiDeviceUrl.act_getcentralairconditionallstates)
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
        // Stores the callback; act_getcentralairconditionstates waits, and a notice such as a
        // switch-status report from a central air conditioner answers it, which is also when
        // listeners get onStatus.
        this.mOnDeviceResultCallback = callback;

        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        List<ChildDevice> childDevices = new ArrayList<>();
        childDevices.add(new ChildDevice().setChilddeviceid(childDeviceId));
        devs.add(new DeviceInfo().setUuid(uuid).setChilddevices(childDevices));
        requestBean.setAct(ApiDeviceUrl.act_getcentralairconditionstates)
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
        mOnCurtainMotorListenerList.add(onCurtainMotorListener);
    }

    @Override
    public void unRegisterDevListener(OnCurtainMotorListener onCurtainMotorListener) {
        mOnCurtainMotorListenerList.remove(onCurtainMotorListener);
    }

    @Override
    public void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        List<DeviceInfo> devs = new ArrayList<>();
        devs.add(new DeviceInfo().setUuid(uuid));
        // Read from the manage URL; answered with the reply's devices.
        requestBean.setAct(ApiDeviceUrl.act_getlevel).setCode(231)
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
        devs.add(new DeviceInfo().setUuid(uuid).setValue(level + ""));
        // Uses the same act and code as setLampBrightness; the level goes as decimal text in
        // value.
        requestBean.setAct(ApiDeviceUrl.act_controllight).setCode(215)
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
        // Push settings bypass the gateway keys: the bindid and bindstr go as userNo and userPass,
        // and no act is set. A reply with ErrorMsg is answered from its text; any other reply goes
        // to the other paths of disposeResultCode.
        requestBean.setUserNo(mGatewayParam.getBindid())
                   .setUserPass(mGatewayParam.getBindstr())
                   .setPushoption(pushSettingBean.getPushoption())
                   .setAppSN(pushSettingBean.getAppSN())
                   .setAppTAG(pushSettingBean.getAppTAG())
                   .setAppLan(pushSettingBean.getAppLan());
        if (!TextUtils.isEmpty(pushSettingBean.getUid())) {
            requestBean.setUid(pushSettingBean.getUid());
        }
        if (!TextUtils.isEmpty(pushSettingBean.getaID())) {
            requestBean.setaID(pushSettingBean.getaID());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, requestBean,
                BasePushResponse.class);
    }

    @Override
    public void getPushStatus(String uid, String aID, OnPushStatusCallback callback) {
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // Only a reply containing "total" reaches OnPushStatusCallback; uid and aID are sent only
        // when non-empty.
        requestBean.setUserNo(mGatewayParam.getBindid())
                   .setUserPass(mGatewayParam.getBindstr())
                   .setAct("getPushStatus");
        if (!TextUtils.isEmpty(uid))
            requestBean.setUid(uid);
        if (!TextUtils.isEmpty(aID))
            requestBean.setaID(aID);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH, requestBean,
                PushStatusResponse.class);
    }

    @Override
    public void registerDefenceAreaListener(OnDefenceListener defenceListener) {
        mOnDefenceListenerList.add(defenceListener);
    }

    @Override
    public void unRegisterDefenceAreaListener(OnDefenceListener defenceListener) {
        mOnDefenceListenerList.remove(defenceListener);
    }

    @Override
    public void setDefenseStatus(int defenseId, int status, OnDeviceResultCallback callback) {
        // Stores the callback; the defence password field is filled with the bindstr. A code-33
        // notice later clears the pending field and tells the defence listeners.
        this.mOnDeviceResultCallback = callback;
        DeviceRequestBean requestBean = new DeviceRequestBean();
        requestBean.setAct(ApiDeviceUrl.act_SetDefensestatus)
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
        // Plain BaseResponse; on code 1 the act switch decides the answer.
        requestBean.setAct(ApiDeviceUrl.act_getdefensestatus)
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
        // The uuid goes at the top level; answered with the reply's devstate.
        requestBean.setAct(ApiDeviceUrl.act_queryPMallstate)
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
        List<DeviceInfo> devs = new ArrayList<>();
        devs.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean requestBean = new DeviceRequestBean();
        // The callback gets only the act-switch result; meter readings reach electric-meter
        // listeners through cluster 0x0702 notices.
        requestBean.setAct(ApiDeviceUrl.act_ReadElectricity).setCode(254).setAccessID(mGatewayParam.getAccessId())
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
        // Power readings reach electric-meter listeners through cluster 0x0b04 attribute 0x050b
        // notices, for device 0x0053 with zone 0x0000.
        requestBean.setAct(ApiDeviceUrl.act_getpower).setCode(272).setAccessID(mGatewayParam.getAccessId())
                   .setKey(mGatewayParam.getKey())
                   .setBindid(mGatewayParam.getBindid())
                   .setBindstr(mGatewayParam.getBindstr())
                   .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, requestBean,
                BaseResponse.class);
    }

    @Override
    public void getColorAmbianceLampStatus(String uuid,
                                           final OnColorAmbianceLampStatusCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Read from the manage URL; answered with the reply's devices.
        devList.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_getrgbw1)
                .setCode(230)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE, deviceRequestBean,
                ColorAmbianceLampStatusResponse.class);
    }

    @Override
    public void setColorAmbianceLampColor(String uuid, int hue, int saturation,
                                          OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Hue goes as decimal text in value and saturation in valueother.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(hue + "").setValueother(saturation + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_controlhue)
                .setCode(214)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setDevs(devList);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                BaseResponse.class);
    }


    @Override
    public void setAutoColorChange(String uuid, Integer open, Integer time, Integer colorValue,
                                   OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // open, time and colour go in the option, time and hue fields.
        devList.add(new DeviceInfo().setUuid(uuid).setOption(open).setTime(time).setHue(colorValue));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_setAutomaticColorChange)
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
        // Brightness as decimal text; lamp brightness notices come back with code 10.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(brightness + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_controllight)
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
        // Read from the manage URL; answered with the reply's devices.
        devList.add(new DeviceInfo().setUuid(uuid));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_gettemperature)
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
        // Colour temperature as decimal text; code-11 notices report it for 0x0220 lamps.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(ct + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_controltemperature)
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
        // Status in value and minutes in valueother, both as decimal text.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(status + "").setValueother(timeMinute + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_ControlDryingRackState)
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
    public void setAcoustoOpticAlarmValue(String uuid, int state, int timeMinute,
                                          OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // State in value and minutes in valueother, the same shape as the clothes airer.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(state + "").setValueother(timeMinute + ""));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_controlsoundandlightalarmstate)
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
        // GET of the base path, then path, then "/brand.json"; the body parses into a LinkedList
        // of brands.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path + "/brand.json",
                BrandBeanResponse.class);
    }

    @Override
    public void getModelListPath(String path, OnCodeLibraryModelListCallback callback) {
        // GET of path plus "/model.json"; the body is passed on as raw text.
        startGetRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path + "/model.json",
                ModelResponse.class);
    }

    @Override
    public void downloadBinFile(String path, OnCodeLibraryBinCallback callback) {
        // The whole path is appended to the same base; progress and result come from DownloadUtil.
        startDownloadRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH + path,
                ModelResponse.class);
    }

    @Override
    public void updateInfraredCodeLibrary(String uuid, String firmwareVersion, int deviceType,
                                          Integer packagesNumber, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // Announces the code-library upload with the number of packages, before the packages
        // themselves.
        devList.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(deviceType).setPackagenumber(packagesNumber));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_UploadInfrared)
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
        // One package per call: its number and its data.
        devList.add(new DeviceInfo().setUuid(uuid).setNumber(packageNumber).setPackageData(packageData));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_UploadInfraredPackage)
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
        // Asks the repeater to save the code library; "0d" save reports carry the result.
        devList.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(deviceType));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_saveInfrared)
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
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // The uuid goes at the top level; answered with the reply's devstate.
        deviceRequestBean.setAct(ApiDeviceUrl.act_getmeasuringsocketallstate)
                .setCode(273)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                MeterSocketBeanResponse.class);
    }

    @Override
    public void setLockedState(String uuid, Integer open, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // open goes as decimal text in value.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(open)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_setlockedstate)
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
        deviceRequestBean.setAct(ApiDeviceUrl.act_getthermostatallstate)
                .setCode(275)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The reply is spread into nine callback arguments by disposeResultCode.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                ThermostaResponse.class);
    }

    @Override
    public void setThermostatTemperature(String uuid, Integer value, OnDeviceResultCallback callback) {
        List<DeviceInfo> devList = new ArrayList<>();
        // The thermostat setters share one shape: the value as decimal text, with the act and code
        // deciding what it sets.
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_setthermostattemperature)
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
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_setthermostatwindspeed)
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
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_setthermostatmode)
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
        devList.add(new DeviceInfo().setUuid(uuid).setValue(String.valueOf(value)));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Sent with act_SetLockTime, the value as decimal text.
        deviceRequestBean.setAct(ApiDeviceUrl.act_SetLockTime)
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
        deviceRequestBean.setAct(ApiDeviceUrl.act_QueryDryingRackAllState)
                .setCode(252)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // Answered with six states and three remaining times.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                DryingRackResponse.class);
    }

    @Override
    public void getStandardBattery(String uuid, OnStandardBatteryCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct(ApiDeviceUrl.act_getStandardBattery)
                .setCode(281)
                .setAccessID(mGatewayParam.getAccessId())
                .setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid())
                .setBindstr(mGatewayParam.getBindstr())
                .setUuid(uuid);
        // The callback gets the reply's standard battery value divided by 2.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean,
                StandardBatteryResponse.class);
    }
}
