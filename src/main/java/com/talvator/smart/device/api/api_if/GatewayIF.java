/*
 * Declares the gateway-level API: listener pairs, connection setup through GatewayParam, gateway
 * information and maintenance, adding and managing devices under the gateway, and history queries.
 * Every method returns void, so results arrive only through the callback or listener passed in.
 */
package com.talvator.smart.device.api.api_if;

import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;

import java.util.List;

/**
 * 网关相关: gateway account, WebSocket, devices under the gateway and their history.
 */
public interface GatewayIF {
    /**
     * Three register/unregister pairs, one each for OnUpdateGatewayListener, OnServerListener and
     * OnDevListener; within each pair both methods take the same listener type.
     */
    void registerGatewayListener(OnUpdateGatewayListener listener);
    void unRegisterGatewayListener(OnUpdateGatewayListener listener);
    void registerListener(OnServerListener listener);
    void unRegisterListener(OnServerListener listener);
    void registerDevListener(OnDevListener listener);
    void unRegisterDevListener(OnDevListener listener);
    void setGatewayParam(GatewayParam gatewayParam);
    void close();
    void setAppType(int appType);
    void getWxGatewayInfo(String productid, OnWxGatewayCallback callback);
    void getGatewayInfo(OnDeviceResultCallback callback);
    /**
     * This overload takes its own GatewayParam, while the other form takes only the callback.
     */
    void getGatewayInfo(GatewayParam param, OnDeviceResultCallback callback);
    void getGatewayStatus(OnDeviceResultCallback callback);
    void getRealTimeGatewayStatus(OnDeviceResultCallback callback);
    void updateGatewayName(String bindname, OnDeviceResultCallback callback);
    void resetGateway(GatewayResetType type, OnDeviceResultCallback callback);
    void addDevice(OnDeviceResultCallback callback);
    /**
     * Takes a List<String> named IEEE, whereas addDevice and stopAddDevice take only a callback.
     */
    void addDeviceWithIEEE(List<String> IEEE, OnDeviceResultCallback callback);
    void stopAddDevice(OnDeviceResultCallback callback);
    void getDeviceList(OnDeviceListCallback callback);
    /**
     * Deletion, renaming and the two status reads take a list of DeviceInfo, so one call can cover
     * several devices. setDeviceSwitchStatus takes a single DeviceInfo.
     */
    void deleteDevices(List<DeviceInfo> deviceList, OnDeviceResultCallback callback);
    void updateDeviceName(List<DeviceInfo> devList, OnDeviceResultCallback callback);
    void getDeviceLineStatus(List<DeviceInfo> devList, OnDeviceStatusCallback callback);
    void getDeviceSwitchStatus(List<DeviceInfo> devList, OnDeviceStatusCallback callback);
    void setDeviceSwitchStatus(DeviceInfo devInfo, OnDeviceResultCallback callback);
    void startWebSocket(GatewayParam gatewayParam);
    /**
     * getDeviceHistory and getAllDeviceHistoryRecord share the DeviceHistory argument and
     * OnDeviceHistoryCallback.
     */
    void getDeviceHistory(DeviceHistory deviceHistory, OnDeviceHistoryCallback callback);
    /**
     * The upgrade type and URL are passed as plain strings; getGatewayVersion takes a url and
     * answers through OnGetGatewayVersionCallback.
     */
    void upgradeGateway(String upgradeType, String upgradeUrl, OnDeviceResultCallback mOnDeviceResultCallback);
    void getGatewayVersion(String url, OnGetGatewayVersionCallback callback);
    void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, OnDeviceHistoryCallback callback);
    void getDeviceRssi(String devID, OnDeviceResultCallback mOnDeviceResultCallback);
}
