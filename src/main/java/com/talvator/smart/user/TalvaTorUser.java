/*
 * Process-wide holder of the signed-in user. One lazily created instance owns a User and a
 * UserApiRequest, and each account method hands its arguments and the caller's callback straight
 * to that request object. The replies to getUserInfo and getAllHomeInfo are written back into the
 * same User by UserApiRequest, so getUser() shows the latest successful fetch, while setData
 * patches the id and name from a pushed notice.
 */
package com.talvator.smart.user;

import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.user.api.UserApiRequest;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;

import java.util.List;

/**
 * 用户操作入口. Holds the signed-in user in memory and forwards account calls to UserApiRequest.
 */
public class TalvaTorUser {

    /**
     * Created on the first getInstance call and returned by every later one, so the User below is
     * shared by all callers and by UserApiRequest's reply handlers.
     */
    private static TalvaTorUser instance;

    /**
     * The User object stays the same for the instance's lifetime; only its UserInfo and home list
     * are swapped in by reply handlers.
     */
    private final User mUser = new User();
    /**
     * One request object, and so one OkHttpClient, serves every account call made through this
     * holder.
     */
    private final UserApiRequest mUserApiRequest = new UserApiRequest();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private TalvaTorUser() {
    }

    public static TalvaTorUser getInstance() {
        if (instance == null) {
            instance = new TalvaTorUser();
        }
        return instance;
    }

    public User getUser() {
        return mUser;
    }

    /**
     * 用户信息推送: updates the held user's info.
     */
    public void setData(UserInfoNoticeResponse response) {
        // Writes into whatever UserInfo the User holds now; after getUserInfo has replaced it with
        // a parsed reply, this patches that new object.
        mUser.getUserInfo().setObjectid(response.getObjectID());
        mUser.getUserInfo().setUsername(response.getUsername());
    }

    /**
     * 获取中央空调子设备名称
     */
    public void getAirconditionInfo(String bindId, String bindPassword, String uuid, OnAirConditionCallback callback) {
        mUserApiRequest.getAirconditionInfo(bindId, bindPassword, uuid, callback);
    }

    /**
     * 设置中央空调子设备名称
     */
    public void setAirconditionInfo(String bindId, String bindPassword, String uuid, List<String> names, OnResultCallback callback) {
        mUserApiRequest.setAirconditionInfo(bindId, bindPassword, uuid, names, callback);
    }

    /**
     * 邮箱/手机号 + 密码登录; onSuccess(objectid).
     */
    public void emailLogin(String email, String password, OnResultCallback callback) {
        // Pass the plain password; UserApiRequest hashes it with MD5Utils before sending it.
        mUserApiRequest.emailLogin(email, password, callback);
    }

    /**
     * Same as emailLogin but with a phone number; the reply's objectid arrives as the single
     * onSuccess argument.
     */
    public void phoneLogin(String phone, String password, OnResultCallback callback) {
        mUserApiRequest.phoneLogin(phone, password, callback);
    }

    /**
     * 发送验证码 to a phone (with its calling code) or an e-mail address.
     */
    public void sendCode(String account, String countryCode, OnResultCallback callback) {
        mUserApiRequest.sendCode(account, countryCode, callback);
    }

    /**
     * 手机验证码登录; onSuccess(objectid).
     */
    public void phoneVerifyCodeLogin(String phone, String code, OnResultCallback callback) {
        mUserApiRequest.phoneVerifyCodeLogin(phone, code, callback);
    }

    /**
     * onSuccess comes with no arguments, and registering neither signs in nor fills the held User.
     */
    public void emailRegister(String email, String password, OnResultCallback callback) {
        mUserApiRequest.emailRegister(email, password, callback);
    }

    /**
     * code is the one that sendCode sent to this phone.
     */
    public void phoneRegister(String phone, String password, String code, OnResultCallback callback) {
        mUserApiRequest.phoneRegister(phone, password, code, callback);
    }

    /**
     * password is the new one, passed plain and hashed before sending.
     */
    public void passwordResetByEmail(String email, String password, String code, OnResultCallback callback) {
        mUserApiRequest.passwordResetByEmail(email, password, code, callback);
    }

    public void passwordResetByPhone(String phone, String password, String code, OnResultCallback callback) {
        mUserApiRequest.passwordResetByPhone(phone, password, code, callback);
    }

    /**
     * 获取用户信息, kept in getUser().getUserInfo().
     */
    public void getUserInfo(String objectid, OnResultCallback callback) {
        mUserApiRequest.getUserInfo(objectid, callback);
    }

    /**
     * 获取所有家庭, kept in getUser().getHomeInfo().
     */
    public void getAllHomeInfo(String objectid, OnResultCallback callback) {
        mUserApiRequest.getAllHomeInfo(objectid, callback);
    }
}
