/*
 * Lets the user pick what a smart scene should do. It reads a mode from the launching intent,
 * hides the panels that mode doesn't offer and, in manual and timing mode, builds one "all
 * devices" tab whose fragment lists the home's devices. initView reads showType, which initBase
 * sets, so initBase has to have run first. On confirm, each ticked item in the first fragment's
 * list is posted on EventBus as an ACTION_DEVICE message, some only after an SDK call fills in the
 * device's current state, and the activity then finishes. Other EventBus messages close the
 * activity or its loading dialog, and the latest infrared event is kept for infrared items.
 */
package com.talvator.smart.view.activity.smart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.TabLayoutAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.CCTLampStatusBean;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;
import com.talvator.smart.device.bean.CurtainMotorDevBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.InfraredTreasureSceneEvent;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.presenter.ExecutionActionPresenter;
import com.talvator.smart.presenter.presenter_interface.ExecutionActionPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.fragment.ScenesDeviceListFragment;
import com.talvator.smart.view.view_interface.ExecutionViewIF;
import com.talvator.smart.widget.MyItemView;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own tab listener, and the presenter is built with this activity as its view.
 */
public class ExecutionActionActivity extends BaseToolBarActivity implements TabLayout.OnTabSelectedListener, ExecutionViewIF {

    private static final String TAG = "ExecutionActionActivity";
    @BindView(R.id.tab_scenes)
    TabLayout tabScenes;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.vp_pager)
    MyViewPager vpPager;
    @BindView(R.id.miv_send_a_notification_to_your_phone)
    MyItemView mivSendANotificationToYourPhone;
    @BindView(R.id.miv_perform_a_manual_scenario)
    MyItemView mivPerformAManualScenario;
    @BindView(R.id.miv_perform_a_security)
    MyItemView mivPerformASecurity;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.rl_general_purpose)
    RelativeLayout rlGeneralPurpose;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    /**
     * Message type under which each chosen item is posted to EventBus when the user confirms.
     */
    public static final String ACTION_DEVICE = "com.talvator.action_device";

    /**
     * Intent extra key for the mode; initBase and initView call equals on its value, so the extra
     * must be present.
     */
    public final static String SHOW_TYPE = "com.talvator.show_type";
    public final static String SHOW_TYPE_MANUAL = "com.talvator.Manual";
    public final static String SHOW_TYPE_TIMING = "com.talvator.timing";
    public final static String SHOW_TYPE_EQUIPMENT_LINKAGE = "com.talvator.Equipment_linkage";

    /**
     * Message type that closes this activity when it arrives in onMessageSmart.
     */
    public static final String MANUAL_SCENE = "manual_scene";

    TabLayoutAdapter tabLayoutAdapter;
    FragmentManager fragmentManager;//视图层管理器
    String showType;//控制不同活动显示不同的内容
    ArrayList<String> tabTitleList = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    int tabTag = 0;//用来判断 tab被选中   默认第一项
    boolean isAllSelect = false;
    /**
     * Message types posted with the position of the tab just selected or unselected.
     */
    public static final String TAB_SELECT_STATUS = "com.talvator,tab_select_status";
    public static final String TAB_UNSELECT_STATUS = "com.talvator,tab_unselect_status";

    int selectTab = -1;//被选中的tab
    int unSelectTab = -1;//没选中的tab

    ExecutionActionPresenterIF executionActionPresenterIF = new ExecutionActionPresenter(this);
    /**
     * Maps a tab position to the all-select flag recorded when that tab was selected; only
     * onTabSelected writes it here.
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Boolean> groupTagMap = new HashMap<>(16);

    List<DeviceBean> deviceBeanList = new ArrayList<>();
    List<GroupBean> groupBeanList = new ArrayList<>();

    /**
     * Set once any ticked item is found during confirm; if it is still false after the loop, a
     * hint is shown and the activity stays open.
     */
    boolean isAdd = false;
    /**
     * Mode string handed to the fragment built in getAllDeviceSuccess; initFragment sets it, so
     * that call has to come first.
     */
    private String actionType;
    /**
     * Read from the intent with a default of false; in manual mode true also hides the security
     * and general-purpose panels.
     */
    boolean isDefaultScene = false;
    /**
     * Scene items passed in the manual-mode intent under "list" and handed to the device list
     * fragment; other modes keep the empty list.
     */
    private List<SmartScenesItemBean> executionList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_execution_action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {

    }


    @Override
    public void initBase() {

        // The all-select box is hidden in every mode.
        cbAllSelect.setVisibility(View.GONE);

        showType = getIntent().getStringExtra(SHOW_TYPE);
        isDefaultScene = getIntent().getBooleanExtra("isDefaultScene", false);
        // Manual mode keeps the device tab and the security item but drops the notification and
        // manual-scenario items.
        if (showType.equals(SHOW_TYPE_MANUAL)) {
            executionList = (List<SmartScenesItemBean>) getIntent().getSerializableExtra("list");
            mivSendANotificationToYourPhone.setVisibility(View.GONE);
            mivPerformAManualScenario.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            // actionType has to be set before getAllDeviceSuccess builds the fragment that
            // receives it.
            initFragment("com.talvator.execution_manual");
            showAwaitDialog(R.string.dialog_loading_room);
            // Builds the tab straight from the device list the home fragment already holds, so the
            // dialog shown just above closes right after.
            getAllDeviceSuccess(MyApplication.mHomeFragment.mDeviceBeanList);
            dismissAwaitDialog();
            // This dialog stays up until a "com.talvator.dismiss_dialog" message, onSuccess or
            // onFailure dismisses it.
            showAwaitDialog(R.string.dialog_loading_device);
            // A default scene keeps only the device list.
            if (isDefaultScene) {
                mivPerformASecurity.setVisibility(View.GONE);
                rlGeneralPurpose.setVisibility(View.GONE);
            }
        } else if (showType.equals(SHOW_TYPE_TIMING)) { //定时动作
            // Timing mode keeps the device tab and the manual-scenario item.
            mivSendANotificationToYourPhone.setVisibility(View.GONE);
            mivPerformASecurity.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            initFragment("com.talvator.execution_timing");
            // Same build as manual mode, but with no "list" extra, so executionList stays empty.
            getAllDeviceSuccess(MyApplication.mHomeFragment.mDeviceBeanList);
            dismissAwaitDialog();
            showAwaitDialog(R.string.dialog_loading_device);

        } else if (showType.equals(SHOW_TYPE_EQUIPMENT_LINKAGE)) { //设备联动
            // Only the general-purpose panel remains; no fragment is built here, so fragments
            // stays empty.
            mivPerformASecurity.setVisibility(View.GONE);
            rlDevice.setVisibility(View.GONE);
            vpPager.setVisibility(View.GONE);
            tabScenes.setVisibility(View.GONE);
            v3.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "initBase: other...");
        }

    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_execution_action));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        // Equipment linkage mode gets no confirm button.
        if (!showType.equals(SHOW_TYPE_EQUIPMENT_LINKAGE))
            setTopRightButton(getResources().getString(R.string.confirm), () -> {
                // fragments stays empty until getAllDeviceSuccess has run. initBase runs it in
                // manual and timing mode, and equipment linkage mode has no confirm button, so
                // only another show type gets here with none.
                if (fragments.size() < 1) {
                    showToast(getResources().getString(R.string.scenes_add_hint_3));
                    return;
                }
                // Stays an empty list when the fragment's adapter isn't set yet, so the loop is
                // skipped and the hint is shown.
                List<SmartScenesItemBean> listTemp = new ArrayList<>();
                if (((ScenesDeviceListFragment) fragments.get(0)).adapter != null) {
                    listTemp = ((ScenesDeviceListFragment) fragments.get(0)).adapter.getDeviceItemBeans();
                }

                for (int i = 0; i < listTemp.size(); i++) {
                    if (!listTemp.get(i).isSelect()) {
                        continue;
                    }
                    isAdd = true;
                    // Items whose device id has a case below are posted only after the SDK returns
                    // the current state; the rest are posted at once. Either way finish runs right
                    // after the loop, so the SDK replies can arrive after this activity has
                    // closed.
                    switch (listTemp.get(i).getDeviceId()) {
                        // curtain motor
                        case 256:
                        case 257:
                            // Copies into locals so the anonymous callback can capture them:
                            // listTemp is reassigned above and i changes each pass, so neither is
                            // effectively final.
                            List<SmartScenesItemBean> finalList = listTemp;
                            int finalI = i;
                            TalvaTorSdk.getDeviceInstance().getCurtainMotorSwitchLevel(listTemp.get(i).getUuid(), new OnCurtainMotorCallback() {
                                @Override
                                public void onSuccess(List<CurtainMotorDevBean> deviceStatusList) {
                                    // Takes the first status entry; the item carries the curtain
                                    // level as its brightness.
                                    finalList.get(finalI).setBrightness(deviceStatusList.get(0).getBrightness());
                                    EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList.get(finalI)));
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    Log.e(TAG, "onError: " + errorCode + "..." + errorMessage);
                                    // A failed query posts nothing for this item, yet the activity
                                    // still finishes once the loop ends.
                                    showToast(getResources().getString(R.string.add_failure));
                                }
                            });
                            break;
                        // colour temperature lamp
                        case 268:
                        case 544:
                            List<SmartScenesItemBean> finalList1 = listTemp;
                            int finalI1 = i;
                            TalvaTorSdk.getDeviceInstance().getCCTLampStatus(listTemp.get(i).getUuid(), new OnCCTLampStatusCallback() {
                                @Override
                                public void onSuccess(List<CCTLampStatusBean> deviceStatusList) {
                                    // Copies brightness and colour temperature from the first
                                    // status entry before posting.
                                    finalList1.get(finalI1).setBrightness(deviceStatusList.get(0).getBrightness());
                                    finalList1.get(finalI1).setCCT(deviceStatusList.get(0).getCt());
                                    EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList1.get(finalI1)));
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    Log.e(TAG, "onError: " + errorCode + "..." + errorMessage);
                                    showToast(getResources().getString(R.string.add_failure));
                                }
                            });
                            break;
                        // colour ambiance lamp
                        case 269:
                        case 528:
                            List<SmartScenesItemBean> finalList2 = listTemp;
                            int finalI2 = i;
                            TalvaTorSdk.getDeviceInstance().getColorAmbianceLampStatus(listTemp.get(i).getUuid(), new OnColorAmbianceLampStatusCallback() {
                                @Override
                                public void onSuccess(List<ColorAmbianceLampStatusBean> deviceStatusList) {
                                    // Copies brightness, saturation and hue from the first status
                                    // entry before posting.
                                    finalList2.get(finalI2).setBrightness(deviceStatusList.get(0).getBrightness());
                                    finalList2.get(finalI2).setSaturation(deviceStatusList.get(0).getSaturation());
                                    finalList2.get(finalI2).setHue(deviceStatusList.get(0).getHue());
                                    EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList2.get(finalI2)));
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    Log.e(TAG, "onError: " + errorCode + "..." + errorMessage);
                                    showToast(getResources().getString(R.string.add_failure));
                                }
                            });
                            break;
                        // infrared device
                        case 355:
                            // Adds the device type and function key from the latest infrared
                            // event; if none has arrived, the item is posted as it is.
                            if (null != mInfraredTreasureSceneEvent) {
                                listTemp.get(i).setInfraredDeviceType(mInfraredTreasureSceneEvent.getInfraredDeviceType()).setFunctionKey(mInfraredTreasureSceneEvent.getFunctionKey());
                            }
                            EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, listTemp.get(i)));
                            break;
                        default:
                            // Any other device id is posted with the item unchanged.
                            EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, listTemp.get(i)));
                            break;
                    }
                }
                // Reached with isAdd false only when no item was ticked.
                if (!isAdd) {
                    showToast(getResources().getString(R.string.scenes_add_hint_3));
                    return;
                }
                // Posts for the SDK-backed cases may still be pending when this runs.
                finish();
            });
    }

    @Override
    public void initListener() {
        tabScenes.addOnTabSelectedListener(this);
        mivSendANotificationToYourPhone.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showToast("手机");
            }
        });

        mivPerformAManualScenario.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(PerformScenesActivity.class, false);
            }
        });
        mivPerformASecurity.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(PerformSecurityActivity.class, false);
            }
        });

        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the checked state together with tabTag, the position of the current tab.
                if (cbAllSelect.isChecked()) {//全选
                    EventBus.getDefault().post(new MessageSmart("com.talvator.execution_all_select", true, tabTag));
                } else {//取消全选
                    EventBus.getDefault().post(new MessageSmart("com.talvator.execution_all_select", false, tabTag));
                }
            }
        });

    }

    /**
     * Moves the pager to the tab, clears the all-select box and announces the new position. When
     * the user switches tabs, TabLayout reports onTabUnselected for the old tab first, so tabTag
     * ends on the new one.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        vpPager.setCurrentItem(tab.getPosition());
        tabTag = tab.getPosition();
        selectTab = tab.getPosition();
        cbAllSelect.setChecked(false);
        Log.e(TAG, "onTabSelected: " + tabTag);
        EventBus.getDefault().post(new MessageSmart(TAB_SELECT_STATUS, selectTab));
        // No code in this class sets isAllSelect to true, so from here the map records false.
        groupTagMap.put(tabTag, isAllSelect);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Briefly points tabTag at the old tab; onTabSelected overwrites it straight after on a
        // switch.
        tabTag = tab.getPosition();
        unSelectTab = tab.getPosition();
        EventBus.getDefault().post(new MessageSmart(TAB_UNSELECT_STATUS, unSelectTab));
        Log.e(TAG, "onTabUnselected: " + tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.e(TAG, "onTabReselected: " + tabTag);
        // Logs the previous value of tabTag before updating it.
        tabTag = tab.getPosition();
    }

    /**
     * Only stores the mode; the fragment itself is built in getAllDeviceSuccess.
     */
    @Override
    public void initFragment(String actionType) {
        this.actionType = actionType;
    }

    @Override
    public void getGroupSuccess(List<GroupBean> groupBeanList) {

        // Logs the size of the previous list, before it is replaced.
        Log.e(TAG, "getGroupSuccess: " + this.groupBeanList.size());

        this.groupBeanList = groupBeanList;
        // Groups stored here reach only fragments built after this call; the dialog switches to
        // the device-loading one.
        dismissAwaitDialog();
        showAwaitDialog(R.string.dialog_loading_device);

    }

    @Override
    public void getAllDeviceSuccess(List<DeviceBean> list) {
        // Each call appends one more tab and fragment, while the confirm button reads only the
        // first.
        dismissAwaitDialog();
        tabTitleList.add(getResources().getString(R.string.all_devices));

        fragments.add(ScenesDeviceListFragment.newInstance(tabTitleList.get(0), actionType, -1, groupBeanList, list, executionList));

        // Builds a new adapter over the whole lists, then links the tabs to the pager so TabLayout
        // creates one tab per page.
        fragmentManager = getSupportFragmentManager();
        tabLayoutAdapter = new TabLayoutAdapter(fragmentManager, tabTitleList, fragments);
        vpPager.setAdapter(tabLayoutAdapter);
        tabScenes.setupWithViewPager(vpPager);
        TabLayoutUtils.setTabLayout(tabScenes);

    }


    /*Eventbus 通信*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSmart(MessageSmart messageSmart) {
        // The checks run in turn on the same message; each calls equals on the constant, so a
        // message with a null type matches none.
        if (PerformSecurityActivity.ACTION_SECURITY.equals(messageSmart.getMsgType())) {//关闭安防面板
            // The devices ticked here go along: a scene by hand keeps them with its security choice.
            findViewById(R.id.tv_top_right).performClick();
            this.finish();
        }
        if (ExecutionActionActivity.MANUAL_SCENE.equals(messageSmart.getMsgType())) {//手动场景跳过来的
            this.finish();
        }
        if ("com.talvator.dismiss_dialog".equals(messageSmart.getMsgType())) {//关闭对话框
            dismissAwaitDialog();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivering MessageSmart and infrared messages to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(String result) {
        // Both presenter callbacks close whichever loading dialog is showing.
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String errorCode, String message) {
        dismissAwaitDialog();
        // The error code goes on to the shared cloud error handler after the dialog closes.
        PublicErrorCode.deviceCloudError(errorCode);
    }

    /**
     * Latest infrared event, replaced on each delivery and never cleared; confirm reads it for
     * items with device id 355.
     */
    InfraredTreasureSceneEvent mInfraredTreasureSceneEvent;

    /*红外宝场景处理*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfraredTreasureSceneEvent(InfraredTreasureSceneEvent event) {
        this.mInfraredTreasureSceneEvent = event;
    }

}
