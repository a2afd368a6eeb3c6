/*
 * Receives the brand list of a successful getBrandListPath request as a LinkedList of
 * BrandBeanResponse entries.
 */
package com.talvator.smart.device.callback;

import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.BrandBeanResponse;

import java.util.LinkedList;

/**
 * Result of getBrandListPath.
 */
public interface OnCodeLibraryBrandListCallback extends OnBaseCallback {
    void onSuccess(LinkedList<BrandBeanResponse> list);
}
