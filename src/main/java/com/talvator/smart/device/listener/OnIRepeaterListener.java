/*
 * Receives infrared repeater reports keyed by device uuid: code update, version, library save
 * result, matching result, key control, study result and code block.
 */
package com.talvator.smart.device.listener;

/**
 * 红外宝上报监听.
 */
public interface OnIRepeaterListener {
    void onUpdateCode(String uuid, String result);

    void onIRepeaterVer(String uuid, String ver);

    void onSaveCodeLibraryReport(String uuid, int result);

    void onMatchingResult(String uuid, int matchingResult, int type);

    void onControlKey(String uuid, int type, int key);

    void onStudyReport(String uuid, int type, int key, int result);

    void onCodeBlock(String uuid, String codeBlock);
}
