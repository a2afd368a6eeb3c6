package com.talvator.smart.device;

import com.talvator.smart.device.bean.response.GatewayResponse;

/**
 * 设备端数据缓存。Holds the last gateway info in memory; it is null until the first save.
 */
public class TalvaTorDevice {

    private static TalvaTorDevice instance;

    private GatewayResponse mGatewayData;

    private TalvaTorDevice() {
    }

    public static TalvaTorDevice getInstance() {
        if (instance == null) {
            instance = new TalvaTorDevice();
        }
        return instance;
    }

    /**
     * 获取缓存的网关信息
     */
    public GatewayResponse getGatewayData() {
        return mGatewayData;
    }

    /**
     * 保存网关信息
     */
    public void saveGatewayData(GatewayResponse gatewayData) {
        mGatewayData = gatewayData;
    }
}
