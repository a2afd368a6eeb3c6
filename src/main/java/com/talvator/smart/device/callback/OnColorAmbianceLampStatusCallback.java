/*
 * Receives, on success, the list of ColorAmbianceLampStatusBean entries produced by a
 * getColorAmbianceLampStatus request.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;

import java.util.List;

/**
 * Result of getColorAmbianceLampStatus.
 */
public interface OnColorAmbianceLampStatusCallback extends OnBaseCallback {
    void onSuccess(List<ColorAmbianceLampStatusBean> list);
}
