/*
 * Backs a list of central air conditioners under one gateway uuid taken from the view.
 * getAllCentralAirList fetches the units through the device SDK. The name methods read and save
 * unit names through the user SDK with the view's bind id and password.
 * setCentralAirConditionerStatus switches a range of units at once while a waiting dialog is
 * shown. The unit count is never requested: getAllCentralNumberRecord registers the presenter as a
 * device listener, and the count arrives through onDeviceSize until unAllCentralNumberRecord
 * removes it.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.CentralAirConditionerBean;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnCentralAirConditionerListener;
import com.talvator.smart.presenter.presenter_interface.CentralAirListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.CentralAirListViewIF;

import java.util.ArrayList;
import java.util.List;

public class CentralAirListPresenter implements CentralAirListPresenterIF, OnCentralAirConditionerListener {
    private static final String TAG = "CentralAirListPresenter";
    private CentralAirListViewIF centralAirListViewIF;


    public CentralAirListPresenter(CentralAirListViewIF centralAirListViewIF) {
        this.centralAirListViewIF = centralAirListViewIF;
    }

    //获取所有中控列表
    @Override
    public void getAllCentralAirList() {
        TalvaTorSdk.getDeviceInstance().getCentralAirConditioners(centralAirListViewIF.uuid(), new OnCentralAirConditionerCallback() {
            @Override
            public void onSuccess(List<CentralAirConditionerBean> list) {
                // A null list becomes a failure with code "-1" under DEVICE_API_ERROR, so
                // getAllCentralAirListSuccess only ever receives a list.
                if (list != null){
                    centralAirListViewIF.getAllCentralAirListSuccess(list);
                }else {
                    centralAirListViewIF.onFailure("-1",DEVICE_API_ERROR);
                }

            }
            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirListViewIF.onFailure(errorCode,DEVICE_API_ERROR);
            }
        });
    }

    //获取所有中控数量
    @Override
    public void getAllCentralNumberRecord() {
        // Only registers the listener; the count reaches the view through onDeviceSize, and
        // unAllCentralNumberRecord is needed to stop it.
        TalvaTorSdk.getDeviceInstance().registerDevListener(this);
    }

    @Override
    public void unAllCentralNumberRecord() {
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(this);
    }

    //获取所有中控的名字
    @Override
    public void getCentralListName() {
        TalvaTorSdk.getUserInstance().getAirconditionInfo(centralAirListViewIF.bindId(), centralAirListViewIF.bindPassword(), centralAirListViewIF.uuid(), new OnAirConditionCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirListViewIF.onFailure(errorCode,USER_API_ERROR);
            }

            @Override
            public void onSuccess(List<String> names) {
                // Null names become a failure with code "-1" under USER_API_ERROR.
                if (names != null){
                    centralAirListViewIF.getAllAirNameInfo(names);
                }else {
                    centralAirListViewIF.onFailure("-1",USER_API_ERROR);
                }
            }
        });
    }

    //设置所有中控的名字
    @Override
    public void saveCentralAllName() {
        // Sends the view's whole name list at once; success reports SAVE_NAME_SUCCESS and failure
        // reports the SDK code under USER_API_ERROR.
        TalvaTorSdk.getUserInstance().setAirconditionInfo(centralAirListViewIF.bindId(), centralAirListViewIF.bindPassword(), centralAirListViewIF.uuid(), centralAirListViewIF.nameList(), new OnResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                centralAirListViewIF.onFailure(errorCode,USER_API_ERROR);
            }

            @Override
            public void onSuccess(String... str) {
                centralAirListViewIF.onSuccess(SAVE_NAME_SUCCESS);
            }
        });
    }

    @Override
    public void getCentralAllStatus() {

    }

    /**
     * 批量设置所有空调的开关状态
     * @param count  how many units; ids 0 to count - 1 are sent
     * @param status the switch value sent for each, 1 on and 0 off
     */
    @Override
    public void setCentralAirConditionerStatus(int count, int status) {
        // The dialog is shown before the request is sent. Both callbacks dismiss it before showing
        // a toast, so it stays up only while the call is pending.
        centralAirListViewIF.showAwaitDialog(R.string.requesting);
        List<ChildDevice> list = new ArrayList<>();
        // count is a number of units, not ids: 3 builds ids 0, 1 and 2, each with the same
        // status. A count of 0 or less sends an empty list.
        for (int i = 0; i < count; i++) {
            list.add(new ChildDevice().setChilddeviceid(i).setValue(status));
        }
        TalvaTorSdk.getDeviceInstance().setCentralAirConditionerStatus(centralAirListViewIF.uuid(), list, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                centralAirListViewIF.dismissImmediatelyAwaitDialog();
                centralAirListViewIF.showToast(centralAirListViewIF.getContext().getResources().getString(R.string.request_succeed));

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // The SDK error is only logged; the user sees the generic failure string, not the
                // code.
                Log.e(TAG, "setCentralAirConditionerStatus....onError: "+errorCode+"..."+errorMessage );
                centralAirListViewIF.dismissImmediatelyAwaitDialog();
                centralAirListViewIF.showToast(centralAirListViewIF.getContext().getResources().getString(R.string.request_failure));
            }
        });
    }

    /**
     * 数量记录
     * @param devSize
     */
    @Override
    public void onDeviceSize(NoticeBean devSize) {
        // Unlike the single-unit presenter, no cid or aid is checked, so every size notice is
        // used. Its value is parsed as hex, so "05" records 5, and a non-hex value makes parseInt
        // throw.
        centralAirListViewIF.recordDeviceSum(Integer.parseInt(devSize.getValue(), 16));

    }



    @Override
    public void onStatus(List<NoticeBean> noticeBeans) {


    }

    @Override
    public void onTemp(List<NoticeBean> noticeBeans) {

    }

    @Override
    public void onMode(List<NoticeBean> noticeBeans) {

    }

    @Override
    public void onSpeed(List<NoticeBean> noticeBeans) {

    }

    @Override
    public void onDevInfoUpdateName(String uuid, String name) {

    }

    @Override
    public void onOnlineStatus(NoticeBean noticeBean, int onlineStatus) {

    }

    @Override
    public void onSwitchStatusChanged(NoticeBean noticeBean, int switchStatus) {

    }

    @Override
    public void onLocalTemperature(List<NoticeBean> localTemperatureList) {
    }



    /**
     * Tags for the view's onFailure and onSuccess; the two error strings equal those in
     * CentralAirControlPresenter.
     */
    public static final String USER_API_ERROR = "com.talvator.user_api_error";
    public static final String DEVICE_API_ERROR = "com.talvator.device_api_error";
    public static final String SAVE_NAME_SUCCESS = "com.talvator.SAVE_NAME_SUCCESS";


}
