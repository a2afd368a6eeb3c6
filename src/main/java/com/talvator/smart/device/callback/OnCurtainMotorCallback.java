/*
 * Receives, on success, the CurtainMotorDevBean list produced by a getCurtainMotorSwitchLevel
 * request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.CurtainMotorDevBean;

import java.util.List;

/**
 * Result of getCurtainMotorSwitchLevel.
 */
public interface OnCurtainMotorCallback extends OnBaseCallback {
    void onSuccess(List<CurtainMotorDevBean> list);
}
