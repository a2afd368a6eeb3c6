package com.talvator.smart.view.view_interface;

import java.util.List;

/**
 * View of one central air-conditioner child unit. The presenter reads its request values through
 * the getters and reports results through the other methods.
 */
public interface CentralAirControlViewIF {
    String uuid();

    int childDeviceId();

    //请求的开关状态 0关 1开
    int status();

    int targetTemperature();

    int targetMode();

    int targetSpeed();

    void airSumValue(int airSum);

    void airTempValue(int temperature, boolean isDisplay);

    void airModeValue(int mode);

    void airSpeedValue(int speed);

    void openAirConditioningSuccess();

    void closeAirConditioningSuccess();

    String bindId();

    String bindPassword();

    String name();

    void showInputDialog();

    List<String> nameList();

    void getAllAirChildName(List<String> list);

    void onSuccess(String api);

    void onFailure(String code, String api);
}
