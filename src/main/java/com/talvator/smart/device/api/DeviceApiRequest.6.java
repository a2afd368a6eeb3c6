package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.DoorLockDeviceResponse;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.api.UserApiRequest;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF,
        CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {
    GatewayParam mGatewayParam;
    WebSocket mWebSocket;
    OkHttpClient mOkHttpClient;
    Timer mTimer;
    @NonNull
    private final Handler mHandler;
    OnDeviceResultCallback mOnDeviceResultCallback;

    // Fallback gateway account used when no gateway parameters are set
    GatewayParam defaultGatewayParam = new GatewayParam().setBindid("17").setBindstr("YOUR_BINDSTR");
    int appType = 1;

    List<OnDoorLockListener> doorLockListListener = new ArrayList<>();
    List<OnSensorListener> mOnSensorListListener = new ArrayList<>();
    List<OnServerListener> mOnServerListenerListenerList = new ArrayList<>();


    @Override
    public void startWebSocket(final GatewayParam gatewayParam) {
        for (int i = 0; i < mOnServerListenerListenerList.size(); i++) {
            if (mOnServerListenerListenerList.get(i) != null) {
                mOnServerListenerListenerList.get(i).onConnectionServerStatus(0);
            }
        }
        if (mWebSocket != null) {
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
        OkHttpClient mWsOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(300, TimeUnit.SECONDS)
                .build();
        //创建请求request
        Request request = new Request.Builder().url(ApiDeviceUrl.TALVATOR_DEVICE_WebSocket).build();
        mWebSocket = mWsOkHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                for (int i = 0; i < mOnServerListenerListenerList.size(); i++) {
                    if (mOnServerListenerListenerList.get(i) != null) {
                        mOnServerListenerListenerList.get(i).onConnectionServerStatus(1);
                    }
                }
                Log.e("DeviceApiRequest", "startWebSocket...onOpen: 连接成功！");
                Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                if (gatewayParam != null && gatewayParam.getBindid() != null) {
                    Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());
                    // Login message: "<bindid> <bindstr> <user id or WeChat code>"
                    if (appType != 2) {
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + (gatewayParam.getBindid() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid()));

                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());

                    } else {
                        Log.e("DeviceApiRequest", "startWebSocket...onOpen: " + gatewayParam.getBindid());

                        webSocket.send(gatewayParam.getBindid() + " " + gatewayParam.getBindstr() + " " + UserApiRequest.wxCode);

                    }
                }

            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                Log.e("DeviceApiRequest", "startWebSocket...receive bytes:" + bytes.hex());
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                Log.e("DeviceApiRequest", "startWebSocket...receive text:" + text);

                if (text.contains("Login OK")) {
                    Log.e("DeviceApiRequest", "startWebSocket...onMessage:Timer");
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
                    disposeNoticeData(text);
                } else if (text.contains("ObjectID")) {
                    disposeNoticeData(text);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.e("DeviceApiRequest", "startWebSocket...closed:" + reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                Log.e("DeviceApiRequest", "startWebSocket...closing:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                Log.e("DeviceApiRequest", "startWebSocket...failure:" + t.getMessage());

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
        mWsOkHttpClient.dispatcher().executorService().shutdown();
    }

    @Override
    public void getDeviceHistory(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
        deviceRequestBean.setUid(deviceHistory.getUid()).setType(deviceHistory.getType()).setLimit(deviceHistory.getLimit()).setActions(deviceHistory.getActions());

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

        String object = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class);
        String body = object.replace("\\n", "");
        LogUtils.e("DeviceApiRequest", "device_Body_DeviceHistory:" + body);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(mRequestBody)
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
                            Log.e("DeviceApiRequest", "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e("DeviceApiRequest", "device_startRequest...onResponse_DeviceHistory:" + bodyString);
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
    public void upgradeGateway(String upgradeType, String upgradeUrl, OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("upgrade").setCode(232).setUpgrade_type(upgradeType).setUpgrade_url(upgradeUrl)
                .setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getGatewayVersion(String mGatewayId, OnGetGatewayVersionCallback mOnDeviceResultCallback) {
        startGetRequest(mOnDeviceResultCallback, mGatewayId, GatewayVersionResponse.class);

    }

    @Override
    public void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, final OnDeviceHistoryCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setService("App.Datahistory.Getgatewayallrecord").setUserNo(mGatewayParam.getBindid()).setUserPass(mGatewayParam.getBindstr());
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

        String object = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class);
        String body = object.replace("\\n", "");
        LogUtils.e("DeviceApiRequest", "device_Body_DeviceHistory:" + body);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        Request request = new Request.Builder()
                .url(ApiDeviceUrl.TALVATOR_DEVICE_API_ALL_DATAHISTORY)
                .addHeader("Content-Type", "application/json")
                .post(mRequestBody)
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
                            Log.e("DeviceApiRequest", "onFailure: " + e.toString());
                            callback.onError("0", "请求失败");
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bodyString = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e("DeviceApiRequest", "device_startRequest...onResponse_DeviceHistory:" + bodyString);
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
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getRSSI").setCode(1099).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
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


        for (int i = 0; i < devs.size(); i++) {
            devs.get(i).setValue(encrypt(devs.get(i).getValue()));
        }

        DeviceRequestBean mDeviceRequestBean = new DeviceRequestBean();
        mDeviceRequestBean.setAct("lockopen").setCode(207).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(devs);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, mDeviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getLockActive(DeviceInfo devs, OnDeviceResultCallback mOnDeviceResultCallback) {

        List<DeviceInfo> mDeviceInfoList = new ArrayList<>();
        mDeviceInfoList.add(devs);
        DeviceRequestBean mDeviceRequestBean = new DeviceRequestBean();
        mDeviceRequestBean.setAct("getlockactive").setCode(240).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                .setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setDevs(mDeviceInfoList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, mDeviceRequestBean, DoorLockDeviceResponse.class);
    }

    // Each decimal digit is XORed with the key byte at the same position and the result is hex-encoded
    public String encrypt(String command) {
        int len = command.length();
        byte[] buf = new byte[len];
        for (int i = 0; i < len; i++) {
            buf[i] = Byte.parseByte(command.substring(i, i + 1));
        }
        // XOR key (12 bytes); set the real key here
        byte[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        byte[] bytes = new byte[buf.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (key[i] ^ buf[i]);
        }
        return FbDeviceUtils.bytes2HexString(bytes);
    }

    @Override
    public void registerDevListener(OnSensorListener onSensorListener) {
        mOnSensorListListener.add(onSensorListener);
    }

}
