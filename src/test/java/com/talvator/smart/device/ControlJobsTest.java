/*
 * Exercises the SDK's public calls against the CloudStub, one test per area: groups, scenes,
 * linkage and timer tasks, central air, lamps, curtains, meters, thermostat, drying rack, battery,
 * push and air-conditioner names. Each test registers the listeners it needs with listen before
 * making any calls. After that, get(...) returns a callback's data, ok(...) returns a call's
 * success value and error(...) its failure code, and events.take or events.arg read the notice a
 * change produced. The stub's seeded data fixes every expected name, id and reading, so the
 * assertions check exact values.
 */
package com.talvator.smart.device;

import com.talvator.smart.device.bean.*;
import com.talvator.smart.device.bean.response.*;
import com.talvator.smart.device.callback.*;
import com.talvator.smart.device.listener.*;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * Groups, scenes, linkage and timer tasks, central air, lamps and curtains, meters and climate,
 * push and air-conditioner names, through the SDK's public calls against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest extends SdkJobs {

    @Test
    public void groups() throws Exception {
        // Listeners are registered before any call so that the notices the calls cause are
        // recorded.
        listen(OnGroupListener.class);
        listen(OnSwitchListener.class);
        assertEquals(Arrays.asList("Living room lights"), groupNames());
        GroupBean bedroom = new GroupBean().setGroupName("Bedroom").setGroupMembers(Arrays.asList(
                new GroupBean.GroupMember().setDeviceuid(SW2), new GroupBean.GroupMember().setDeviceuid(CURTAIN)));
        assertEquals("2", ok(r -> sdk.addGroupsOrGroupMember(1, Collections.singletonList(bedroom), r))); // one request a member
        assertEquals("Bedroom", events.<List<GroupBean>>arg("onAddGroup").get(0).getGroupName());
        // The new group is read back as id 2, after the seeded group 1, with its members kept in
        // order and CURTAIN second.
        List<GroupBean> got = get(OnGroupCallback.class, r -> sdk.getGroup(2, r));
        assertEquals(CURTAIN, got.get(0).getGroupMembers().get(1).getDeviceuid());

        GroupBean curtain = new GroupBean().setGroupName("Bedroom").setGroupMembers(Collections.singletonList(
                new GroupBean.GroupMember().setDeviceuid(CURTAIN)));
        // Members are removed by group name; the success value "1" matches the single member
        // removed.
        assertEquals("1", ok(r -> sdk.deleteGroupMember(Collections.singletonList(curtain), r)));
        assertEquals(CURTAIN, events.<List<GroupBean>>arg("onDeleteGroupMember").get(0).getGroupMembers().get(0).getDeviceuid());
        ok(r -> sdk.setGroupSwitchStatus(1, 0, r)); // the colour and the CCT lamp go off
        // The first switch notice belongs to the colour lamp, with value 0 for off.
        Object[] off = events.take("onSwitchStatusChanged");
        assertEquals(COLOR, ((NoticeBean) off[0]).getUuid());
        assertEquals(0, off[1]);
        assertEquals("1", ok(r -> sdk.deleteGroup(new ArrayList<>(Collections.singletonList("Bedroom")), r)));
        events.take("onDeleteGroup");
        ok(r -> sdk.updateGroupName(1, "Lounge lights", r));
        assertEquals("Lounge lights", events.<List<GroupBean>>arg("onUpdateGroupName").get(0).getGroupName());
        // With Bedroom deleted, only the seeded group is left, under its new name.
        assertEquals(Arrays.asList("Lounge lights"), groupNames());
    }

    /**
     * Lists every group and maps each one to its name, in the order the SDK returns them.
     */
    private List<String> groupNames() {
        List<GroupBean> groups = get(OnGroupCallback.class, sdk::getAllGroups);
        return names(groups, GroupBean::getGroupName);
    }

    @Test
    public void scenes() throws Exception {
        listen(OnSceneListener.class);
        listen(OnSwitchListener.class);
        listen(OnLampListener.class);
        assertEquals(Arrays.asList("Away", "Home"), sceneNames()); // the SDK reverses the cloud's order
        // Scene 1 is "Home", the second name in the list, and it has two members.
        List<SceneBean> home = get(OnSceneCallback.class, r -> sdk.getScene(1, null, r));
        assertEquals(2, home.get(0).getSceneMembers().size());
        ok(r -> sdk.startScene(2, r)); // "Away" turns the hall switch off
        Object[] off = events.take("onSwitchStatusChanged");
        assertEquals(SW1, ((NoticeBean) off[0]).getUuid());
        assertEquals(0, off[1]);

        SceneBean reading = new SceneBean().setSceneName("Reading").setSceneMembers(Collections.singletonList(
                new SceneBean.SceneMember().setDeviceuid(CCT).setOnoff(1).setCt(370)));
        assertEquals("1", ok(r -> sdk.createOrUpdateScene(1, Collections.singletonList(reading), r)));
        SceneBean created = events.<List<SceneBean>>arg("onCreateOrUpdateScene").get(0);
        // The new scene gets id 3, after the seeded scenes 1 and 2.
        assertEquals(Integer.valueOf(3), created.getSceneID());
        ok(r -> sdk.updateSceneName(3, "Night reading", r));
        assertEquals("Night reading", events.<List<SceneBean>>arg("onUpdateSceneName").get(0).getSceneName());
        ok(r -> sdk.startScene(3, r));
        // Starting the scene applies its member's colour temperature, so the CCT lamp reports 370.
        assertEquals(370, events.take("onLampCT")[1]);

        SceneBean homeSwitch = new SceneBean().setSceneID(1).setSceneName("Home").setSceneMembers(Collections.singletonList(
                new SceneBean.SceneMember().setDeviceuid(SW1)));
        // A scene given with members removes only those members, which is reported as
        // onDeleteSceneMember.
        assertEquals("1", ok(r -> sdk.deleteSceneOrSceneMember(homeSwitch, r)));
        events.take("onDeleteSceneMember");
        // A scene given with only its id is removed whole, which is reported as onDeleteScene.
        ok(r -> sdk.deleteSceneOrSceneMember(new SceneBean().setSceneID(3), r));
        events.take("onDeleteScene");
        assertEquals(Arrays.asList("Away", "Home"), sceneNames());
        home = get(OnSceneCallback.class, r -> sdk.getScene(1, null, r));
        // With SW1 gone from Home, the colour lamp is now its first member.
        assertEquals(COLOR, home.get(0).getSceneMembers().get(0).getDeviceuid());
    }

    private List<String> sceneNames() {
        List<SceneBean> scenes = get(OnSceneCallback.class, sdk::getAllScenes);
        return names(scenes, SceneBean::getSceneName);
    }

    @Test
    public void linkageTasks() throws Exception {
        listen(OnTaskListener.class);
        // The stub seeds exactly one linkage task.
        List<TaskBean> tasks = get(OnTaskCallback.class, sdk::getTasks);
        assertEquals("Balcony door opens", tasks.get(0).getTaskName());
        // The new task fires scene 2 when the lock sensor LOCK opens.
        ok(r -> sdk.addTaskWithSensor(1, new SensorTaskBean().setTaskName("Lock opens").setUuid(LOCK).setSceneID(2), r));
        assertEquals("Lock opens", events.<List<TaskBean>>arg("onAddTask").get(0).getTaskName());
        // The lookup by scene 2 and name returns only the new task.
        tasks = get(OnTaskCallback.class, r -> sdk.getTask(2, "Lock opens", r));
        assertEquals(Collections.singletonList("Lock opens"), names(tasks, TaskBean::getTaskName));
        ok(r -> sdk.deleteTask("Lock opens", 2, r));
        assertEquals("Lock opens", events.<List<TaskBean>>arg("onDeleteTask").get(0).getTaskName());
        tasks = get(OnTaskCallback.class, sdk::getTasks);
        // With the new task deleted, only the seeded task remains.
        assertEquals(1, tasks.size());
    }

    @Test
    public void timerTasks() throws Exception {
        listen(OnTimerTaskListener.class);
        listen(OnTaskListener.class);
        // The seeded timer task has id 1.
        List<TimerTaskBean> timers = get(OnTimerTaskCallback.class, sdk::getTimerTasks);
        assertEquals(Integer.valueOf(1), timers.get(0).getTimertasks().get(0).getTaskID());
        ok(r -> sdk.addTimerTaskWithDevice(timer(null), r));
        assertEquals(Integer.valueOf(2), addedTimer()); // the gateway numbers the new task
        ok(r -> sdk.updateTimerTaskWithDevice(timer(2), r));
        // An update keeps id 2 and is also reported through onAddTimerTask.
        assertEquals(Integer.valueOf(2), addedTimer());
        ok(r -> sdk.deleteTimerTaskWithDevice(timer(2), r));
        // The delete is reported through OnTaskListener, which is why both listeners are
        // registered.
        events.take("onDeleteTask");
        assertEquals("0", error(r -> sdk.deleteTimerTaskWithDevice(timer(2), r))); // gone already

        ok(r -> sdk.addTimerTaskWithGroup(timer(null), r));
        // Id 2 is handed out again because the device timer that used it has been deleted.
        assertEquals(Integer.valueOf(2), addedTimer());
        ok(r -> sdk.updateTimerTaskWithGroup(timer(2), r));
        assertEquals(Integer.valueOf(2), addedTimer());
        ok(r -> sdk.deleteTimerTaskWithGroup(timer(2), r));
        events.take("onDeleteTask");
        timers = get(OnTimerTaskCallback.class, sdk::getTimerTasks);
        // Only the seeded timer is left after both added timers are deleted.
        assertEquals(1, timers.size());

        ok(r -> sdk.addTimerTaskWithScene(1, new SceneTimerTaskBean().setSceneID(2).setTime("22:30").setWeek("1111111"), r));
        // The stub names a scene timer after its scene and time, and reports it through onAddTask.
        assertEquals("scene 2 at 22:30", events.<List<TaskBean>>arg("onAddTask").get(0).getTaskName());
    }

    /**
     * Builds a timer request holding one task; a null id means a new task for the gateway to
     * number.
     */
    private static TimerTaskBean timer(Integer id) {
        return new TimerTaskBean().setTimertasks(Collections.singletonList(new TimerTaskBean.TimerTask().setTaskID(id)));
    }

    private Integer addedTimer() {
        return events.<List<TimerTaskBean>>arg("onAddTimerTask").get(0).getTimertasks().get(0).getTaskID();
    }

    @Test
    public void centralAir() throws Exception {
        listen(OnCentralAirConditionerListener.class);
        // The three units have ids 0 to 2, so the last one is 2.
        List<CentralAirConditionerBean> units = get(OnCentralAirConditionerCallback.class, r -> sdk.getCentralAirConditioners(AIR, r));
        assertEquals(3, units.size());
        assertEquals(2, units.get(2).getChilddeviceid());
        // The unit count is reported as a two-digit string.
        assertEquals("03", events.<NoticeBean>arg("onDeviceSize").getValue());
        ok(r -> sdk.setCentralAirConditionerStatus(AIR, Arrays.asList(new ChildDevice().setChilddeviceid(1).setValue(1)), r));
        assertEquals("01", unitReport("onStatus"));
        assertEquals("18", unitReport("onTemp")); // unit 1 powers on and reports its 24 degrees, mode and speed
        assertEquals("04", unitReport("onMode"));
        assertEquals("01", unitReport("onSpeed"));
        // Temperatures come back as two-digit hex: 22 °C is reported as "16", just as 24 °C was
        // "18".
        ok(r -> sdk.setCentralAirConditionerTemp(AIR, 0, 22, r));
        assertEquals("16", unitReport("onTemp"));
        ok(r -> sdk.setCentralAirConditionerMode(AIR, 0, 2, r));
        assertEquals("02", unitReport("onMode"));
        ok(r -> sdk.setCentralAirConditionerSpeed(AIR, 0, 3, r));
        assertEquals("03", unitReport("onSpeed"));
        CentralAirConditionerStatesResponse states = get(OnCentralAirConditionerStatesCallback.class,
                r -> sdk.getCentralAirConditionerStates(AIR, r));
        // The states request is answered with code 1.
        assertEquals(1, states.getCode());
        // Asking unit 2 to report returns "success", and the unit then sends its readings as
        // separate notices.
        assertEquals("success", ok(r -> sdk.reportCentralAirConditionerStates(AIR, 2, r)));
        assertEquals("19", unitReport("onTemp")); // unit 2: 25 degrees, room at 27
        assertEquals("1B", unitReport("onLocalTemperature"));
    }

    /** The value of a unit report: the records are {unit id, attribute}. */
    private String unitReport(String name) {
        return events.<List<NoticeBean>>arg(name).get(1).getValue();
    }

    @Test
    public void lampsAndCurtains() throws Exception {
        listen(OnLampListener.class);
        listen(OnCurtainMotorListener.class);
        // The colour lamp is seeded with hue 120, saturation 180 and brightness 200.
        List<ColorAmbianceLampStatusBean> color = get(OnColorAmbianceLampStatusCallback.class, r -> sdk.getColorAmbianceLampStatus(COLOR, r));
        assertEquals(Arrays.asList(120, 180, 200), Arrays.asList(color.get(0).getHue(), color.get(0).getSaturation(), color.get(0).getBrightness()));
        ok(r -> sdk.setColorAmbianceLampColor(COLOR, 30, 90, r));
        // Setting hue and saturation together produces two notices, one for each value.
        assertEquals(30, events.take("onLampColor")[1]);
        assertEquals(90, events.take("onLampSaturability")[1]);
        // Automatic colour change returns only a success value; no notice is read for it.
        assertEquals("success", ok(r -> sdk.setAutoColorChange(COLOR, 1, 10, 200, r)));
        ok(r -> sdk.setLampBrightness(COLOR, 150, r));
        assertEquals(150, events.take("onLampBrightness")[1]);
        color = get(OnColorAmbianceLampStatusCallback.class, r -> sdk.getColorAmbianceLampStatus(COLOR, r));
        // The readback shows all three stored values: hue 30, saturation 90 and brightness 150.
        assertEquals(Arrays.asList(30, 90, 150), Arrays.asList(color.get(0).getHue(), color.get(0).getSaturation(), color.get(0).getBrightness()));

        List<CCTLampStatusBean> cct = get(OnCCTLampStatusCallback.class, r -> sdk.getCCTLampStatus(CCT, r));
        assertEquals(300, cct.get(0).getCt());
        ok(r -> sdk.setCCTLampCT(CCT, 250, r));
        assertEquals(250, events.take("onLampCT")[1]);

        // The curtain is seeded at level 60.
        assertEquals(60, curtainLevel());
        ok(r -> sdk.setCurtainMotorSwitchLevel(CURTAIN, 75, r));
        // The level notice carries exactly the curtain's uuid and the new level.
        assertArrayEquals(new Object[]{CURTAIN, 75}, events.take("onCurtainMotorSwitchLevel"));
        assertEquals(75, curtainLevel());
    }

    /**
     * The curtain's level is read through the bean's brightness field.
     */
    private int curtainLevel() {
        List<CurtainMotorDevBean> level = get(OnCurtainMotorCallback.class, r -> sdk.getCurtainMotorSwitchLevel(CURTAIN, r));
        return level.get(0).getBrightness();
    }

    @Test
    public void metersAndClimate() throws Exception {
        listen(OnElectricMeterDevListener.class);
        listen(OnDryingRackListener.class);
        PMStatusResponse.Devstate pm = get(OnPMDevCallback.class, r -> sdk.getPMStatus(PM, r));
        assertEquals(35, pm.getState().getPm25());
        ok(r -> sdk.getElectricValue(SOCKET, r));
        // The socket's electric value is reported as a double, 12.5.
        assertEquals(12.5, events.take("onElectricValue")[1]);
        ok(r -> sdk.getPowerValue(METER, r));
        assertEquals(560.0, events.take("onPowerValue")[1]);
        MeterSocketBeanResponse.Devstate socket = get(OnMeteringSocketAllStatusCallback.class, r -> sdk.getMeteringSocketAllStatus(SOCKET, r));
        assertEquals(220.1, socket.getState().getVoltage(), 0);

        assertArrayEquals(new Object[]{THERMO, 2, 1, 4, 21, 23, 0, 5, 35}, thermostat());
        ok(r -> sdk.setThermostatTemperature(THERMO, 26, r));
        ok(r -> sdk.setThermostatWindSpeed(THERMO, 3, r));
        ok(r -> sdk.setThermostatMode(THERMO, 1, r));
        ok(r -> sdk.setLockedState(THERMO, 1, r));
        assertEquals("success", ok(r -> sdk.setThermostatTime(THERMO, 30, r)));
        // Against the first array, speed 2→3 is the second value, mode 4→1 the fourth, set
        // temperature 23→26 the sixth and lock 0→1 the seventh; the 21 and the last two values are
        // unchanged.
        assertArrayEquals(new Object[]{THERMO, 3, 1, 1, 21, 26, 1, 5, 35}, thermostat());

        ok(r -> sdk.setElectricClothesAirerStatus(RACK, 6, 30, r)); // dry for 30 minutes
        // Starting drying reports status 1 and the 30-minute remaining time as two separate
        // notices.
        assertEquals(1, events.take("dryingStatusNotification")[1]);
        assertEquals(30, events.take("dryingStateRemainingTime")[1]);
        ok(r -> sdk.setElectricClothesAirerStatus(RACK, 1, 0, r)); // up
        assertEquals(1, events.take("workStatusNotification")[1]);
        // The full status shows both the work state 1 and the 30 minutes set earlier.
        assertArrayEquals(new Object[]{1, 0, 0, 1, 1, 0, 0, 30, 0}, ok(OnDryingRackAllStatusCallback.class, r -> sdk.getAllDryingRackStatus(RACK, r)));

        // The door sensor's seeded battery level is 80.
        assertEquals(Integer.valueOf(80), get(OnStandardBatteryCallback.class, r -> sdk.getStandardBattery(DOOR, r)));
    }

    private Object[] thermostat() {
        return ok(OnThermostaAllStatusCallback.class, r -> sdk.getAllTheStatusOfTheThermostat(THERMO, r));
    }

    @Test
    public void push() {
        // Asked with the "android" platform, the lookup returns one registration.
        PushStatusResponse mine = get(OnPushStatusCallback.class, r -> sdk.getPushStatus("6c2f81a0e4b94f5a", "android", r));
        assertEquals(1, mine.getTotal());
        assertEquals("success", ok(r -> sdk.setPush(new PushSettingBean().setUid("6c2f81a0e4b94f5a").setaID("ios")
                .setPushoption("0").setAppSN("SN-0002").setAppTAG("talvator").setAppLan("en"), r)));
        // With a null platform every registration is listed, including the "ios" one just added,
        // so there are two.
        PushStatusResponse all = get(OnPushStatusCallback.class, r -> sdk.getPushStatus("6c2f81a0e4b94f5a", null, r));
        assertEquals(2, all.getTotal());
    }

    @Test
    public void airConditionerNames() {
        TalvaTorUser user = TalvaTorSdk.getUserInstance();
        List<String> names = get(OnAirConditionCallback.class, r -> user.getAirconditionInfo("80021", "tv8x2k5q", AIR, r));
        assertEquals(Arrays.asList("Living room", "Master bedroom", "Study"), names);
        List<String> renamed = Arrays.asList("Lounge", "Guest room", "Office");
        // Setting the names replaces the whole list, in order.
        ok(OnResultCallback.class, r -> user.setAirconditionInfo("80021", "tv8x2k5q", AIR, renamed, r));
        names = get(OnAirConditionCallback.class, r -> user.getAirconditionInfo("80021", "tv8x2k5q", AIR, r));
        assertEquals(renamed, names);
        // Changing only the second argument to "wrong" makes the lookup fail with code "401".
        assertEquals("401", error(OnAirConditionCallback.class, r -> user.getAirconditionInfo("80021", "wrong", AIR, r)));
    }
}
