package com.talvator.smart.error;

import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.sdk.TalvaTorSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误码提示: maps an error code to a message and shows it as a Toast.
 */
public class PublicErrorCode {

    /**
     * 用户系统 (account service, UserApiRequest) codes.
     */
    private static final Map<String, String> USER_ERRORS = new HashMap<>();

    static {
        USER_ERRORS.put("-1", "没有数据");
        USER_ERRORS.put("0", "请求失败");
        USER_ERRORS.put("400", "请求参数错误");
        USER_ERRORS.put("401", "账号、密码或验证码错误");
        USER_ERRORS.put("404", "账号不存在");
        USER_ERRORS.put("409", "账号已注册");
        USER_ERRORS.put("500", "服务器内部错误");
    }

    public static void userSystemError(String code) {
        show(USER_ERRORS.containsKey(code) ? USER_ERRORS.get(code) : requestFailure(code));
    }

    /**
     * 设备云 (DeviceApiRequest) codes: the app's request_failure text with the code.
     */
    public static void deviceCloudError(String code) {
        show(requestFailure(code));
    }

    private static String requestFailure(String code) {
        return TalvaTorSdk.getContext().getString(R.string.request_failure) + " (" + code + ")";
    }

    private static void show(String message) {
        Toast.makeText(TalvaTorSdk.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
