package com.talvator.smart.error;

import android.widget.Toast;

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
    /**
     * 设备云 (DeviceApiRequest) codes.
     */
    private static final Map<String, String> DEVICE_ERRORS = new HashMap<>();

    static {
        USER_ERRORS.put("-1", "没有数据");
        USER_ERRORS.put("0", "请求失败");
        USER_ERRORS.put("92", "json类型的数据有误");
        USER_ERRORS.put("400", "请求参数错误");
        USER_ERRORS.put("401", "账号、密码或验证码错误");
        USER_ERRORS.put("404", "账号不存在");
        USER_ERRORS.put("409", "账号已注册");
        USER_ERRORS.put("500", "服务器内部错误");

        DEVICE_ERRORS.put("-1", "请求失败");
        DEVICE_ERRORS.put("0", "请求执行失败");
        DEVICE_ERRORS.put("92", "json类型的数据有误");
        DEVICE_ERRORS.put("100", "提交数据错误");
        DEVICE_ERRORS.put("101", "网关连接失败");
        DEVICE_ERRORS.put("102", "key不存在");
        DEVICE_ERRORS.put("103", "网关不存在");
        DEVICE_ERRORS.put("104", "网关没有数据");
        DEVICE_ERRORS.put("105", "非https请求");
        DEVICE_ERRORS.put("107", "设备不在线");
        DEVICE_ERRORS.put("108", "门锁远程开锁未激活");
    }

    public static void userSystemError(String code) {
        show(USER_ERRORS, code);
    }

    public static void deviceCloudError(String code) {
        show(DEVICE_ERRORS, code);
    }

    private static void show(Map<String, String> messages, String code) {
        String message = messages.get(code);
        if (message == null) {
            message = "error " + code;
        }
        Toast.makeText(TalvaTorSdk.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
