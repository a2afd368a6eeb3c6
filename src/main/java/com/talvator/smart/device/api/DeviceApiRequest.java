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

public class DeviceApiRequest extends Base
        implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF
        , GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF
        , CurtainMotorDevIF, PushIF, DefenceAreaIF,PMDevIF,ElectricMeterDevIF
        , ColorAmbianceLampDevIF,CCTLampDevIF,LampDevIF,ElectricClothesAirerIF,AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF,MeteringSocketDevIF,ThermostatDevIF,
        DryingRackIF,GetDeviceStandardBatteryIF {
    private static final String TAG = "DeviceApiRequest";
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BIND_STR");
    OkHttpClient mOkHttpClient;

    int appType = 1;

    List<OnDevListener> listListener = new ArrayList<>();
    List<OnDoorLockListener> doorLockListListener = new ArrayList<>();

    List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    List<OnSwitchListener> switchListListener = new ArrayList<>();
    List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();
    OnDeviceResultCallback mOnDeviceResultCallback;

    List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();
    List<OnTaskListener> mOnTaskListener = new ArrayList<>();
    List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();
    List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();
    List<OnCurtainMotorListener> mOnCurtainMotorListenerList = new ArrayList<>();
    List<OnDefenceListener> mOnDefenceListenerList = new ArrayList<>();

    List<OnUpdateGatewayListener> mOnUpdateGatewayListenerList = new ArrayList<>();

    List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();
    String deleteName;
    Runnable runnableCallback;
    OnDeviceResultCallback deviceResultCallback;
    OnDeviceResultCallback mOnRealTimeGatewayStatusCallback;

    GatewayParam mGatewayParam;
    WebSocket mWebSocket;
    Timer mTimer;
    int delayMillis = 10;
    @NonNull
    private final Handler mHandler;

    public DeviceApiRequest() {
        // This runs before mHandler is assigned, so okhttpclient() must not use the handler. The
        // field initializers, including the listener lists, have already run by this point.
        okhttpclient();
        // Both branches bind the handler to the main looper, since new Handler() takes the calling
        // thread's looper, which here is already the main one. Anything posted through mHandler
        // therefore runs on the UI thread, even when this object is built on a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The client is built only while mOkHttpClient is null, so repeated calls return the same
     * instance and its connection pool.
     */
    private OkHttpClient okhttpclient() {
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor mHttpLoggingInterceptor = new HttpLoggingInterceptor(new FbCommonUtils.HttpLogger());
            // BODY logs request and response lines, headers and full bodies. As a network
            // interceptor it sees each request as it goes on the wire, including redirects and
            // headers added by OkHttp.
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Only the connect timeout is changed. Read and write timeouts keep the OkHttp
            // defaults.
            mOkHttpClient = new OkHttpClient.Builder()          //设置OKHttp的相关参数
                    .connectTimeout(60L, TimeUnit.SECONDS)      //设置 请求的连接超时时间 60s
                    .addNetworkInterceptor(mHttpLoggingInterceptor)
                    .build();
        }
        return mOkHttpClient;

    }

///////////////////////////////////////////////////    获取group列表//////////////////////////////////////


    public List<OnGroupListener> getOnGroupListenerList() {
        // This returns the live list rather than a copy, so callers that add or remove entries
        // change which group listeners are held here.
        return mOnGroupListenerList;
    }
}
