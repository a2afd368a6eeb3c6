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
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.TaskResponse;
import com.talvator.smart.device.bean.response.TimerTaskResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Every request built here copies accessId, key, bindid and bindstr from mGatewayParam. That field
 * must be set before any request method is called.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF
		, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF
		, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF
		, CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF
		, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF
		, ElectricClothesAirerIF, AcoustoOpticAlarmIF
		, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {

	GatewayParam mGatewayParam;

	OnDeviceResultCallback mOnDeviceResultCallback;
	/**
	 * Operation-log entries are written only while this is 1.
	 */
	int appType = 1;

	@Override
	public void createOrUpdateScene(int taskType, List<SceneBean> mList, final OnDeviceResultCallback callback) {
		// Each scene is flattened into one SceneBean per member, keeping the scene name. Two
		// scenes with 3 and 2 members give 5 single-member entries. A scene with no members adds
		// nothing.
		final List<SceneBean> sceneBeanList = new ArrayList<>();
		// one request per scene member
		for (int a = 0; a < mList.size(); a++) {
			for (int b = 0; b < mList.get(a).getSceneMembers().size(); b++) {
				SceneBean sceneBean = new SceneBean();
				List deviceBeanList = new ArrayList<>();
				deviceBeanList.add(mList.get(a).getSceneMembers().get(b));
				sceneBean.setSceneName(mList.get(a).getSceneName())
						.setSceneMembers(deviceBeanList);
				sceneBeanList.add(sceneBean);
			}
		}
		new Thread() {
			@Override
			public void run() {
				super.run();
				final int size = sceneBeanList.size();
				final boolean[] tag = {false};
				// Requests go out strictly one at a time, always for the head of sceneBeanList,
				// and the head is removed only on success. The loop counter just bounds the
				// passes: once onError clears the list, the size check below ends the thread. Note
				// that an empty input never enters the loop, so the caller's callback is never
				// invoked.
				for (int a = sceneBeanList.size(); a > 0; ) {
					a--;
					// The flag is raised before the request is started, so an answer delivered at
					// once can lower it without being overwritten. It is an array so the anonymous
					// callback can change it.
					tag[0] = true;
					if (sceneBeanList.size() < 1) {
						return;
					}
					createOrUpdateScene(taskType, sceneBeanList.get(0), new OnDeviceResultCallback() {
						@Override
						public void onSuccess(final String... strings) {
							Log.e("DeviceApiRequest", "createOrUpdateScene...onSuccess: " + sceneBeanList.size());
							// Only the answer for the last remaining item reaches the caller, and
							// it carries the total request count as a string. Successes before it
							// are silent.
							if (sceneBeanList.size() <= 1) {
								// The operation log is written only for taskType 2 with appType 1
								// and a home present. It uses only the first scene's name, even
								// when several scenes were sent.
								if ((taskType == 2) && (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) && (appType == 1)) {
									List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
									// This reads the stored list, appends and saves it back, so it
									// needs a current home with at least one bind entry. Uptime is
									// in whole seconds, e.g. 1700000000123 ms becomes
									// "1700000000".
									deviceOperations.add(new DeviceOperation()
											//创建修改场景成员
											.setAction("6032")
											.setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
											.setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
											.setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
											.setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
											.setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
											.setDevicetype("0")
											.setName(mList.get(0).getSceneName())
											.setUuid("0")
											.setUptime(System.currentTimeMillis() / 1000 + "")
											.setUpload(false)
											.setExpand("添加场景成员"));
									FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
								}
								callback.onSuccess(size + "");
							}
							if (sceneBeanList.size() > 0) {
								sceneBeanList.remove(0);
							}
							tag[0] = false;
						}

						@Override
						public void onError(String errorCode, String errorMessage) {
							Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + errorCode + "..." + errorMessage);
							// The error message is replaced by the count of members already
							// stored. For example, with 5 members and a failure on the third, 3
							// remain and "2" is reported.
							callback.onError(errorCode, (size - sceneBeanList.size()) + "");
							sceneBeanList.clear();
							tag[0] = false;
						}
					});
					// wait until the current request has answered
					while (tag[0]) {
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

	private void createOrUpdateScene(int taskType, SceneBean mSceneBean, OnDeviceResultCallback callback) {
		// This field is overwritten on every request. During a batch it holds the per-item inner
		// callback, not the caller's.
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		scene.add(mSceneBean);
		request
				.setAct("setscenes")// 命令类型
				.setCode(603)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void deleteSceneOrSceneMember(SceneBean mSceneBean, final OnDeviceResultCallback callback) {
		final List<SceneBean> sceneBeanList = new ArrayList<>();
		// With no member list, the whole SceneBean is sent as one request, and the caller's
		// callback gets that answer directly. An empty, non-null list sends nothing and never
		// calls back.
		if (mSceneBean.getSceneMembers() != null) {
			for (int a = 0; a < mSceneBean.getSceneMembers().size(); a++) {
				SceneBean sceneBean = new SceneBean();
				List deviceBeanList = new ArrayList<>();
				deviceBeanList.add(mSceneBean.getSceneMembers().get(a));
				sceneBean.setSceneName(mSceneBean.getSceneName())
						.setSceneMembers(deviceBeanList)
						.setSceneID(mSceneBean.getSceneID());
				sceneBeanList.add(sceneBean);
			}
			// This is the same one-at-a-time batch as in createOrUpdateScene. The sceneID is
			// copied into each single-member entry so each delete targets the right scene.
			new Thread() {
				@Override
				public void run() {
					super.run();
					final int size = sceneBeanList.size();
					final boolean[] tag = {false};
					for (int a = sceneBeanList.size(); a > 0; ) {
						a--;
						tag[0] = true;
						if (sceneBeanList.size() < 1) {
							return;
						}
						deleteSceneOrSceneMemberForOne(sceneBeanList.get(0), new OnDeviceResultCallback() {
							@Override
							public void onSuccess(final String... strings) {
								Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onSuccess: " + sceneBeanList.size());
								if (sceneBeanList.size() <= 1) {
									// Unlike the create path, this log entry does not depend on a
									// task type.
									if ((TalvaTorUser.getInstance().getUser().getHomeInfo() != null) && (appType == 1)) {
										List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
										deviceOperations.add(new DeviceOperation()
												//删除场景成员
												.setAction("6052")
												.setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
												.setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
												.setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
												.setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
												.setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
												.setName(mSceneBean.getSceneName())
												.setUptime(System.currentTimeMillis() / 1000 + "")
												.setExpand("删除场景成员"));
										FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
									}
									callback.onSuccess(size + "");
								}
								if (sceneBeanList.size() > 0) {
									sceneBeanList.remove(0);
								}
								tag[0] = false;
							}

							@Override
							public void onError(String errorCode, String errorMessage) {
								Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onError: " + errorCode + "..." + errorMessage);
								// As in the create path, the message carries the number of members
								// already deleted, not the server text.
								callback.onError(errorCode, (size - sceneBeanList.size()) + "");
								sceneBeanList.clear();
								tag[0] = false;
							}
						});
						// wait until the current request has answered
						while (tag[0]) {
							try {
								sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}.start();
		} else {
			deleteSceneOrSceneMemberForOne(mSceneBean, callback);
		}
	}

	private void deleteSceneOrSceneMemberForOne(SceneBean memberBean, OnDeviceResultCallback callback) {
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		scene.add(memberBean);
		request.setAct("deletescenemembers")// 命令类型
				.setCode(605)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback) {

		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<SceneBean> scene = new ArrayList<>();
		// Only the ID and the new name are sent. The scene keeps its members.
		scene.add(new SceneBean().setSceneID(sceneID).setSceneName(sceneName));
		request.setAct("ResetSceneName")// 命令类型
				.setCode(606)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setScenes(scene);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/******* 任务相关*/
	List<OnTaskListener> mOnTaskListener = new ArrayList<>();

	@Override
	public void registerDevListener(OnTaskListener mOnTaskListener) {
		// Duplicates are kept, since the same listener added twice is stored twice.
		this.mOnTaskListener.add(mOnTaskListener);
	}

	@Override
	public void unRegisterDevListener(OnTaskListener mOnTaskListener) {
		// This removes only the first matching entry.
		this.mOnTaskListener.remove(mOnTaskListener);
	}

	@Override
	public void getTasks(OnTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		request.setAct("GetTasks").setCode(613)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr());
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TaskResponse.class);
	}

	@Override
	public void getTask(Integer taskID, String taskName, OnTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		request.setAct("getTaskDetail").setCode(614)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr());
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TaskResponse.class);
	}

	@Override
	public void addTaskWithSensor(int taskType, SensorTaskBean mTaskBean, OnDeviceResultCallback callback) {
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List taskBean = new ArrayList<>();
		taskBean.add(mTaskBean);
		request.setAct("SetDeviceTask").setCode(615)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBean);
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void addTimerTaskWithScene(int timerTaskType, SceneTimerTaskBean mSceneTimerTaskBean, OnDeviceResultCallback callback) {
		// Both known types store the callback. Any other type leaves mOnDeviceResultCallback as it
		// was, but the request is still sent.
		switch (timerTaskType) {
			case 1:
				mOnDeviceResultCallback = callback;
				break;
			case 2:
				mOnDeviceResultCallback = callback;
				break;
		}

		DeviceRequestBean request = new DeviceRequestBean();
		List taskBean = new ArrayList<>();
		taskBean.add(mSceneTimerTaskBean);
		request.setAct("SetSceneTimerTask").setCode(617)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBean);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback) {
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List taskBeanList = new ArrayList<>();
		// The task is identified by both name and ID in a one-element list.
		taskBeanList.add(new TaskBean().setTaskName(taskName).setTaskID(taskID));
		request
				.setAct("deleteTasks")// 命令类型
				.setCode(618)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTasks(taskBeanList);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/*************************************************/
	/** 计时器任务相关 */
	/*************************************************/
	List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();

	@Override
	public void registerDevListener(OnTimerTaskListener mOnTimerTaskListener) {
		this.mOnTimerTaskListener.add(mOnTimerTaskListener);
	}

	@Override
	public void unRegisterDevListener(OnTimerTaskListener mOnTimerTaskListener) {
		this.mOnTimerTaskListener.remove(mOnTimerTaskListener);
	}

	@Override
	public void getTimerTasks(OnTimerTaskCallback callback) {
		DeviceRequestBean request = new DeviceRequestBean();
		request.setAct("getTimerTaskDetail").setCode(619)
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr());
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, TimerTaskResponse.class);
	}

	@Override
	public void addTimerTaskWithDevice(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		mOnDeviceResultCallback = callback;
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		// The gateway receives a list, but this call always sends exactly one timer task.
		taskBeanList.add(mTaskBean);
		request
				.setAct("setDeviceTimerTask")// 命令类型
				.setCode(620)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);

		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	@Override
	public void addTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// This request does not store the callback in mOnDeviceResultCallback. The answer goes
		// only through startRequest.
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		taskBeanList.add(mTaskBean);
		request
				.setAct("setGroupTimerTask")// 命令类型
				.setCode(621)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

	/**
	 * 设备隶属组内定时器删除
	 */
	@Override
	public void deleteTimerTaskWithGroup(TimerTaskBean mTaskBean, OnDeviceResultCallback callback) {
		// As with adding a group timer, the callback is passed to startRequest without being
		// stored in mOnDeviceResultCallback.
		DeviceRequestBean request = new DeviceRequestBean();
		List<TimerTaskBean> taskBeanList = new ArrayList<>();
		taskBeanList.add(mTaskBean);
		request
				.setAct("deleteGroupTimerTask")// 命令类型
				.setCode(622)// 消息码
				.setAccessID(mGatewayParam.getAccessId())
				.setKey(mGatewayParam.getKey())
				.setBindid(mGatewayParam.getBindid())
				.setBindstr(mGatewayParam.getBindstr())
				.setTimertasks(taskBeanList);
		// 回调
		startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL
				, request, BaseResponse.class);
	}

}
