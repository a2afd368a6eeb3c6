/*
 * Receives each server connection status change as one int.
 */
package com.talvator.smart.device.listener;

/**
 * 服务器连接状态监听: 0 = connecting, 1 = open.
 */
public interface OnServerListener {
    void onConnectionServerStatus(int status);
}
