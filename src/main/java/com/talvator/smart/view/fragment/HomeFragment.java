/*
 * Builds the home screen: the current home's name, up to four scene shortcuts, and a pager of
 * device grids. The first tab holds every device, and each further tab holds the members of one
 * gateway group. initView wires the views and registers four SDK listeners, which onDestroyView
 * unregisters; initData starts two independent loads. Scenes load straight into the shortcut
 * slots. Devices load first and then trigger the group load, and showRooms combines the last
 * device list with the groups. Device and switch notices rerun the device load, group notices the
 * group load, and scene notices the scene load. Each SDK result callback returns early once the
 * view is gone.
 */
package com.talvator.smart.view.fragment;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvator.smart.R;
import com.talvator.smart.adapter.TabLayoutAdapter;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.device.bean.DeviceAlarmStatus;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.response.NoticeResponse;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.smart.AddSceneActivity;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the current home's name, the first four scenes as shortcuts, and one device tab for all
 * devices followed by one per room (gateway group). Device and group notices reload the tabs,
 * scene notices the shortcuts.
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_rooms)
    TabLayout tabRooms;
    @BindView(R.id.vp_pager)
    MyViewPager vpPager;
    @BindView(R.id.iv_home_bg)
    ImageView ivHomeBg;
    @BindView(R.id.ll_home_massage)
    LinearLayout llHomeMassage;
    @BindView(R.id.ll_home_add)
    LinearLayout llHomeAdd;
    @BindView(R.id.tv_home_scene_mode)
    TextView tvHomeSceneMode;
    @BindView(R.id.ll_home_scene_1)
    LinearLayout llHomeScene1;
    @BindView(R.id.ll_home_scene_2)
    LinearLayout llHomeScene2;
    @BindView(R.id.ll_home_scene_3)
    LinearLayout llHomeScene3;
    @BindView(R.id.ll_home_scene_4)
    LinearLayout llHomeScene4;
    @BindView(R.id.abl_appbarLayout)
    AppBarLayout ablAppbarLayout;
    @BindView(R.id.include_home_scene)
    LinearLayout llHomeScene;
    @BindView(R.id.tv_home_family)
    TextView tvHomeFamily;
    @BindView(R.id.tv_home_room_add)
    TextView tvHomeRoomAdd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.pb_scene_loading)
    ProgressBar pbSceneLoading;
    @BindView(R.id.pb_room_loading)
    ProgressBar pbRoomLoading;

    /**
     * Every device of the gateway. The list object stays the same; it is refilled on each load.
     */
    public List<DeviceBean> mDeviceBeanList = new ArrayList<>();

    /**
     * Filled by getGroups; group i here becomes tab i + 1.
     */
    private final List<GroupBean> mGroupBeanList = new ArrayList<>();
    /**
     * Shortcut slot i starts scene i of this list.
     */
    private final List<SceneBean> mSceneBeanList = new ArrayList<>();
    /**
     * The titles shown right now; showRooms compares against them to decide whether the pager must
     * be rebuilt.
     */
    private final ArrayList<String> mTitleList = new ArrayList<>();
    // Tab i always shows the fragment at index i, so a rebuilt adapter meets the same instances.
    private final ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Fixed order of the four shortcut slots, matching the first four entries of mSceneBeanList.
     */
    private LinearLayout[] mSceneViews;
    /**
     * Kept in a field so the button handlers can read its text and dismiss it; replaced on each
     * add-room click.
     */
    private InputDialog mInputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // Taken from the stored current home when the view is built.
        tvHomeFamily.setText(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename());
        mSceneViews = new LinearLayout[]{llHomeScene1, llHomeScene2, llHomeScene3, llHomeScene4};
        for (int i = 0; i < mSceneViews.length; i++) {
            final int index = i;
            // The slot index is captured once, but the scene is looked up at click time, so after
            // a reload that reorders mSceneBeanList the slot starts whatever scene is now at its
            // index.
            mSceneViews[i].setOnClickListener(v -> startScene(mSceneBeanList.get(index)));
        }
        llHomeAdd.setOnClickListener(v -> startActivity(new Intent(getContext(), AddSceneActivity.class)));
        // Registered together with the views and removed in onDestroyView, so these notices reload
        // only while the views exist.
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnDevListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnSwitchListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnGroupListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(mOnSceneListener);
    }

    @Override
    protected void initData() {
        // The two loads run side by side; neither waits for the other.
        getScenes();
        getDevices();
    }

    @OnClick({R.id.tv_home_room_add})
    void onViewClicked(View view) {
        //添加房间
        mInputDialog = new InputDialog.Builder(getContext())
                .setTitle(getString(R.string.home_room_add_title))
                .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                    // Trimmed, so a name made only of spaces counts as empty and the dialog stays
                    // open.
                    String name = mInputDialog.getEditText().getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showToast(getString(R.string.hint_not_null));
                        return;
                    }
                    mInputDialog.dismiss();
                    addRoom(name);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss())
                .create();
        mInputDialog.show();
    }

    private void getScenes() {
        // The spinner is hidden in both callbacks once the view still exists.
        pbSceneLoading.setVisibility(View.VISIBLE);
        TalvaTorSdk.getDeviceInstance().getAllScenes(new OnSceneCallback() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                if (getView() == null) {
                    return;
                }
                pbSceneLoading.setVisibility(View.GONE);
                // Cleared before refilling, so a null result empties every shortcut.
                mSceneBeanList.clear();
                if (scenes != null) {
                    mSceneBeanList.addAll(scenes);
                }
                // Example: three scenes fill slots 0 to 2 and leave slot 3 invisible, still taking
                // up its space in the row.
                for (int i = 0; i < mSceneViews.length; i++) {
                    if (i < mSceneBeanList.size()) {
                        ((TextView) mSceneViews[i].findViewById(R.id.tv_home_scene_name)).setText(mSceneBeanList.get(i).getSceneName());
                        mSceneViews[i].setVisibility(View.VISIBLE);
                    } else {
                        mSceneViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                pbSceneLoading.setVisibility(View.GONE);
                showToast(errorMessage);
            }
        });
    }

    private void startScene(final SceneBean scene) {
        TalvaTorSdk.getDeviceInstance().startScene(scene.getSceneID(), new OnDeviceResultCallback() {
            // 执行安防 of a scene by hand (AddSceneActivity): set on the first defence area once started
            private Integer security = FbSPUtils.getInstance().getSceneSecurity(scene.getSceneID());

            @Override
            public void onSuccess(String... str) {
                if (getView() == null) {
                    return;
                }
                // Passing this reuses the same callback for the defence call, so its second
                // onSuccess skips this branch because security is now null, and it shows the
                // started toast.
                if (security != null) {
                    TalvaTorSdk.getDeviceInstance().setDefenseStatus(1, security, this);
                    security = null;
                    return;
                }
                showToast(getString(R.string.home_scene_started, scene.getSceneName()));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                showToast(errorMessage);
            }
        });
    }

    /**
     * Loads the devices, then the groups, then shows the tabs.
     */
    private void getDevices() {
        // Hidden only by getGroups or by a failure here, because a successful device load
        // continues straight into the group load.
        pbRoomLoading.setVisibility(View.VISIBLE);
        TalvaTorSdk.getDeviceInstance().getDeviceList(new OnDeviceListCallback() {
            @Override
            public void onSuccess(List<DeviceBean> list) {
                if (getView() == null) {
                    return;
                }
                mDeviceBeanList.clear();
                // Refilled in place; the tab fragments keep their own copies until showRooms hands
                // them new ones.
                mDeviceBeanList.addAll(list);
                // Group members are matched against this list, so groups load only after it is
                // filled.
                getGroups();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                pbRoomLoading.setVisibility(View.GONE);
                showToast(errorMessage);
            }
        });
    }

    private void getGroups() {
        // Shown again because group notices call this method without going through getDevices.
        pbRoomLoading.setVisibility(View.VISIBLE);
        TalvaTorSdk.getDeviceInstance().getAllGroups(new OnGroupCallback() {
            @Override
            public void onSuccess(List<GroupBean> groups) {
                if (getView() == null) {
                    return;
                }
                pbRoomLoading.setVisibility(View.GONE);
                mGroupBeanList.clear();
                // A null result leaves only the all-devices tab.
                if (groups != null) {
                    mGroupBeanList.addAll(groups);
                }
                showRooms();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                pbRoomLoading.setVisibility(View.GONE);
                showToast(errorMessage);
                // The all-devices tab is shown anyway.
                showRooms();
            }
        });
    }

    /**
     * Hands each tab its devices. The adapter is only rebuilt when the tab titles change.
     */
    private void showRooms() {
        // Title 0 is the all-devices tab, and title i + 1 is group i.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all_devices));
        for (GroupBean groupBean : mGroupBeanList) {
            titles.add(groupBean.getGroupName());
        }
        // Fragments are only ever added, so a tab count that shrinks and grows again reuses
        // earlier instances; for example, going from 3 groups to 2 leaves four fragments, of which
        // the first three are shown.
        while (mFragmentList.size() < titles.size()) {
            mFragmentList.add(new DeviceListFragment());
        }
        ((DeviceListFragment) mFragmentList.get(0)).setDeviceList(mDeviceBeanList);
        // Every shown fragment gets a fresh list even when the titles have not changed, so device
        // changes appear without rebuilding the pager.
        for (int i = 0; i < mGroupBeanList.size(); i++) {
            ((DeviceListFragment) mFragmentList.get(i + 1)).setDeviceList(getGroupDevices(mGroupBeanList.get(i)));
        }
        // List equality compares titles in order, so a renamed, added or reordered group rebuilds
        // the adapter, while a device-only change does not.
        if (!titles.equals(mTitleList)) {
            mTitleList.clear();
            mTitleList.addAll(titles);
            // Remembers the open tab so the rebuild can keep it when it still exists.
            int current = vpPager.getCurrentItem();
            // The adapter gets copies, so later edits to mTitleList or mFragmentList do not change
            // the lists it was built with.
            vpPager.setAdapter(new TabLayoutAdapter(getChildFragmentManager(), new ArrayList<>(mTitleList),
                    new ArrayList<>(mFragmentList.subList(0, mTitleList.size()))));
            tabRooms.setupWithViewPager(vpPager);
            TabLayoutUtils.setTabLayout(tabRooms);
            // Clamped to the last tab; for example, tab 3 being open when the tabs drop to three
            // moves the pager to tab 2.
            vpPager.setCurrentItem(Math.min(current, mTitleList.size() - 1));
        }
    }

    private List<DeviceBean> getGroupDevices(GroupBean groupBean) {
        List<DeviceBean> list = new ArrayList<>();
        if (groupBean.getGroupMembers() != null) {
            // Member order sets row order; a member whose uuid matches no loaded device adds
            // nothing, and a device listed under two members appears twice.
            for (GroupBean.GroupMember member : groupBean.getGroupMembers()) {
                for (DeviceBean deviceBean : mDeviceBeanList) {
                    if (deviceBean.getUuid().equals(member.getDeviceuid())) {
                        list.add(deviceBean);
                    }
                }
            }
        }
        return list;
    }

    private void addRoom(String name) {
        List<GroupBean> groupBeanList = new ArrayList<>();
        // Only the name is set on the new group.
        groupBeanList.add(new GroupBean().setGroupName(name));
        // The new tab comes with the gateway's add-group notice (mOnGroupListener).
        TalvaTorSdk.getDeviceInstance().addGroupsOrGroupMember(1, groupBeanList, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
                if (getView() == null) {
                    return;
                }
                showToast(getString(R.string.request_succeed));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (getView() == null) {
                    return;
                }
                // Here the SDK's message is replaced by a generic failure text, unlike in the
                // other callbacks.
                showToast(getString(R.string.add_failure));
            }
        });
    }

    //设备增删、改名、上下线: reload the devices and the tabs
    private final OnDevListener mOnDevListener = new OnDevListener() {
        @Override
        public void onAlarmStatusChanged(NoticeBean deviceStatus, DeviceAlarmStatus alarmStatus) {
        }

        @Override
        public void onEnergy(NoticeBean deviceStatus, int energy) {
        }

        @Override
        public void onVoltageStatus(NoticeBean deviceStatus, boolean voltageStatus) {
        }

        @Override
        public void onAdd(NoticeBean deviceStatus) {
            // Reloads the devices and then the groups, so every tab's device list is rebuilt.
            getDevices();
        }

        @Override
        public void onOnlineStatus(NoticeBean deviceStatus, boolean onlineStatus) {
            getDevices();
        }

        @Override
        public void onRemoved(NoticeBean deviceStatus) {
            getDevices();
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {
            getDevices();
        }

        @Override
        public void onDevRssi(NoticeBean deviceStatus) {
        }

        @Override
        public void onGatewayStatus(NoticeResponse.Gateway gateway) {
        }
    };

    //开关状态
    private final OnSwitchListener mOnSwitchListener = new OnSwitchListener() {
        @Override
        public void onSwitchStatusChanged(NoticeBean deviceStatus, int switchStatus) {
            // The on/off text in the grid comes only from a full device reload.
            getDevices();
        }

        @Override
        public void onDevInfoUpdateName(String uuid, String name) {
            // Renames already reach mOnDevListener.
        }

        @Override
        public void onOnlineStatus(NoticeBean deviceStatus, int onlineStatus) {
        }
    };

    //房间(组)变化
    private final OnGroupListener mOnGroupListener = new OnGroupListener() {
        @Override
        public void onAddGroup(List<GroupBean> groups) {
            // Group changes reload only the groups; showRooms then reuses the devices already
            // loaded.
            getGroups();
        }

        @Override
        public void onDeleteGroup(List<GroupBean> groups) {
            getGroups();
        }

        @Override
        public void onDeleteGroupMember(List<GroupBean> groups) {
            getGroups();
        }

        @Override
        public void onUpdateGroupName(List<GroupBean> groups) {
            getGroups();
        }
    };

    //场景增删、改名 (e.g. saved in AddSceneActivity): reload the shortcuts
    private final OnSceneListener mOnSceneListener = new OnSceneListener() {
        @Override
        public void onCreateOrUpdateScene(List<SceneBean> scenes) {
            getScenes();
        }

        @Override
        public void onDeleteScene(List<SceneBean> scenes) {
            getScenes();
        }

        // Nothing is reloaded here, so the shortcuts stay as they are.
        @Override
        public void onDeleteSceneMember(List<SceneBean> scenes) {
        }

        @Override
        public void onUpdateSceneName(List<SceneBean> scenes) {
            getScenes();
        }
    };

    @Override
    public void onDestroyView() {
        // Unregisters the same four listener objects that initView registered, before super
        // releases the views.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnDevListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnSwitchListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnGroupListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(mOnSceneListener);
        super.onDestroyView();
    }
}
