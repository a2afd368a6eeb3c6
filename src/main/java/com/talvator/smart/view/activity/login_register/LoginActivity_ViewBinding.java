/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on nine of them to
 * that activity's single onListener method. The constructor looks up every view by id under a root
 * view, casting each one to the field's type. For clickable views it also stores the view and
 * attaches a debouncing click listener. unbind reverses all of this once: it nulls the activity's
 * fields, detaches the listeners and drops the stored views.
 */
package com.talvator.smart.view.activity.login_register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvator.smart.R;

/**
 * Implements the Butterknife Unbinder contract. It holds the bound activity and the clickable
 * views so that unbind can undo exactly what the constructor did.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null as the marker that the bindings
     * were already cleared.
     */
    private LoginActivity target;

    /**
     * Each of these nine fields keeps one view that received a click listener, so unbind can
     * detach that listener later. They are assigned only in the constructor and only for views
     * wired to onListener.
     */
    private View view2131297179;
    private View view2131297147;
    private View view2131297221;
    private View view2131296705;
    private View view2131296722;
    private View view2131297088;
    private View view2131296380;
    private View view2131297094;
    private View view2131296706;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window. The
        // layout must already be in the window, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // A reusable local that holds each clickable view between its lookup, its cast, its
        // storage and its listener setup.
        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has another type. The layout must therefore contain every id bound here.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        // Clickable views take four steps: find the view once, cast it to the field's type, keep
        // it in a view field, then attach the listener. Doing the lookup separately lets the same
        // instance serve both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_login_mode, "field 'tvLoginMode' and method 'onListener'");
        target.tvLoginMode = Utils.castView(view, R.id.tv_login_mode, "field 'tvLoginMode'", TextView.class);
        view2131297179 = view;
        // Every listener forwards to the same onListener with the clicked view. That method must
        // tell the nine sources apart by the view it receives, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        target.ivLoginWeChat = Utils.findRequiredViewAsType(source, R.id.iv_login_weChat, "field 'ivLoginWeChat'", ImageView.class);
        target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.iv_facebook, "field 'ivFacebook'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onListener'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        view2131297147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onListener'");
        target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
        view2131297221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_remove, "field 'ivRemove' and method 'onListener'");
        target.ivRemove = Utils.castView(view, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
        view2131296705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_visual, "field 'ivVisual' and method 'onListener'");
        target.ivVisual = Utils.castView(view, R.id.iv_visual, "field 'ivVisual'", ImageView.class);
        view2131296722 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        // The id keeps its mixed case, tv_Country_Name, so it must match the layout resource
        // exactly.
        view = Utils.findRequiredView(source, R.id.tv_Country_Name, "field 'tvCountryName' and method 'onListener'");
        target.tvCountryName = Utils.castView(view, R.id.tv_Country_Name, "field 'tvCountryName'", TextView.class);
        view2131297088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onListener'");
        target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
        view2131296380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        target.btnCodeLogin = Utils.findRequiredViewAsType(source, R.id.btn_code_login, "field 'btnCodeLogin'", Button.class);
        target.cvLogin = Utils.findRequiredViewAsType(source, R.id.cv_login, "field 'cvLogin'", CardView.class);
        target.cvCodeLogin = Utils.findRequiredViewAsType(source, R.id.cv_code_login, "field 'cvCodeLogin'", CardView.class);
        view = Utils.findRequiredView(source, R.id.tv_account_login, "field 'tvAccountLogin' and method 'onListener'");
        target.tvAccountLogin = Utils.castView(view, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
        view2131297094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remove2, "field 'ivRemove2' and method 'onListener'");
        target.ivRemove2 = Utils.castView(view, R.id.iv_remove2, "field 'ivRemove2'", ImageView.class);
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListener(clickedView);
            }
        });
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type under v1 is accepted.
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.llOtherLogin = Utils.findRequiredViewAsType(source, R.id.ll_other_login, "field 'llOtherLogin'", LinearLayout.class);
        target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the target to a local and then nulling the field makes a second call throw
        // before any field or listener is touched again.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the activity's references to the view hierarchy. Code that
        // reads these fields after unbind sees null.
        target.etAccount = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.tvLoginMode = null;
        target.ivLoginWeChat = null;
        target.ivFacebook = null;
        target.tvForgetPassword = null;
        target.tvRegister = null;
        target.ivLogo = null;
        target.ivRemove = null;
        target.ivVisual = null;
        target.tvCountryName = null;
        target.etPhone = null;
        target.etCode = null;
        target.btnCode = null;
        target.btnCodeLogin = null;
        target.cvLogin = null;
        target.cvCodeLogin = null;
        target.tvAccountLogin = null;
        target.ivRemove2 = null;
        target.rlArea = null;
        target.v1 = null;
        target.llOtherLogin = null;
        target.rlAccount = null;

        // The anonymous listeners capture the activity. Clearing them removes the path from the
        // views back to the activity, and nulling each stored field afterwards drops this binder's
        // reference to that view.
        view2131297179.setOnClickListener(null);
        view2131297179 = null;
        view2131297147.setOnClickListener(null);
        view2131297147 = null;
        view2131297221.setOnClickListener(null);
        view2131297221 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
        view2131296722.setOnClickListener(null);
        view2131296722 = null;
        view2131297088.setOnClickListener(null);
        view2131297088 = null;
        view2131296380.setOnClickListener(null);
        view2131296380 = null;
        view2131297094.setOnClickListener(null);
        view2131297094 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
    }
}
