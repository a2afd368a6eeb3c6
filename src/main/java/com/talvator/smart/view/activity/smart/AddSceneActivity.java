/*
 * Builds a scene from a name, a start and its actions, and saves it on the gateway. The start
 * lives in startType, hour, minute, days and sensor. Actions arrive as EventBus messages from the
 * pick screens into deviceActions, performScene and securityStatus. showStart and showActions
 * redraw from these fields after each change. save checks them and then either goes straight to
 * saveStart or first creates the scene and looks up its id. saveStart ends in saved or saveFailed.
 */
package com.talvator.smart.view.activity.smart;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbSPUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加场景: a name, a start (by hand, at a time, or when a sensor reports) and the actions, added
 * through ExecutionActionActivity. Saving makes the device actions a scene (createOrUpdateScene);
 * a timed start then adds a timer task that starts it, a sensor start a linkage task that starts
 * it (or the picked scene). A scene by hand keeps its security choice by scene id in FbSPUtils;
 * its home shortcut sets it once the scene has started.
 */
public class AddSceneActivity extends BaseToolBarActivity {

    /**
     * This is the request code for TimingStartActivity. onActivityResult acts only on this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_TIMING = 1;
    /** ZigBee IAS zone: the sensors that can start a scene */
    private static final int DEVICE_ID_SENSOR = 0x0402;

    private EditText etSceneName;
    private RadioButton rbStartManual;
    private RadioButton rbStartTiming;
    private RadioButton rbStartDevice;
    private TextView tvStartDetail;
    private ListView lvStartSensor;
    private ListView lvSceneActions;

    /** One of the ExecutionActionActivity SHOW_TYPE values */
    private String startType = ExecutionActionActivity.SHOW_TYPE_MANUAL;
    /**
     * hour, minute and days start at 0, 0 and all false until a time comes back. They are also
     * handed to TimingStartActivity as its starting values.
     */
    private int hour;
    private int minute;
    /** index 0 = Monday ... 6 = Sunday */
    private boolean[] days = new boolean[7];
    private List<DeviceBean> sensors = new ArrayList<>();
    /**
     * sensor is one entry of sensors. It stays null until the sensor start is chosen while a
     * sensor exists, or until a list item is tapped.
     */
    private DeviceBean sensor;

    /**
     * Declared as ArrayList, because the add-action button puts it into the Intent as a
     * Serializable list extra.
     */
    private ArrayList<SmartScenesItemBean> deviceActions = new ArrayList<>();
    /** picked in PerformScenesActivity */
    private SceneBean performScene;
    /** picked in PerformSecurityActivity: PerformSecurityActivity.SECURITY_ARM or SECURITY_DISARM */
    private Integer securityStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.scene_add_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopRightButton(getResources().getString(R.string.scene_save), this::save);
        etSceneName = findViewById(R.id.et_scene_name);
        rbStartManual = findViewById(R.id.rb_start_manual);
        rbStartTiming = findViewById(R.id.rb_start_timing);
        rbStartDevice = findViewById(R.id.rb_start_device);
        tvStartDetail = findViewById(R.id.tv_start_detail);
        lvStartSensor = findViewById(R.id.lv_start_sensor);
        lvSceneActions = findViewById(R.id.lv_scene_actions);

        List<String> names = new ArrayList<>();
        // Sensors are taken from the home fragment's device list as it stands now. sensors and the
        // adapter's names share their indexes, so a tapped position picks the matching sensor.
        for (DeviceBean deviceBean : MyApplication.mHomeFragment.mDeviceBeanList) {
            if (deviceBean.getDeviceid() == DEVICE_ID_SENSOR) {
                sensors.add(deviceBean);
                names.add(deviceBean.getName());
            }
        }
        lvStartSensor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        showStart();
        showActions();
    }

    @Override
    protected void initListener() {
        rbStartManual.setOnClickListener(v -> {
            startType = ExecutionActionActivity.SHOW_TYPE_MANUAL;
            showStart();
        });
        rbStartTiming.setOnClickListener(v -> {
            // The start changes only when a time comes back.
            showStart();
            Intent intent = new Intent(this, TimingStartActivity.class);
            intent.putExtra(TimingStartActivity.EXTRA_HOUR, hour);
            intent.putExtra(TimingStartActivity.EXTRA_MINUTE, minute);
            intent.putExtra(TimingStartActivity.EXTRA_DAYS, days);
            startActivityForResult(intent, REQUEST_TIMING);
        });
        rbStartDevice.setOnClickListener(v -> {
            startType = ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE;
            // Choosing the sensor start with no sensor picked selects the first one. With no
            // sensors at all, the detail shows scene_no_sensor and save refuses the scene.
            if (sensor == null && !sensors.isEmpty()) {
                sensor = sensors.get(0);
                lvStartSensor.setItemChecked(0, true);
            }
            showStart();
        });
        lvStartSensor.setOnItemClickListener((parent, view, position, id) -> {
            sensor = sensors.get(position);
            showStart();
        });
        findViewById(R.id.btn_add_action).setOnClickListener(v -> {
            Intent intent = new Intent(this, ExecutionActionActivity.class);
            // ExecutionActionActivity is told the current start type. Only a scene by hand also
            // gets the current device actions.
            intent.putExtra(ExecutionActionActivity.SHOW_TYPE, startType);
            if (ExecutionActionActivity.SHOW_TYPE_MANUAL.equals(startType)) {
                intent.putExtra("list", deviceActions);
            }
            startActivity(intent);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps startType and the time as they were.
        if (requestCode == REQUEST_TIMING && resultCode == RESULT_OK) {
            startType = ExecutionActionActivity.SHOW_TYPE_TIMING;
            hour = data.getIntExtra(TimingStartActivity.EXTRA_HOUR, 0);
            minute = data.getIntExtra(TimingStartActivity.EXTRA_MINUTE, 0);
            // The returned array replaces the field whole, Monday first as before.
            days = data.getBooleanArrayExtra(TimingStartActivity.EXTRA_DAYS);
            showStart();
        }
    }

    private void showStart() {
        rbStartManual.setChecked(ExecutionActionActivity.SHOW_TYPE_MANUAL.equals(startType));
        rbStartTiming.setChecked(ExecutionActionActivity.SHOW_TYPE_TIMING.equals(startType));
        rbStartDevice.setChecked(ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE.equals(startType));
        lvStartSensor.setVisibility(ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE.equals(startType) ? View.VISIBLE : View.GONE);
        if (ExecutionActionActivity.SHOW_TYPE_TIMING.equals(startType)) {
            tvStartDetail.setText(getResources().getString(R.string.scene_start_timing_detail, hour, minute,
                    TimingStartActivity.weekSummary(this, days)));
        } else if (ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE.equals(startType)) {
            tvStartDetail.setText(sensor == null ? getResources().getString(R.string.scene_no_sensor)
                    : getResources().getString(R.string.scene_start_device_detail, sensor.getName()));
        } else {
            tvStartDetail.setText(R.string.scene_start_manual_detail);
        }
    }

    private void showActions() {
        List<String> lines = new ArrayList<>();
        // The list is rebuilt from the three action fields each time: device actions first, then
        // the picked scene, then the security choice. A new adapter is set each time.
        for (SmartScenesItemBean item : deviceActions) {
            lines.add(item.getName());
        }
        if (performScene != null) {
            lines.add(getResources().getString(R.string.scene_action_scene, performScene.getSceneName()));
        }
        if (securityStatus != null) {
            lines.add(getResources().getString(R.string.scene_action_security, getResources().getString(
                    securityStatus == PerformSecurityActivity.SECURITY_ARM ? R.string.security_arm : R.string.security_disarm)));
        }
        lvSceneActions.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    /**
     * Device actions from ExecutionActionActivity (a device already listed is replaced), the
     * scene picked in PerformScenesActivity and the security choice of PerformSecurityActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSmart(MessageSmart messageSmart) {
        if (ExecutionActionActivity.ACTION_DEVICE.equals(messageSmart.getMsgType())) {
            SmartScenesItemBean item = (SmartScenesItemBean) messageSmart.getObject();
            // Replacing by uuid keeps at most one action per device, and the new action goes to
            // the end of the list.
            for (int i = 0; i < deviceActions.size(); i++) {
                if (deviceActions.get(i).getUuid().equals(item.getUuid())) {
                    deviceActions.remove(i);
                    break;
                }
            }
            deviceActions.add(item);
        } else if (ExecutionActionActivity.MANUAL_SCENE.equals(messageSmart.getMsgType())) {
            performScene = (SceneBean) messageSmart.getObject();
        } else if (PerformSecurityActivity.ACTION_SECURITY.equals(messageSmart.getMsgType())) {
            securityStatus = (Integer) messageSmart.getObject();
        } else {
            // Other message types change nothing and skip the redraw.
            return;
        }
        showActions();
    }

    /**
     * A scene by hand needs device actions; a timed one or a sensor start device actions or a
     * picked scene.
     */
    private void save() {
        String name = etSceneName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(getResources().getString(R.string.scene_name_empty));
            return;
        }
        boolean linkage = ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE.equals(startType);
        // Example: a timed start with no device actions but a picked scene has an action. A scene
        // by hand with only a picked scene does not, since its picked scene is never saved.
        boolean hasAction = !deviceActions.isEmpty()
                || (!ExecutionActionActivity.SHOW_TYPE_MANUAL.equals(startType) && performScene != null);
        if (!hasAction) {
            showToast(getResources().getString(R.string.scene_no_action));
            return;
        }
        if (linkage && sensor == null) {
            showToast(getResources().getString(R.string.scene_no_sensor));
            return;
        }
        showAwaitDialog(R.string.scene_saving);
        // With no device actions, the checks above leave only a timed or sensor start with a
        // picked scene.
        if (deviceActions.isEmpty()) {
            // No scene to make: the task starts the picked scene, if any.
            saveStart(name, performScene != null ? performScene.getSceneID() : null);
            return;
        }
        List<SceneBean.SceneMember> members = new ArrayList<>();
        for (SmartScenesItemBean item : deviceActions) {
            // The execution screen has no off choice: a chosen device is turned on, with the
            // live values ExecutionActionActivity read for curtains and lamps (same ids as there).
            SceneBean.SceneMember member = new SceneBean.SceneMember().setDeviceuid(item.getUuid()).setOnoff(1);
            // The ids are grouped by the live values they carry: brightness only; brightness and
            // colour temperature; or brightness, hue and saturation. Any other device gets only
            // the on flag.
            switch (item.getDeviceId()) {
                case 256:
                case 257:
                    member.setBrightness(item.getBrightness());
                    break;
                case 268:
                case 544:
                    member.setBrightness(item.getBrightness()).setCt(item.getCCT());
                    break;
                case 269:
                case 528:
                    member.setBrightness(item.getBrightness()).setHue(item.getHue()).setSat(item.getSaturation());
                    break;
                default:
                    break;
            }
            members.add(member);
        }
        List<SceneBean> scenes = new ArrayList<>();
        // One scene holds every device action as a member.
        scenes.add(new SceneBean().setSceneName(name).setSceneMembers(members));
        TalvaTorSdk.getDeviceInstance().createOrUpdateScene(1, scenes, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                // The answer carries no scene id: it is looked up by name.
                TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
                    @Override
                    public void onSuccess(List<SceneBean> list) {
                        Integer sceneID = null;
                        // The last scene in the answer with this name is taken. When none matches,
                        // sceneID stays null.
                        for (SceneBean sceneBean : list) {
                            if (name.equals(sceneBean.getSceneName())) {
                                sceneID = sceneBean.getSceneID();
                            }
                        }
                        saveStart(name, sceneID);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        saveFailed();
                    }
                });
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                saveFailed();
            }
        });
    }

    /**
     * The timer or linkage task that starts the scene sceneID (the one just made of the device
     * actions, else the picked one); a scene by hand keeps its security choice.
     */
    private void saveStart(String name, Integer sceneID) {
        OnDeviceResultCallback callback = new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                saved();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                saveFailed();
            }
        };
        if (ExecutionActionActivity.SHOW_TYPE_TIMING.equals(startType)) {
            // "1010000": one digit per weekday, Monday first, as the gateway's timer tasks.
            StringBuilder week = new StringBuilder();
            // days must hold seven values to give a seven-digit week, and each true day adds a
            // '1'.
            for (boolean day : days) {
                week.append(day ? '1' : '0');
            }
            TalvaTorSdk.getDeviceInstance().addTimerTaskWithScene(1, new SceneTimerTaskBean()
                    .setSceneID(sceneID)
                    .setTime(String.format("%02d:%02d", hour, minute))
                    .setWeek(week.toString()), callback);
        } else if (ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE.equals(startType)) {
            // The sensor task is named after the scene and keyed by the sensor's uuid.
            TalvaTorSdk.getDeviceInstance().addTaskWithSensor(1, new SensorTaskBean()
                    .setTaskName(name)
                    .setUuid(sensor.getUuid())
                    .setSceneID(sceneID), callback);
        } else {
            // A scene by hand only stores its security choice locally; the choice is null if none
            // was picked. No gateway task is added.
            FbSPUtils.getInstance().saveSceneSecurity(sceneID, securityStatus);
            saved();
        }
    }

    private void saved() {
        dismissAwaitDialog();
        showToast(getResources().getString(R.string.scene_save_success));
        // Only a full save closes the screen. saveFailed keeps the screen open with its inputs, so
        // the save can be tried again.
        finish();
    }

    private void saveFailed() {
        dismissAwaitDialog();
        showToast(getResources().getString(R.string.scene_save_failure));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
