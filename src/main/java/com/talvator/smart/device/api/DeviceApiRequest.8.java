package com.talvator.smart.device.api;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.device.api.api_if.CentralAirConditionersIF;
import com.talvator.smart.device.api.api_if.DefenceAreaIF;
import com.talvator.smart.device.api.api_if.DoorMagneticIF;
import com.talvator.smart.device.api.api_if.GatewayIF;
import com.talvator.smart.device.api.api_if.GroupIF;
import com.talvator.smart.device.api.api_if.InfraredCodeDatabaseUpdateRelatedIF;
import com.talvator.smart.device.api.api_if.InfraredRepeaterIF;
import com.talvator.smart.device.api.api_if.LockHomeIF;
import com.talvator.smart.device.api.api_if.PushIF;
import com.talvator.smart.device.api.api_if.SceneIF;
import com.talvator.smart.device.api.api_if.SwitchDeviceIF;
import com.talvator.smart.device.api.api_if.TaskIF;
import com.talvator.smart.device.api.api_if.TimerTaskIF;
import com.talvator.smart.device.api.api_if.dev.AcoustoOpticAlarmIF;
import com.talvator.smart.device.api.api_if.dev.CCTLampDevIF;
import com.talvator.smart.device.api.api_if.dev.ColorAmbianceLampDevIF;
import com.talvator.smart.device.api.api_if.dev.CurtainMotorDevIF;
import com.talvator.smart.device.api.api_if.dev.DryingRackIF;
import com.talvator.smart.device.api.api_if.dev.ElectricClothesAirerIF;
import com.talvator.smart.device.api.api_if.dev.ElectricMeterDevIF;
import com.talvator.smart.device.api.api_if.dev.GetDeviceStandardBatteryIF;
import com.talvator.smart.device.api.api_if.dev.LampDevIF;
import com.talvator.smart.device.api.api_if.dev.MeteringSocketDevIF;
import com.talvator.smart.device.api.api_if.dev.PMDevIF;
import com.talvator.smart.device.api.api_if.dev.ThermostatDevIF;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.SceneResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends gateway group and scene requests built from mGatewayParam. Every request carries that
 * object's access ID, key, bindid and bindstr, so mGatewayParam must be set before any method here
 * is called.
 */
public class DeviceApiRequest extends Base implements GatewayIF,
        LockHomeIF,
        DoorMagneticIF,
        SwitchDeviceIF,
        InfraredRepeaterIF,
        GroupIF,
        SceneIF,
        TaskIF,
        TimerTaskIF,
        CentralAirConditionersIF,
        CurtainMotorDevIF,
        PushIF,
        DefenceAreaIF,
        PMDevIF,
        ElectricMeterDevIF,
        ColorAmbianceLampDevIF,
        CCTLampDevIF,
        LampDevIF,
        ElectricClothesAirerIF,
        AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

    /**
     * A plain list: the same listener can be registered more than once, and remove drops only its
     * first occurrence.
     */
    List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();

    OnDeviceResultCallback mOnDeviceResultCallback;
    GatewayParam mGatewayParam;
    /**
     * Only value 1 writes operation-log entries in the callbacks below.
     */
    int appType = 1;

    @Override
    public void addGroupsOrGroupMember(int type, List<GroupBean> grupBeenList, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Splits each group into one request per member, each holding the group name and a single
        // member. A group whose member list is null or empty becomes one name-only request. For
        // example, group A with 3 members and group B with none give 4 requests.
        List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < grupBeenList.size(); i++) {
            if (grupBeenList.get(i).getGroupMembers() != null) {
                if (grupBeenList.get(i).getGroupMembers().size() > 0) {
                    for (int j = 0; j < grupBeenList.get(i).getGroupMembers().size(); j++) {
                        GroupBean groupBean = new GroupBean();
                        List groupMembersBeanList = new ArrayList<>();
                        groupMembersBeanList.add(grupBeenList.get(i).getGroupMembers().get(j));
                        groupBean.setGroupName(grupBeenList.get(i).getGroupName()).setGroupMembers(groupMembersBeanList);
                        groupBeanList.add(groupBean);
                    }
                } else {
                    GroupBean groupBean = new GroupBean();
                    groupBean.setGroupName(grupBeenList.get(i).getGroupName());
                    groupBeanList.add(groupBean);
                }
            } else {
                GroupBean groupBean = new GroupBean();
                groupBean.setGroupName(grupBeenList.get(i).getGroupName());
                groupBeanList.add(groupBean);
            }
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupBeanList.size();
                // A one-element array lets the anonymous callback clear the flag, since a local
                // captured by an inner class must be effectively final. The worker polls this flag
                // to run the requests strictly one at a time.
                boolean[] isConnected = {false};
                // The loop runs at most once per queued request. An error empties the list, so the
                // size check below ends the thread early instead of sending the rest.
                for (int i = groupBeanList.size(); i > 0; i--) {
                    isConnected[0] = true;
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    addGroupOrGroupMember(type, groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            Log.e("DeviceApiRequest", "addGroupOrGroupMember: " + groupBeanList.size());
                            // Success is reported once, when the last queued request succeeds, and
                            // carries the total request count. For example, 4 queued requests give
                            // onSuccess("4").
                            if (groupBeanList.size() <= 1) {
                                mOnDeviceResultCallback.onSuccess(size + "");
                                // An operation-log entry is stored only for type 2, only when the
                                // user has home info and only for appType 1. It records the first
                                // bind of the current home and the upload time in whole seconds,
                                // for example 12345678 ms becomes "12345".
                                if (type == 2) {
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                        switch (appType) {
                                            case 1:
                                                List<DeviceOperation> deviceOperation = FbSPUtils.getInstance().getDeviceOperations();
                                                deviceOperation.add(new DeviceOperation().setAction("6082").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                        .setName(groupBeanList.get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("更新组"));
                                                FbSPUtils.getInstance().saveDeviceOperations(deviceOperation);
                                                break;
                                        }

                                    }
                                }
                            }
                            // The head is removed only after logging, so the log entry above names
                            // the last group that was sent.
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            isConnected[0] = false;
                        }

                        @Override
                        public void onError(String inf0, String errorMsg) {

                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + inf0 + "..." + errorMsg);
                            // Reports how many requests had succeeded before this one failed. For
                            // example, if 4 are queued and the third fails, 2 are still queued, so
                            // this reports "2".
                            mOnDeviceResultCallback.onError(inf0, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            isConnected[0] = false;
                        }
                    });
                    // Blocks this worker thread, checking every 200 ms, until the callback for the
                    // current request clears the flag. If neither onSuccess nor onError is ever
                    // called, the thread keeps polling.
                    while (isConnected[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }


    /**
     * 添加一个组或一个组成员
     */
    private void addGroupOrGroupMember(int type, final GroupBean groupBean, OnDeviceResultCallback mOnDeviceResultCallback) {
        Log.e("DeviceApiRequest", "addGroupOrGroupMember: ");
        // The callback is also kept in a shared field, so each later call replaces the one kept by
        // the previous call.
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(groupBean);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("SetGroups").setCode(608).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    /**
     * 删除组里面的成员
     */
    @Override
    public void deleteGroupMember(List<GroupBean> grupBeenList, OnDeviceResultCallback mOnDeviceResultCallback) {
        List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < grupBeenList.size(); i++) {
            // Every group passed here must have a non-null member list. Each member becomes its
            // own delete request, and a group with an empty list sends nothing.
            for (int j = 0; j < grupBeenList.get(i).getGroupMembers().size(); j++) {
                GroupBean groupBean = new GroupBean();
                List groupMembersBeanList = new ArrayList<>();
                groupMembersBeanList.add(grupBeenList.get(i).getGroupMembers().get(j));
                groupBean.setGroupName(grupBeenList.get(i).getGroupName()).setGroupMembers(groupMembersBeanList);
                groupBeanList.add(groupBean);
            }
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupBeanList.size();
                boolean[] isConnected = {false};
                for (int i = groupBeanList.size(); i > 0; i--) {
                    isConnected[0] = true;
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    deleteGroupMemberForOne(groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            Log.e("DeviceApiRequest", "deleteGroupMemberForOne: " + groupBeanList.size());
                            // As in addGroupsOrGroupMember, success is reported once, with the
                            // total count, when the last queued request succeeds. Here the log
                            // entry is written with no type condition.
                            if (groupBeanList.size() <= 1) {
                                mOnDeviceResultCallback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    switch (appType) {
                                        case 1:
                                            //添加日志
                                            List<DeviceOperation> deviceOperation = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperation.add(new DeviceOperation().setAction("6092").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername()).setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName()).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("更新组"));
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperation);
                                            break;
                                    }
                                }
                            }
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            isConnected[0] = false;
                        }

                        @Override
                        public void onError(String inf0, String errorMsg) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + inf0 + "..." + errorMsg);
                            // The count reported on error is the number of member deletions that
                            // succeeded before the failure.
                            mOnDeviceResultCallback.onError(inf0, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            isConnected[0] = false;
                        }
                    });
                    while (isConnected[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();

    }

    /**
     * Sends a single DeleteGroups request holding one group, which carries the name and at most
     * one member.
     */
    private void deleteGroupMemberForOne(final GroupBean grupBeen, OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(grupBeen);
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("DeleteGroups").setCode(609).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除组
     */
    @Override
    public void deleteGroup(List<String> mGroUpLampId, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Joins the names with "、" for the log entry. For example, ["a","b","c"] becomes "a、b、c".
        // An empty list gives an empty string, and the thread then sends nothing.
        String names = "";
        for (int i = 0; i < mGroUpLampId.size(); i++) {
            if (i != mGroUpLampId.size() - 1) {
                names += mGroUpLampId.get(i) + "、";
            } else {
                names += mGroUpLampId.get(i);
            }
        }
        String finalName = names;
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = mGroUpLampId.size();
                boolean[] isConnected = {false};
                // Works directly on the caller's list: each success removes its head and an error
                // clears it. The list passed in is therefore empty once the thread ends.
                for (int i = mGroUpLampId.size(); i > 0; i--) {
                    isConnected[0] = true;
                    if (mGroUpLampId.size() < 1) {
                        return;
                    }
                    deleteGroupForOne(mGroUpLampId.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... obj) {
                            // The log entry records every name joined above as one operation, not
                            // one entry per group.
                            if (mGroUpLampId.size() <= 1) {
                                mOnDeviceResultCallback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    switch (appType) {
                                        case 1:
                                            List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                            deviceOperations.add(new DeviceOperation().setAction("6091").setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid()).setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid()).setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename()).setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                    .setName(finalName).setUptime(System.currentTimeMillis() / 1000 + "").setUpload(false).setExpand("删除组"));
                                            FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                            break;

                                    }
                                }
                            }
                            if (mGroUpLampId.size() > 0) {
                                mGroUpLampId.remove(0);
                            }
                            isConnected[0] = false;
                        }

                        @Override
                        public void onError(String inf0, String errorMsg) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + inf0 + "..." + errorMsg);
                            // The count reported on error is the number of groups deleted before
                            // the failure.
                            mOnDeviceResultCallback.onError(inf0, (size - mGroUpLampId.size()) + "");
                            mGroUpLampId.clear();
                            isConnected[0] = false;
                        }
                    });
                    while (isConnected[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    private void deleteGroupForOne(String groupName, OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        // Only the group name is sent, so the gateway identifies the group by name here.
        groupBeanList.add(new GroupBean().setGroupName(groupName));
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("DeleteGroups").setCode(609).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 修改组名
     */
    @Override
    public void updateGroupName(Integer groupId, String groupName, OnDeviceResultCallback mOnDeviceResultCallback) {
        this.mOnDeviceResultCallback = mOnDeviceResultCallback;
        DeviceRequestBean bean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        // The group is addressed by ID so that its name can be replaced.
        groupBeanList.add(new GroupBean().setGroupID(groupId).setGroupName(groupName));
        bean.setAct("ResetGroupName").setCode(611).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 控制组开关状态
     */
    @Override
    public void setGroupSwitchStatus(Integer groupId, Integer Value, OnDeviceResultCallback mOnDeviceResultCallback) {
        // Unlike the other group calls, this one does not store the callback in
        // mOnDeviceResultCallback.
        DeviceRequestBean bean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
        groupBeanList.add(new GroupBean().setGroupID(groupId).setValue(Value));
        bean.setAct("triggerGroup").setCode(262).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setGroups(groupBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

    /**
     * 给回调事件增加场景监听器
     */
    @Override
    public void registerDevListener(OnSceneListener listener) {
        mOnSceneListenerList.add(listener);
    }

    /**
     * 移除回调事件的场景监听器
     */
    @Override
    public void unRegisterDevListener(OnSceneListener onSceneListener) {
        mOnSceneListenerList.remove(onSceneListener);
    }


    /**
     * 获取当前网关所有场景
     */
    @Override
    public void getAllScenes(OnSceneCallback mOnSceneCallback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        bean.setAct("getscenes").setCode(601).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        // The response is parsed as SceneResponse, unlike the group calls, which use BaseResponse.
        startRequest(mOnSceneCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, SceneResponse.class);
    }

    /**
     * 获取某个场景
     */
    @Override
    public void getScene(Integer sceneId, String sceneName, OnSceneCallback mOnSceneCallback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<SceneBean>();
        // The request carries both the ID and the name of the scene.
        sceneBeanList.add(new SceneBean().setSceneID(sceneId).setSceneName(sceneName));
        bean.setAct("getscenemembersbydetail").setCode(602).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setScenes(sceneBeanList);
        startRequest(mOnSceneCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, SceneResponse.class);
    }

    /**
     * 开始执行一个某个场景
     */
    @Override
    public void startScene(Integer sceneId, OnDeviceResultCallback mOnDeviceResultCallback) {
        DeviceRequestBean bean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<SceneBean>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneId));
        bean.setAct("triggerscene").setCode(604).setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr()).setScenes(sceneBeanList);
        startRequest(mOnDeviceResultCallback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, bean, BaseResponse.class);
    }

}
