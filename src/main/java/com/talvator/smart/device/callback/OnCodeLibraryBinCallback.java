package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;

/**
 * Progress and result of downloadBinFile; a failed download arrives through onError.
 */
public interface OnCodeLibraryBinCallback extends OnBaseCallback {
    void onDownloadSuccess(String result);
    void onDownloading(int progress);
}
