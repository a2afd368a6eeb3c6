/*
 * Runs the sign-in screen: it reads the fields of the two cards, rejects blank values and hands
 * them to the TalvaTorUser account calls. Each call gets a Result callback, whose onError closes
 * the wait dialog and shows the error code. login, register and resetPassword share the account
 * and password fields and pick the e-mail or phone call through isEmail. register ends by calling
 * login, so a new account goes on through the same SignIn chain.
 */
package com.talvator.smart.view.activity.login_register;

import android.support.v7.widget.CardView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.MainActivity;

import java.util.List;

/**
 * 登录: password sign-in (cv_login) or phone + verification code (cv_code_login), registration and
 * password reset. After a sign-in the user info and homes are fetched, the first home becomes the
 * current one, its first gateway is connected, and the home screen opens.
 * Bound by LoginActivity_ViewBinding; btn_login and btn_code_login are wired here.
 */
public class LoginActivity extends BaseToolBarActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_mode)
    TextView tvLoginMode;
    @BindView(R.id.iv_login_weChat)
    ImageView ivLoginWeChat;
    @BindView(R.id.iv_facebook)
    ImageView ivFacebook;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.iv_visual)
    ImageView ivVisual;
    @BindView(R.id.tv_Country_Name)
    TextView tvCountryName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_code_login)
    Button btnCodeLogin;
    @BindView(R.id.cv_login)
    CardView cvLogin;
    @BindView(R.id.cv_code_login)
    CardView cvCodeLogin;
    @BindView(R.id.tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.iv_remove2)
    ImageView ivRemove2;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;

    /**
     * These are the codes of R.array.login_calling_codes and the index of the one shown in
     * tv_Country_Name. The index starts at 0, so the first code shows first.
     */
    private String[] mCallingCodes;
    private int mCallingCodeIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTopTitle(getString(R.string.login_title));
        mCallingCodes = getResources().getStringArray(R.array.login_calling_codes);
        // The array must not be empty: index 0 is read here, and the tap handler divides by its
        // length.
        tvCountryName.setText(mCallingCodes[mCallingCodeIndex]);
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(v -> login(text(etAccount), text(etPassword)));
        btnCodeLogin.setOnClickListener(v -> {
            // text() trims, so a field holding only spaces counts as empty.
            if (text(etPhone).isEmpty() || text(etCode).isEmpty()) {
                showToast(getString(R.string.hint_not_null));
                return;
            }
            showAwaitDialog(R.string.requesting);
            // SignIn takes over from here, and its callbacks close the dialog.
            TalvaTorUser.getInstance().phoneVerifyCodeLogin(text(etPhone), text(etCode), new SignIn());
        });
    }

    @OnClick({R.id.tv_login_mode, R.id.tv_forget_password, R.id.tv_register, R.id.iv_remove,
            R.id.iv_visual, R.id.tv_Country_Name, R.id.btn_code, R.id.tv_account_login, R.id.iv_remove2})
    void onListener(View view) {
        switch (view.getId()) {
            case R.id.tv_login_mode:
                // The two cards swap, so only one sign-in form is visible at a time.
                cvLogin.setVisibility(View.GONE);
                cvCodeLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_account_login:
                cvCodeLogin.setVisibility(View.GONE);
                cvLogin.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_remove:
                etAccount.setText("");
                break;
            case R.id.iv_remove2:
                etPhone.setText("");
                break;
            case R.id.iv_visual:
                // selected = the password is shown
                ivVisual.setSelected(!ivVisual.isSelected());
                // HideReturnsTransformationMethod shows the typed characters and
                // PasswordTransformationMethod masks them. The icon follows the same selected
                // state.
                etPassword.setTransformationMethod(ivVisual.isSelected()
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                ivVisual.setImageResource(ivVisual.isSelected() ? R.mipmap.icon_login_visual_pre : R.mipmap.icon_login_visual);
                break;
            case R.id.tv_Country_Name:
                // each tap picks the next calling code of the list
                mCallingCodeIndex = (mCallingCodeIndex + 1) % mCallingCodes.length;
                tvCountryName.setText(mCallingCodes[mCallingCodeIndex]);
                break;
            case R.id.btn_code:
                if (text(etPhone).isEmpty()) {
                    showToast(getString(R.string.hint_not_null));
                    return;
                }
                // The calling code is sent as tv_Country_Name shows it. No wait dialog is opened
                // for this request.
                TalvaTorUser.getInstance().sendCode(text(etPhone), tvCountryName.getText().toString(), new Result() {
                    @Override
                    public void onSuccess(String... str) {
                        showToast(getString(R.string.login_code_sent));
                    }
                });
                break;
            case R.id.tv_register:
                register();
                break;
            case R.id.tv_forget_password:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * An account with '@' is an e-mail address, anything else a phone number.
     */
    private void login(String account, String password) {
        // Called by the sign-in button, and again by register() after a successful registration
        // with the values typed then.
        if (account.isEmpty() || password.isEmpty()) {
            showToast(getString(R.string.hint_not_null));
            return;
        }
        showAwaitDialog(R.string.requesting);
        // Example: "a@b" goes to emailLogin, and any account without '@' goes to phoneLogin.
        if (isEmail(account)) {
            TalvaTorUser.getInstance().emailLogin(account, password, new SignIn());
        } else {
            TalvaTorUser.getInstance().phoneLogin(account, password, new SignIn());
        }
    }

    /**
     * Registers the typed account and password (a phone with the code in et_code), then signs in.
     */
    private void register() {
        final String account = text(etAccount);
        final String password = text(etPassword);
        // A phone account also needs the code in et_code. An e-mail account does not, because
        // emailRegister takes no code.
        if (account.isEmpty() || password.isEmpty() || (!isEmail(account) && text(etCode).isEmpty())) {
            showToast(getString(R.string.hint_not_null));
            return;
        }
        // account and password are final locals, so the callback signs in with exactly what was
        // registered even if the fields change meanwhile.
        Result signInAfter = new Result() {
            @Override
            public void onSuccess(String... str) {
                login(account, password);
            }
        };
        if (isEmail(account)) {
            TalvaTorUser.getInstance().emailRegister(account, password, signInAfter);
        } else {
            TalvaTorUser.getInstance().phoneRegister(account, password, text(etCode), signInAfter);
        }
    }

    /**
     * Sets the typed password as the account's new one, with the code in et_code.
     */
    private void resetPassword() {
        String account = text(etAccount);
        // Unlike register, both kinds of account need the code here, because both reset calls take
        // it.
        if (account.isEmpty() || text(etPassword).isEmpty() || text(etCode).isEmpty()) {
            showToast(getString(R.string.hint_not_null));
            return;
        }
        Result done = new Result() {
            @Override
            public void onSuccess(String... str) {
                showToast(getString(R.string.login_password_reset));
            }
        };
        if (isEmail(account)) {
            TalvaTorUser.getInstance().passwordResetByEmail(account, text(etPassword), text(etCode), done);
        } else {
            TalvaTorUser.getInstance().passwordResetByPhone(account, text(etPassword), text(etCode), done);
        }
    }

    private static boolean isEmail(String account) {
        // Only the '@' is checked, so any other text, letters included, is treated as a phone
        // number.
        return account.contains("@");
    }

    private static String text(TextView view) {
        // Leading and trailing spaces are dropped before any check or request.
        return view.getText().toString().trim();
    }

    /**
     * Shows an account-service error through PublicErrorCode.
     */
    private abstract class Result implements OnResultCallback {
        @Override
        public void onError(String errorCode, String errorMessage) {
            dismissAwaitDialog();
            PublicErrorCode.userSystemError(errorCode);
        }
    }

    /**
     * After a sign-in (onSuccess(objectid)): user info, then homes; the first home becomes the
     * current one, its first gateway is connected, and the home screen opens.
     */
    private class SignIn extends Result {
        @Override
        public void onSuccess(String... str) {
            // The sign-in call must deliver the object id as its first value, because str[0] is
            // read without a check.
            final String objectid = str[0];
            // The calls run in turn: homes are fetched only after user info has loaded, and a
            // failure at any step ends the chain in Result.onError.
            TalvaTorUser.getInstance().getUserInfo(objectid, new Result() {
                @Override
                public void onSuccess(String... s) {
                    TalvaTorUser.getInstance().getAllHomeInfo(objectid, new Result() {
                        @Override
                        public void onSuccess(String... h) {
                            // The homes are read from the user that TalvaTorUser holds after
                            // getAllHomeInfo, not from the callback's values.
                            List<User.HomeInfo> homes = TalvaTorUser.getInstance().getUser().getHomeInfo();
                            // a new account has no home yet
                            User.HomeInfo home = homes.isEmpty() ? null : homes.get(0);
                            // This is saved even when it is null, for an account with no home.
                            FbSPUtils.getInstance().saveCurrentHomeInfo(home);
                            if (home != null && !home.getBind().isEmpty()) {
                                User.HomeInfo.Bind bind = home.getBind().get(0);
                                // The gateway gets the same first bind that
                                // CentralAirListActivity's bindId and bindPassword read later.
                                TalvaTorSdk.getDeviceInstance().setGatewayParam(new GatewayParam()
                                        .setBindid(bind.getBindid()).setBindstr(bind.getBindstr()));
                            }
                            dismissAwaitDialog();
                            startActivity(MainActivity.class, true);
                        }
                    });
                }
            });
        }
    }
}
