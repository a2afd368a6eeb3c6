/*
 * Drives the control screen for one central air-conditioner child unit. It reads the child id,
 * device bean, unit count and name from the launching intent, subscribes through the presenter,
 * and turns the presenter's callbacks into dial, mode, speed and switch state. Taps and dial
 * releases write the value to send into a field, then call the presenter. Reported modes and
 * speeds are stored as the next value in their cycle, so each tap steps one position on.
 * isAirStatus is set only by the open and close callbacks and gates the mode and speed buttons and
 * the temperature, mode and speed reports.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.presenter.CentralAirControlPresenter;
import com.talvator.smart.presenter.presenter_interface.CentralAirControlPresenterIF;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.CentralAirControlViewIF;
import com.talvator.smart.widget.SeekArc;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Control screen for one central air-conditioner child unit. Presenter calls take no arguments,
 * except centralRecord and getSingleChildDeviceRecord (the child id) and setAirTemperature (a flag
 * the next temperature report hands back); they read their values back through the
 * CentralAirControlViewIF getters below, so each backing field must be set before its presenter
 * call.
 */
public class CentralAirControlActivity extends BaseToolBarActivity implements CentralAirControlViewIF, SeekArc.OnSeekArcChangeListener {
    private static final String TAG = "CentralAirControlActivi";

    /**
     * Each bound view is assigned from its layout id by CentralAirControlActivity_ViewBinding and
     * set back to null by its unbind.
     */
    @BindView(R.id.air_seekArc)
    SeekArc airSeekArc;
    @BindView(R.id.tv_air_mode_status)
    TextView tvAirModeStatus;
    @BindView(R.id.tv_air_mode)
    TextView tvAirMode;
    @BindView(R.id.ll_mode)
    LinearLayout llMode;
    @BindView(R.id.tv_air_angle)
    TextView tvAirAngle;
    @BindView(R.id.tv_air_c)
    TextView tvAirC;
    @BindView(R.id.iv_mode)
    ImageView ivMode;
    @BindView(R.id.ll_air_angle)
    LinearLayout llAirAngle;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_wind_speed)
    TextView tvWindSpeed;
    @BindView(R.id.tv_wind_speed_status)
    TextView tvWindSpeedStatus;
    @BindView(R.id.ll_wind_speed)
    LinearLayout llWindSpeed;
    @BindView(R.id.ll_air_abnormal)
    LinearLayout llAirAbnormal;
    @BindView(R.id.ib_switch)
    ImageButton ibSwitch;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.ib_mode)
    ImageButton ibMode;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.ib_wind_speed)
    ImageButton ibWindSpeed;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;

    /**
     * deviceName is the current title; newDeviceName holds the confirmed rename input and is null
     * until the first one.
     */
    String deviceName, newDeviceName;
    /**
     * Supplies uuid() from the intent extra.
     */
    DeviceBean deviceBean;
    /**
     * Unit count taken from the intent, compared against each count reported to airSumValue.
     */
    int airSum = 0;
    /**
     * True only between an open callback and the next close callback; the mode and speed buttons
     * and the temperature, mode and speed reports all check it.
     */
    boolean isAirStatus = false;
    /**
     * All -1 until set: childDeviceId from the intent, airStatus by a switch tap (1 to open, 0 to
     * close), temperature by a dial release.
     */
    int childDeviceId = -1, airStatus = -1, temperature = -1;
    /**
     * Next mode and speed to send, written one step ahead in their cycles by the report handlers;
     * -1 until a report arrives or a tap picks a default.
     */
    int mode = -1, speed = -1;
    /**
     * Counts temperature reports; a dial sweep shows its steps only while no later report came.
     */
    int tempReports = 0;
    InputDialog mInputDialog;
    /**
     * Rebuilt on each rename by getAllAirChildName and returned by nameList().
     */
    List<String> nameList = new ArrayList<>();
    /**
     * Built at field initialisation, so it exists before any lifecycle callback runs.
     */
    CentralAirControlPresenterIF centralAirControlPresenterIF = new CentralAirControlPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_central_air_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Ends the subscription that initBase opened with centralRecord, so it does not outlive the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消订阅
        centralAirControlPresenterIF.unCentralRecord();
    }

    /**
     * Reads the intent extras before subscribing, because centralRecord is handed childDeviceId;
     * the dial listener attached here is what routes releases to onStopTrackingTouch.
     */
    @Override
    protected void initBase() {
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        childDeviceId = getIntent().getIntExtra("com.talvator.central_air_child_device_id", -1);
        // An absent extra falls back to -1, so any non-negative count later reported to
        // airSumValue counts as changed.
        airSum = getIntent().getIntExtra("com.talvator.central_air_sum", -1);
        //订阅
        centralAirControlPresenterIF.centralRecord(childDeviceId);
        //监听
        airSeekArc.setOnSeekArcChangeListener(this);

    }

    @Override
    protected void initView() {
        // The success, failure and report callbacks below each dismiss this loading dialog.
        showAwaitDialog(R.string.dialog_loading);
        setTopLeftButton(R.mipmap.icon_return, () -> finish());
        setTopTitle(deviceName);
        // The rename button opens showInputDialog.
        setTopRightButton(getResources().getString(R.string.device_rename), () -> showInputDialog());
    }

    @Override
    protected void initListener() {
        // Writes the opposite of the current state into airStatus (0 when on, 1 when off) before
        // the presenter call; isAirStatus itself changes only when the open or close callback
        // arrives.
        ibSwitch.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (isAirStatus) {
                    airStatus = 0;
                    centralAirControlPresenterIF.changeCentralAirStatus();
                }else {
                    airStatus = 1;
                    centralAirControlPresenterIF.changeCentralAirStatus();
                }
            }
        });
        // The label and icon show the mode already held in mode, which is one step past the last
        // report, and that mode is then sent. For example, a report of 4 leaves mode at 10, so a
        // tap shows 送风 with the supply icon, and targetMode() returns 10.
        ibMode.setOnClickListener(view -> {
            if (isAirStatus) {
                //制冷=3 制热=4 送风=10 除湿=11
                switch (mode) {
                    case 3:
                        tvAirModeStatus.setText("制冷");
                        ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                        break;
                    case 4:
                        tvAirModeStatus.setText("制热");
                        ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                        break;
                    case 10:
                        tvAirModeStatus.setText("送风");
                        ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply_pre);
                        break;
                    case 11:
                        tvAirModeStatus.setText("除湿");
                        ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification_pre);
                        break;
                    // With no mode reported yet (-1), cooling (3) is chosen, shown and sent.
                    default:
                        mode = 3;
                        tvAirModeStatus.setText("制冷");
                        ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                        break;

                }
                //设置空调模式
                centralAirControlPresenterIF.setAirMode();
            } else {
                showToast("请先打开空调");
            }
        });
        // Works like the mode button over the cycle 1, 2, 3: after a report of 3, speed holds 1,
        // so a tap shows 低 and targetSpeed() returns 1.
        ibWindSpeed.setOnClickListener(view -> {
            if (isAirStatus) {
                //低风速=1,中风速=2,高风速=3
                switch (speed) {
                    case 1:
                        tvWindSpeedStatus.setText("低");
                        break;
                    case 2:
                        tvWindSpeedStatus.setText("中");
                        break;
                    case 3:
                        tvWindSpeedStatus.setText("高");
                        break;
                    default:
                        // No speed reported yet, so medium (2) is sent.
                        speed = 2;
                        tvWindSpeedStatus.setText("中");
                        break;
                }
                //设置空调风速
                centralAirControlPresenterIF.setAirSpeed();
            } else {
                showToast("请先打开空调");
            }

        });
    }

    @Override
    protected void initData() {
        // The dial stays disabled until an open callback, or a temperature report while the unit
        // is on, enables it.
        airSeekArc.setEnabled(false);
        //获取单个子设备记录
        centralAirControlPresenterIF.getSingleChildDeviceRecord(childDeviceId);
    }

    /**
     * Only the rename tag has extra handling; any other tag just dismisses the loading dialog.
     */
    @Override
    public void onSuccess(String api) {
        super.onSuccess(api);
        dismissImmediatelyAwaitDialog();
        if (api.equals(CentralAirControlPresenter.CENTRAL_AIR_CHILD_RENAME_SUCCESS)) {
            // deviceName is updated too, so a later rename compares against and replaces the new
            // name.
            deviceName = newDeviceName;
            setTopTitle(newDeviceName);
            // The event carries the new name and the child id on the default EventBus.
            EventBus.getDefault().post(new MessageDeviceEvent(CentralAirControlPresenter.CENTRAL_AIR_CHILD_RENAME_SUCCESS, newDeviceName, childDeviceId));
        }

    }

    /**
     * Passes the error code to the user-system or the device-cloud handler according to the api
     * tag; any other tag only dismisses the dialog.
     */
    @Override
    public void onFailure(String code, String api) {
        super.onFailure(code, api);
        dismissImmediatelyAwaitDialog();
        if (api.equals(CentralAirControlPresenter.USER_API_ERROR)) {
            PublicErrorCode.userSystemError(code);
        } else if (api.equals(CentralAirControlPresenter.DEVICE_API_ERROR)) {
            PublicErrorCode.deviceCloudError(code);
        }
    }

    /**
     * Enables the dial and switches buttons and labels to their active images and colours; the
     * mode icon is left for airModeValue and the mode button to set.
     */
    @Override
    public void openAirConditioningSuccess() {
        dismissImmediatelyAwaitDialog();
        isAirStatus = true;
        airSeekArc.setEnabled(true);
        airSeekArc.setProgressColor(ContextCompat.getColor(this, R.color.custom_main));
        ibSwitch.setImageResource(R.mipmap.icon_devicedetailsswitch_pre);
        ibMode.setImageResource(R.mipmap.icon_airconditioningdetails_model_pre);
        ibWindSpeed.setImageResource(R.mipmap.icon_airconditioningdetails_windspeed_pre);
        tvAirAngle.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        tvAirC.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));
        tvAirMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvWindSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvWindSpeedStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));
        tvAirModeStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_66));

    }

    /**
     * Reverses openAirConditioningSuccess: disables and greys the dial, greys every label, and
     * swaps the mode icon for an inactive version.
     */
    @Override
    public void closeAirConditioningSuccess() {
        dismissImmediatelyAwaitDialog();
        isAirStatus = false;
        airSeekArc.setEnabled(false);
        ibSwitch.setImageResource(R.mipmap.icon_airconditioningdetails_air_pre);
        ibMode.setImageResource(R.mipmap.icon_airconditioningdetails_model);
        ibWindSpeed.setImageResource(R.mipmap.icon_airconditioningdetails_windspeed);
        airSeekArc.setProgressColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirAngle.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirC.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSwitch.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvMode.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvSpeed.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvWindSpeedStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));
        tvAirModeStatus.setTextColor(ContextCompat.getColor(this, R.color.color_grey_d5));

        // mode holds the next mode to send, so the icon shows the mode before it
        switch (mode) {
            // No case matches -1, so with no mode report yet the icon stays as it was.
            case 3:
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification);
                break;
            // Example: a cooling report (3) left mode at 4, so this case shows the inactive
            // cooling icon.
            case 4:
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration);
                break;
            case 10:
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating);
                break;
            case 11:
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply);
                break;
        }
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public int childDeviceId() {
        return childDeviceId;
    }

    /**
     * 1 or 0 after a switch tap, -1 before any.
     */
    @Override
    public int status() {
        return airStatus;
    }

    /**
     * Dial progress plus 16 from the last release, -1 before any release.
     */
    @Override
    public int targetTemperature() {
        return temperature;
    }

    @Override
    public int targetMode() {
        return mode;
    }

    @Override
    public int targetSpeed() {
        return speed;
    }

    /**
     * Compares the reported unit count with the intent's count and, on any difference, shows a
     * one-button dialog whose button only closes it.
     */
    @Override
    public void airSumValue(int airSum) {
        dismissImmediatelyAwaitDialog();
        if (airSum != this.airSum) {
            //弹窗提示
            showSingleCommonDialog(getResources().getString(R.string.central_air_sum_changed),
                    getResources().getString(R.string.central_air_I_know), view -> {
                        mSingleCommonDialog.dismiss();
                    });
        }

    }

    /**
     * Reports that arrive while the unit is off are dropped without touching tempReports. Dial
     * progress is the temperature minus 16, so 16 sits at progress 0 and 26 at progress 10.
     */
    @Override
    public void airTempValue(int temperature, boolean isDisplay) {
        dismissImmediatelyAwaitDialog();
        if(!isAirStatus){
            return;
        }
            airSeekArc.setEnabled(true);
            Log.e(TAG, "airTempValue: " + temperature);
            // Held in a local so that each posted step can compare its own number with tempReports
            // at the time it runs.
            int report = ++tempReports;
            if (isDisplay) {
                // With isDisplay set, the dial and label jump straight to the value without
                // sweeping.
                airSeekArc.setProgress(temperature - 16);
                tvAirAngle.setText(String.valueOf(temperature));
            } else {
                // Sweeps the dial from 16 up to the target, one step every 50 ms, off the UI
                // thread. Each step posts back through runOnUiThread and is dropped once a later
                // report has come. For 26 that is 11 steps, about 550 ms.
                new Thread(() -> {
                    // A target below 16 gives no iterations, so nothing is shown. A superseded
                    // sweep still sleeps through its whole loop; only its UI updates are skipped.
                    for (int i = 0; i <= temperature - 16; i++) {
                        try {
                            Thread.sleep(50);
                            // The lambda needs an effectively final copy, because it cannot
                            // capture the loop counter that keeps changing.
                            int finalI = i;
                            runOnUiThread(() -> {
                                if (report != tempReports) return;
                                airSeekArc.setProgress(finalI);
                                tvAirAngle.setText(String.valueOf(finalI + 16));
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

    }

    /**
     * Shows the reported mode and stores the following one in the cycle 3, 4, 10, 11, back to 3,
     * for the next mode tap; any other value changes nothing.
     */
    @Override
    public void airModeValue(int mode) {
        dismissImmediatelyAwaitDialog();
        if(!isAirStatus){
            return;
        }
        switch (mode) {
            case 3:
                //制冷
                this.mode = 4;
                tvAirModeStatus.setText("制冷");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_refrigeration_pre);
                break;
            case 4:
                //制热
                this.mode = 10;
                tvAirModeStatus.setText("制热");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_heating_pre);
                break;
            case 10:
                //送风
                this.mode = 11;
                tvAirModeStatus.setText("送风");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_supply_pre);
                break;
            case 11:
                //除湿
                this.mode = 3;
                tvAirModeStatus.setText("除湿");
                ivMode.setBackgroundResource(R.mipmap.icon_airconditioningdetails_dehumidification_pre);
                break;
        }
    }

    /**
     * Shows the reported speed and stores the next one in the cycle 1, 2, 3, back to 1; for
     * example, a report of 2 shows 中 and stores 3. Any other value changes nothing.
     */
    @Override
    public void airSpeedValue(int speed) {
        dismissImmediatelyAwaitDialog();
        if(!isAirStatus){
            return;
        }
        switch (speed) {
            case 1:
                //低风速
                this.speed = 2;
                tvWindSpeedStatus.setText("低");
                break;
            case 2:
                //中风速
                this.speed = 3;
                tvWindSpeedStatus.setText("中");
                break;
            case 3:
                //高风速
                this.speed = 1;
                tvWindSpeedStatus.setText("高");
                break;
        }

    }

    /**
     * Both bind values come from the first bind entry of the current home held by FbSPUtils.
     */
    @Override
    public String bindId() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid();
    }

    @Override
    public String bindPassword() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr();
    }

    /**
     * Null until a rename is confirmed in showInputDialog.
     */
    @Override
    public String name() {
        return newDeviceName;
    }

    /**
     * Input is trimmed first. Empty input only shows a toast, and an unchanged name closes the
     * dialog with no presenter call. A different name starts the rename by asking for every child
     * name, which comes back through getAllAirChildName.
     */
    @Override
    public void showInputDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle("重命名").setEditStr(deviceName);
        // mInputDialog is read inside this click handler, which can only run after create() below
        // has assigned it.
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                mInputDialog.dismiss();
                newDeviceName = mInputDialog.getEditText().getText().toString().trim();
                if (deviceName.equals(newDeviceName)) {
                    return;
                } else {
                    //获取所有中央空调子设备名称
                    centralAirControlPresenterIF.getAllAirChildName();
                }
            } else {
                showToast(getResources().getString(R.string.hint_not_null));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public List<String> nameList() {
        return nameList;
    }

    /**
     * Clears nameList first so repeated renames do not add up, then copies the list with every
     * entry equal to the current name replaced by the new one, then asks for the rename. Example:
     * [A, B] with deviceName A and new name C gives [C, B].
     */
    @Override
    public void getAllAirChildName(List<String> list) {
        Log.e(TAG, "getAllAirChildName: " + list.size());
        nameList.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(deviceName)) {
                nameList.add(newDeviceName);
            } else {
                nameList.add(list.get(i));
            }
        }
        centralAirControlPresenterIF.centralReName();

    }

    /**
     * Only the release is acted on; moves in between send nothing.
     */
    @Override
    public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekArc seekArc) {

    }

    /**
     * A release at progress 10 stores 26 in temperature before setAirTemperature is called.
     */
    @Override
    public void onStopTrackingTouch(SeekArc seekArc) {
        LogUtils.e(TAG, "onStopTrackingTouch: 结束触摸" + seekArc.getProgress());
        temperature = seekArc.getProgress() + 16;
        centralAirControlPresenterIF.setAirTemperature(true);
    }
}
