package com.talvator.smart.presenter.presenter_interface;

/**
 * Presenter contract for a single central air conditioner; only the two record calls and
 * setAirTemperature take arguments.
 */
public interface CentralAirControlPresenterIF {
    //获取单个子设备的记录
    void getSingleChildDeviceRecord(int childDeviceId);
    /**
     * Paired with unCentralRecord below, which takes no childDeviceId.
     */
    void centralRecord(int childDeviceId);
    void unCentralRecord();
    //改变参数
    void changeCentralAirStatus();
    //改变温度
    void setAirTemperature(boolean isSetTemp);
    //设置风速
    void setAirSpeed();
    //设置模式
    void setAirMode();
    //获取所有空调名字
    void getAllAirChildName();
    //空调重命名
    void centralReName();

}
