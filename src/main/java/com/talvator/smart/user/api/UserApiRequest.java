package com.talvator.smart.user.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.utils.MD5Utils;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 用户接口. Every call POSTs its parameters as JSON to {@code FEIBI_URL?service=<service>} and
 * gets back {"ret":200,"data":...,"msg":""}; ret 200 is success, any other ret is passed to
 * onError with msg. Results are delivered on the main thread.
 */
public class UserApiRequest {
    private static final String TAG = "UserApiRequest";

    /**
     * 微信登录code, sent instead of the user id in the WebSocket login when appType is 2.
     */
    public static String wxCode;

    private final OkHttpClient mOkHttpClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public UserApiRequest() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new FbCommonUtils.HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * 获取中央空调子设备名称 of the gateway (bindid, bindstr) and the unit uuid. A reply without
     * names gives error "-1"; an empty list is passed on.
     */
    public void getAirconditionInfo(String bindId, String bindPassword, String uuid, final OnAirConditionCallback callback) {
        request(ApiUserUrl.service_Getaircondition, params("bindid", bindId, "bindstr", bindPassword, "uuid", uuid), new ServiceCallback() {
            @Override
            public void onSuccess(JsonElement data) {
                AirconditionInfo info = FbCommonUtils.mGson.fromJson(data, AirconditionInfo.class);
                if (info == null || info.names == null) {
                    callback.onError("-1", "no names");
                } else {
                    callback.onSuccess(info.names);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 设置中央空调子设备名称; the list replaces the stored one.
     */
    public void setAirconditionInfo(String bindId, String bindPassword, String uuid, List<String> names, final OnResultCallback callback) {
        Map<String, Object> params = params("bindid", bindId, "bindstr", bindPassword, "uuid", uuid);
        params.put("names", names);
        request(ApiUserUrl.service_Setaircondition, params, new Forward(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                callback.onSuccess("success");
            }
        });
    }

    /**
     * 邮箱登录 / 手机号登录: {"email"|"phone", "password"}; passwords always go on the wire as their
     * MD5 (32 lowercase hex). onSuccess(objectid) with the signed-in user's id.
     */
    public void emailLogin(String email, String password, OnResultCallback callback) {
        request(ApiUserUrl.service_Emaillogin, params("email", email, "password", MD5Utils.encrypt(password)), new ObjectId(callback));
    }

    public void phoneLogin(String phone, String password, OnResultCallback callback) {
        request(ApiUserUrl.service_Phonelogin, params("phone", phone, "password", MD5Utils.encrypt(password)), new ObjectId(callback));
    }

    /**
     * 发送验证码 to a phone {"phone", "countrycode"} (calling code such as "+86"), or to an e-mail
     * address {"email"} when the account holds an '@'.
     */
    public void sendCode(String account, String countryCode, OnResultCallback callback) {
        request(ApiUserUrl.service_sendcode, account.contains("@") ? params("email", account)
                : params("phone", account, "countrycode", countryCode), new Forward(callback));
    }

    /**
     * 验证码登录 {"phone", "code"}; onSuccess(objectid).
     */
    public void phoneVerifyCodeLogin(String phone, String code, OnResultCallback callback) {
        request(ApiUserUrl.service_Phoneverifycodelogin, params("phone", phone, "code", code), new ObjectId(callback));
    }

    /**
     * 邮箱注册 {"email", "password"} / 手机注册 {"phone", "password", "code"}.
     */
    public void emailRegister(String email, String password, OnResultCallback callback) {
        request(ApiUserUrl.service_Emailregi, params("email", email, "password", MD5Utils.encrypt(password)), new Forward(callback));
    }

    public void phoneRegister(String phone, String password, String code, OnResultCallback callback) {
        request(ApiUserUrl.service_Phoneregi, params("phone", phone, "password", MD5Utils.encrypt(password), "code", code), new Forward(callback));
    }

    /**
     * 重置密码 {"email"|"phone", "password" (the new one), "code"}.
     */
    public void passwordResetByEmail(String email, String password, String code, OnResultCallback callback) {
        request(ApiUserUrl.service_Passwordresetbyemail, params("email", email, "password", MD5Utils.encrypt(password), "code", code), new Forward(callback));
    }

    public void passwordResetByPhone(String phone, String password, String code, OnResultCallback callback) {
        request(ApiUserUrl.service_Passwordresetbyphone, params("phone", phone, "password", MD5Utils.encrypt(password), "code", code), new Forward(callback));
    }

    /**
     * 获取用户信息 {"objectid"}; the reply {objectid, username} becomes the held user's info.
     */
    public void getUserInfo(String objectid, final OnResultCallback callback) {
        request(ApiUserUrl.service_Getuserinfo, params("objectid", objectid), new Forward(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                TalvaTorUser.getInstance().getUser().setUserInfo(FbCommonUtils.mGson.fromJson(data, User.UserInfo.class));
                callback.onSuccess();
            }
        });
    }

    /**
     * 获取用户所有家庭 {"objectid"}; the reply, a list of {homeid, homename, bind:[{bindid, bindstr}]},
     * becomes the held user's home info.
     */
    public void getAllHomeInfo(String objectid, final OnResultCallback callback) {
        request(ApiUserUrl.service_GetAllHomeInfo, params("objectid", objectid), new Forward(callback) {
            @Override
            public void onSuccess(JsonElement data) {
                List<User.HomeInfo> homes = FbCommonUtils.mGson.fromJson(data, new TypeToken<List<User.HomeInfo>>() {
                }.getType());
                TalvaTorUser.getInstance().getUser().setHomeInfo(homes);
                callback.onSuccess();
            }
        });
    }

    private static Map<String, Object> params(String... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * Posts one service request and delivers the reply's data (or its error) on the main thread.
     */
    private void request(String service, Map<String, Object> params, final ServiceCallback callback) {
        String json = FbCommonUtils.mGson.toJson(params);
        LogUtils.e(TAG, "user_Body_" + service + ":" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(ApiUserUrl.FEIBI_URL + "?service=" + service)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onError("0", "请求失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String content = response.body().string();
                ServiceReply parsed;
                try {
                    parsed = FbCommonUtils.mGson.fromJson(content, ServiceReply.class);
                } catch (Exception e) {
                    parsed = null;
                }
                final ServiceReply reply = parsed;
                mHandler.post(() -> {
                    if (reply == null) {
                        callback.onError("92", content);
                    } else if (reply.ret == 200) {
                        callback.onSuccess(reply.data);
                    } else {
                        callback.onError(String.valueOf(reply.ret), reply.msg);
                    }
                });
            }
        });
    }

    private interface ServiceCallback {
        void onSuccess(JsonElement data);

        void onError(String errorCode, String errorMessage);
    }

    /**
     * Passes errors on to an OnResultCallback, and success without values.
     */
    private static class Forward implements ServiceCallback {
        final OnResultCallback callback;

        Forward(OnResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JsonElement data) {
            callback.onSuccess();
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            callback.onError(errorCode, errorMessage);
        }
    }

    /**
     * A sign-in reply {"objectid": ...}: passes the objectid on.
     */
    private static class ObjectId extends Forward {
        ObjectId(OnResultCallback callback) {
            super(callback);
        }

        @Override
        public void onSuccess(JsonElement data) {
            callback.onSuccess(data.getAsJsonObject().get("objectid").getAsString());
        }
    }

    private static class ServiceReply {
        int ret;
        JsonElement data;
        String msg;
    }

    private static class AirconditionInfo {
        List<String> names;
    }
}
