/*
 * Builds every screen inside a shared frame: activity_base supplies the top bar, and the subclass
 * layout goes into fl_base_content. On top of that the base class adds top-bar setters, toasts, a
 * reusable wait dialog, a one-button message dialog and default request callbacks. Subclasses
 * override hooks only, and onDestroy dismisses the wait dialog and releases the bindings.
 */
package com.talvator.smart.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: draws its own top bar (layout_top_bar) above the content layout, binds the
 * views, registers with EventBus when the screen has @Subscribe methods, then runs initBase,
 * initView, initListener and initData in that order.
 */
public abstract class BaseToolBarActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private Dialog mAwaitDialog;
    protected Dialog mSingleCommonDialog;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Inflating with attachToRoot true places the subclass layout inside the content frame
        // before ButterKnife.bind runs, so bind sees the whole view tree, top bar included.
        LayoutInflater.from(this).inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_base_content), true);
        unbinder = ButterKnife.bind(this);
        // EventBus throws for a subscriber without any @Subscribe method, so only such screens register.
        if (hasSubscribeMethod(this)) {
            EventBus.getDefault().register(this);
        }
        initBase();
        initView();
        initListener();
        initData();
    }

    /**
     * Also used by BaseFragment.
     */
    static boolean hasSubscribeMethod(Object subscriber) {
        // getMethods lists only public methods, inherited ones included, so a @Subscribe method
        // that is not public is not found and the object is not registered.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected void initBase() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so the wait
        // dialog is dismissed before super.onDestroy.
        dismissAwaitDialog();
        unbinder.unbind();
        super.onDestroy();
    }

    public void setTopTitle(String title) {
        ((TextView) findViewById(R.id.tv_top_title)).setText(title);
    }

    public void setTopLeftButton(int iconRes, Runnable action) {
        ImageButton button = findViewById(R.id.ib_top_left);
        button.setImageResource(iconRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> action.run());
    }

    public void setTopRightButton(String text, Runnable action) {
        TextView button = findViewById(R.id.tv_top_right);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> action.run());
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public Context getContext() {
        return this;
    }

    /**
     * The wait dialog is built once and then reused; later calls only swap the text from stringRes
     * and show it again. A tap outside does not close it.
     */
    public void showAwaitDialog(int stringRes) {
        if (mAwaitDialog == null) {
            mAwaitDialog = new Dialog(this);
            mAwaitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAwaitDialog.setContentView(R.layout.dialog_await);
            mAwaitDialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) mAwaitDialog.findViewById(R.id.tv_await_dialog)).setText(stringRes);
        mAwaitDialog.show();
    }

    /**
     * Safe to call when no await dialog shows.
     */
    public void dismissAwaitDialog() {
        if (mAwaitDialog != null && mAwaitDialog.isShowing()) {
            mAwaitDialog.dismiss();
        }
    }

    /**
     * Only delegates to dismissAwaitDialog and adds nothing of its own.
     */
    public void dismissImmediatelyAwaitDialog() {
        dismissAwaitDialog();
    }

    public void showSingleCommonDialog(String content, String buttonText, View.OnClickListener listener) {
        // Each call builds a new dialog and overwrites the field. The button only runs the given
        // listener, so closing the dialog is up to that listener, for example through
        // mSingleCommonDialog.
        mSingleCommonDialog = new Dialog(this);
        mSingleCommonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSingleCommonDialog.setContentView(R.layout.dialog_single_common);
        ((TextView) mSingleCommonDialog.findViewById(R.id.tv_common_dialog_content)).setText(content);
        Button button = mSingleCommonDialog.findViewById(R.id.btn_common_dialog);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        mSingleCommonDialog.show();
    }

    /**
     * Starts cls with no extras; finishThis also closes the current screen.
     */
    public void startActivity(Class<?> cls, boolean finishThis) {
        // No intent flags are set, so the new screen goes on top of the current one; finishThis
        // closes the current one after the start is requested.
        startActivity(new Intent(this, cls));
        if (finishThis) {
            finish();
        }
    }

    /**
     * An empty hook that a screen overrides to react to a successful request named by api.
     */
    public void onSuccess(String api) {
    }

    /**
     * Default failure handling ignores code and api and only shows the generic request_failure
     * toast.
     */
    public void onFailure(String code, String api) {
        showToast(getResources().getString(R.string.request_failure));
    }
}
