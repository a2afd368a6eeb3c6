package com.talvator.smart.device.fbenum;

/**
 * 网关重置类型, sent as {@code type} in the resetgateway request.
 */
public enum GatewayResetType {
    /**
     * 重启网关
     */
    SOFT_RESET(1),
    /**
     * 恢复出厂设置
     */
    FACTORY_RESET(2);

    private final int type;

    GatewayResetType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
