/*
 * Receives gateway upgrade progress as three strings: bindid, upgradeType and upgradeFeedback.
 */
package com.talvator.smart.device.listener;

/**
 * 网关升级进度监听.
 */
public interface OnUpdateGatewayListener {
    void onUpdateProgress(String bindid, String upgradeType, String upgradeFeedback);
}
