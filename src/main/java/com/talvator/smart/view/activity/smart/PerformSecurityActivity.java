package com.talvator.smart.view.activity.smart;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.massage_event.MessageSmart;

import org.greenrobot.eventbus.EventBus;

/**
 * 执行安防: arm or disarm the defence area. The choice is posted as
 * MessageSmart(ACTION_SECURITY, Integer status: SECURITY_ARM or SECURITY_DISARM), which also
 * closes ExecutionActionActivity.
 */
public class PerformSecurityActivity extends BaseToolBarActivity {

    public static final String ACTION_SECURITY = "com.talvator.action_security";
    /** defence status, as in setDefenseStatus */
    public static final int SECURITY_ARM = 1;
    public static final int SECURITY_DISARM = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perform_security;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.perform_security_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.miv_security_arm).setOnClickListener(v -> choose(SECURITY_ARM));
        findViewById(R.id.miv_security_disarm).setOnClickListener(v -> choose(SECURITY_DISARM));
    }

    private void choose(Integer status) {
        // Boxed, so the (String, Object) constructor carries it as the payload.
        EventBus.getDefault().post(new MessageSmart(ACTION_SECURITY, status));
        finish();
    }
}
