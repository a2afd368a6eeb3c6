package com.talvator.smart.view.view_interface;

import android.content.Context;

import com.talvator.smart.device.bean.CentralAirConditionerBean;

import java.util.List;

/**
 * View of the central air-conditioner list. The dialog, toast and context methods are those of
 * BaseToolBarActivity.
 */
public interface CentralAirListViewIF {
    String uuid();

    String bindId();

    String bindPassword();

    List<String> nameList();

    void getAllCentralAirListSuccess(List<CentralAirConditionerBean> list);

    void getAllAirNameInfo(List<String> names);

    void recordDeviceSum(int sum);

    void onSuccess(String api);

    void onFailure(String code, String api);

    void showAwaitDialog(int stringRes);

    void dismissImmediatelyAwaitDialog();

    void showToast(String text);

    Context getContext();
}
