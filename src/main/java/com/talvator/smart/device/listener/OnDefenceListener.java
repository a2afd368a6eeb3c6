/*
 * Receives a defence zone status as an int for an int zone id.
 */
package com.talvator.smart.device.listener;

/**
 * 防区状态监听.
 */
public interface OnDefenceListener {
    void onDefenseStatus(int id, int status);
}
