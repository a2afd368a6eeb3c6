package com.talvator.smart.device.api;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.OnBaseCallback;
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
import com.talvator.smart.device.bean.ModelResponse;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.GatewayVersionResponse;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.utils.DownloadUtil;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbCommonUtils;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Single request class behind every device API interface listed here; all calls share one OkHttp
 * client and deliver results through mHandler.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,
        PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF,
        InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    OkHttpClient mOkHttpClient;
    @NonNull
    private final Handler mHandler;

    /**
     * POSTs deviceRequestBean as JSON to requestUrl. A null callback drops the request without any
     * network call. No connectivity gives error "101" without sending anything.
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
            // Removes the two-character sequence backslash-n from the serialized JSON, so escaped
            // line breaks inside string values never reach the server.
            String device_Body_Json = FbCommonUtils.mGson.toJson(deviceRequestBean, DeviceRequestBean.class).replace("\\n", "");
            LogUtils.e("DeviceApiRequest", "device_Body_" + deviceRequestBean.getAct() + ":" + device_Body_Json);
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
                            // A timeout is matched by the exception's text and reported as "101",
                            // the same code as having no network. Every other I/O failure becomes
                            // "0".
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
                    // Runs on OkHttp's worker thread. The body can be read only once, so content
                    // is the sole copy passed on to disposeResultCode, which is called here
                    // directly rather than posted to mHandler.
                    String content = JsonUtils.decodeUnicode(response.body().string());
                    LogUtils.e("DeviceApiRequest", "device_startRequest...onResponse_" + deviceRequestBean.getAct() + ":..." + content + "...");
                    disposeResultCode(callback, content, deviceRequestBean, classOfT);
                }

            });

        }

    }

    /**
     * Plain GET whose parsing is chosen by classTag in disposeGetResultCode.
     */
    public void startGetRequest(final OnBaseCallback callback, String requestUrl, final Class classTag) {
        if (callback == null) {
            return;
        }
        LogUtils.e("DeviceApiRequest", "device_Body_" + requestUrl);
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

                // Unlike the POST path, this error reaches the callback on OkHttp's worker thread
                // rather than through mHandler. The message may be null.
                @Override
                public void onFailure(final Call call, final IOException e) {
                    Log.d("DeviceApiRequest", "onFailure: ");
                    callback.onError(String.valueOf(0), e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read on the worker thread; only the parsing and the callback move to
                    // mHandler.
                    final String content = response.body().string();
                    Log.d("DeviceApiRequest", "onResponse: " + content);
                    disposeGetResultCode(callback, content, classTag);
                }

            });

        }

    }

    /**
     * callback must be an OnCodeLibraryBinCallback, or every listener method throws
     * ClassCastException. The download is always stored under the fixed name "infrared_bin",
     * whatever classTag is.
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
            LogUtils.e("DeviceApiRequest", "device_Body_" + requestUrl);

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
     * Picks the parser by exact class identity, so subclasses match no branch. Any other classTag
     * never invokes the callback.
     */
    public void disposeGetResultCode(final OnBaseCallback callback, final String content, final Class classTag) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (classTag == BrandBeanResponse.class) {

                    try {
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds BrandBeanResponse objects instead of untyped maps.
                        Type listType = new TypeToken<LinkedList<BrandBeanResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        LinkedList<BrandBeanResponse> brandBeanResponse = gson.fromJson(content, listType);
                        ((OnCodeLibraryBrandListCallback) callback).onSuccess(brandBeanResponse);
                    } catch (Exception e) {
                        Log.e("DeviceApiRequest", "fromJson: disposeGetResultCode" + e.getMessage());
                        // Malformed brand JSON is reported as "92". The return ends this run, so
                        // onSuccess is never called after an error.
                        callback.onError("92", "json类型的数据有误");
                        return;
                    }

                } else if (classTag == ModelResponse.class) {
                    ((OnCodeLibraryModelListCallback) callback).onSuccess(content);
                } else if (classTag == GatewayVersionResponse.class) {
                    // This parse has no try/catch, so a malformed body throws inside the posted
                    // Runnable on the handler's thread, and the callback is not told.
                    Type listType = new TypeToken<LinkedList<GatewayVersionResponse>>() {
                    }.getType();
                    Gson gson = new Gson();
                    LinkedList<GatewayVersionResponse> gateWayVersionResponse = gson.fromJson(content, listType);
                    ((OnGetGatewayVersionCallback) callback).onSuccess(gateWayVersionResponse);

                }


            }
        });
    }


}
