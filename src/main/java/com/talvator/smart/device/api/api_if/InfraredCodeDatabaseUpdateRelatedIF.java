/*
 * Declares calls that fetch a brand list, a model list and a bin file by path, and calls that send
 * a code library to a device by uuid. One call carries the package count, each subpackage call
 * carries one numbered package as a String, and the save call takes the firmware version and
 * device type.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;

/**
 * 红外码库更新相关: code-library files and their upload to the infrared repeater.
 */
public interface InfraredCodeDatabaseUpdateRelatedIF {
    void getBrandListPath(String path, OnCodeLibraryBrandListCallback callback);
    void getModelListPath(String path, OnCodeLibraryModelListCallback callback);
    void downloadBinFile(String path, OnCodeLibraryBinCallback callback);
    void updateInfraredCodeLibrary(String uuid, String firmwareVersion, int deviceType, Integer packagesNumber, OnDeviceResultCallback callback);
    void infraredCodeLibrarySubPackageUpload(String uuid, Integer packageNumber, String packageData, OnDeviceResultCallback callback);
    void saveInfraredCodeLibrary(String uuid, String firmwareVersion, int deviceType, OnDeviceResultCallback callback);
}
