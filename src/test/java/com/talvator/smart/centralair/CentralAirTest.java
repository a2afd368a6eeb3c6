/*
 * Drives the central-air unit list and one unit's control screen through Robolectric after
 * AppTestSupport.signIn, checking both what the screens show and what the CloudStub's JSON state
 * holds afterwards. setUp finds the centralair device in the stub's state and turns it into a
 * DeviceBean for the intents. openList and openControl build each activity with setup() and record
 * its controller, so tearDown can pause, stop and destroy every screen a test opened. The tests
 * rely on state() handing out the live JSON: editing `air` changes what the stub reports, and
 * reading unit(i) shows what it stored.
 */
package com.talvator.smart.centralair;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.AppTestSupport;
import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.stub.CloudStub;
import com.talvator.smart.view.activity.device.control_device.CentralAirControlActivity;
import com.talvator.smart.view.activity.device.control_device.CentralAirListActivity;
import com.talvator.smart.widget.SeekArc;
import com.talvator.smart.widget.dialog.InputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The central air conditioner's unit list and one unit's control screen against the stand-in,
 * signed in to its demo home.
 */
@RunWith(RobolectricTestRunner.class)
public class CentralAirTest {

    /**
     * Upper bound in milliseconds for each idleUntil wait; passing it throws an AssertionError.
     */
    private static final long WAIT = 10000;

    private CloudStub cloud;
    /**
     * The central-air device in the stub's live JSON; its childdevices array holds the units, each
     * with a childdeviceid.
     */
    private JsonObject air;
    /**
     * The same device deserialized by Gson, sent to both screens as the Serializable
     * "com.talvator.device_bean" extra.
     */
    private DeviceBean airBean;
    /**
     * Every activity opened through openList or openControl, in opening order; a test that closes
     * one early must remove it here so tearDown does not close it again.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // signIn resets the stub first, so each test starts from the same devices and unit names.
        cloud = AppTestSupport.signIn();
        JsonObject state = cloud.state();
        // If several devices had devicetype "centralair", the last match would be kept.
        for (JsonElement d : state.getAsJsonArray("devices")) {
            if ("centralair".equals(d.getAsJsonObject().get("devicetype").getAsString())) {
                air = d.getAsJsonObject();
            }
        }
        airBean = new Gson().fromJson(air, DeviceBean.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        // A temperature report sweeps the dial from a thread for up to 15 x 50 ms; let it end
        // while the screen is still bound.
        Thread.sleep(800);
        // Runs the callbacks the sweep posted before the screens go away.
        AppTestSupport.idleMain();
        // Each screen goes through pause, stop and destroy so its lifecycle ends within the test.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Drains main-thread work posted while the screens were destroyed.
        AppTestSupport.idleMain();
    }

    @Test
    public void listShowsUnitsNamesAndSwitchesAllOff() {
        // Only the first unit has a stored name: the others are named by number and saved.
        namesInCloud().remove(2);
        // Index 2 goes before index 1 so neither index shifts: [Living room, Master bedroom,
        // Study] becomes [Living room, Master bedroom], then [Living room].
        namesInCloud().remove(1);
        CentralAirListActivity list = openList();
        // The missing names come from central_air_default_name formatted with the unit's position
        // plus one, giving the second and third rows numbers 2 and 3.
        List<String> expected = Arrays.asList("Living room",
                list.getString(R.string.central_air_default_name, 2), list.getString(R.string.central_air_default_name, 3));
        AppTestSupport.idleUntil(() -> shownNames(list).equals(expected), WAIT);
        // Besides showing them, the list writes the filled-in names back to the stub under the
        // same key, replacing the one-name array.
        AppTestSupport.idleUntil(() -> names(namesInCloud()).equals(expected), WAIT);

        list.findViewById(R.id.btn_central_air_all_off).performClick();

        // The success toast appears only after the stub has answered, so by then every unit's
        // onoff in the stub must already be 0.
        AppTestSupport.idleUntil(() -> list.getString(R.string.request_succeed).equals(ShadowToast.getTextOfLatestToast()), WAIT);
        for (JsonElement unit : air.getAsJsonArray("childdevices")) {
            assertEquals(0, unit.getAsJsonObject().get("onoff").getAsInt());
        }
    }

    @Test
    public void tappingAUnitOpensItsControlScreen() {
        CentralAirListActivity list = openList();
        AppTestSupport.idleUntil(() -> shownNames(list).size() == 3, WAIT);

        ListView lv = list.findViewById(R.id.lv_central_air);
        // The row view for position 1, with id 1, acts as a tap on the second unit.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);

        // Robolectric records the started intent instead of launching the screen, so its extras
        // can be read.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(CentralAirControlActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Master bedroom", intent.getStringExtra("com.talvator.device_name"));
        assertEquals(air.get("uuid").getAsString(), ((DeviceBean) intent.getSerializableExtra("com.talvator.device_bean")).getUuid());
        // The child id is the tapped unit's id 1, and the sum is the list's unit count of 3.
        assertEquals(1, intent.getIntExtra("com.talvator.central_air_child_device_id", -1));
        assertEquals(3, intent.getIntExtra("com.talvator.central_air_sum", -1));
    }

    @Test
    public void switchingAUnitOnAndReadingItsStateBack() throws InterruptedException {
        // Unit 1 is off: its report leaves the dial locked.
        CentralAirControlActivity control = openControl("Master bedroom", 1);
        // The loading dialog closes once the state reply has arrived; only then does the dial's
        // enabled state reflect the report.
        AppTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), WAIT);
        assertFalse(control.findViewById(R.id.air_seekArc).isEnabled());

        control.findViewById(R.id.ib_switch).performClick();

        // The dial unlocks when the power-on report reaches the screen; the stub has stored onoff
        // 1 by then.
        AppTestSupport.idleUntil(() -> control.findViewById(R.id.air_seekArc).isEnabled(), WAIT);
        assertEquals(1, unit(1).get("onoff").getAsInt());
        Thread.sleep(800); // the dial's sweep after the power-on report
        AppTestSupport.idleMain();
        // The first screen is closed here and dropped from controllers, so tearDown closes only
        // the second one.
        controllers.remove(0).pause().stop().destroy();

        // Opened again, the unit reports that it is on, with its temperature, mode and speed.
        CentralAirControlActivity again = openControl("Master bedroom", 1);
        // The reopened screen asks the stub again and now gets unit 1's stored on state with 24
        // °C.
        AppTestSupport.idleUntil(() -> "24".equals(text(again, R.id.tv_air_angle)), WAIT);
        assertTrue(again.findViewById(R.id.air_seekArc).isEnabled());
        assertEquals("制热", text(again, R.id.tv_air_mode_status));
        assertEquals("低", text(again, R.id.tv_wind_speed_status));
    }

    @Test
    public void settingModeSpeedAndTemperature() {
        // Unit 0 is on at 26 °C, cooling, medium speed.
        CentralAirControlActivity control = openControl("Living room", 0);
        // Both the temperature and the speed must have arrived before the buttons are pressed,
        // because each press steps from the values currently shown.
        AppTestSupport.idleUntil(() -> "26".equals(text(control, R.id.tv_air_angle))
                && "中".equals(text(control, R.id.tv_wind_speed_status)), WAIT);
        assertEquals("制冷", text(control, R.id.tv_air_mode_status));

        // The next mode after cooling is heating (4), the next speed after medium is high (3).
        control.findViewById(R.id.ib_mode).performClick();
        AppTestSupport.idleUntil(() -> unit(0).get("mode").getAsInt() == 4, WAIT);
        control.findViewById(R.id.ib_wind_speed).performClick();
        // The wait needs both the stub's stored speed 3 and the screen's label, since the label
        // changes only when the speed report comes back.
        AppTestSupport.idleUntil(() -> unit(0).get("windspeed").getAsInt() == 3
                && "高".equals(text(control, R.id.tv_wind_speed_status)), WAIT);
        assertEquals("制热", text(control, R.id.tv_air_mode_status));

        // Releasing the dial at progress 12 sets 28 °C.
        SeekArc seekArc = control.findViewById(R.id.air_seekArc);
        seekArc.setProgress(12);
        // The activity's release handler is called directly after setProgress, so it reads the new
        // progress when the dial is let go.
        control.onStopTrackingTouch(seekArc);
        AppTestSupport.idleUntil(() -> "28".equals(text(control, R.id.tv_air_angle)), WAIT);
        assertEquals(28, unit(0).get("temperature").getAsInt());
    }

    @Test
    public void theSpeedButtonSendsMediumToAUnitWithNoSpeedReported() {
        // Unit 0 is on but has no speed: it reports 0, which the screen does not know.
        unit(0).remove("windspeed");
        CentralAirControlActivity control = openControl("Living room", 0);
        AppTestSupport.idleUntil(() -> "26".equals(text(control, R.id.tv_air_angle)), WAIT);

        control.findViewById(R.id.ib_wind_speed).performClick();

        // has() is checked first because get() on a missing key returns null, and getAsInt on it
        // would throw.
        AppTestSupport.idleUntil(() -> unit(0).has("windspeed") && unit(0).get("windspeed").getAsInt() == 2, WAIT);
        assertEquals("中", text(control, R.id.tv_wind_speed_status));
    }

    @Test
    public void renamingAUnitShowsInTheTitleAndTheList() {
        CentralAirListActivity list = openList();
        // The list stays open while the control screen renames the unit, so the list's own update
        // can be checked afterwards.
        AppTestSupport.idleUntil(() -> shownNames(list).size() == 3, WAIT);
        CentralAirControlActivity control = openControl("Living room", 0);
        AppTestSupport.idleUntil(() -> "26".equals(text(control, R.id.tv_air_angle)), WAIT);

        // The title bar's right-hand button opens an InputDialog, which becomes Robolectric's
        // latest dialog.
        control.findViewById(R.id.tv_top_right).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Kitchen");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();

        AppTestSupport.idleUntil(() -> "Kitchen".equals(text(control, R.id.tv_top_title)), WAIT);
        // The new name replaces only unit 0's entry in the stub's name array; the other two keep
        // their places.
        assertEquals(Arrays.asList("Kitchen", "Master bedroom", "Study"), names(namesInCloud()));
        assertEquals(Arrays.asList("Kitchen", "Master bedroom", "Study"), shownNames(list));
    }

    @Test
    public void anErrorFromTheStandInReachesOnFailure() {
        // There is no unit 9: the stand-in answers the state request with code 100.
        openControl("Nine", 9);

        // The stub's error code 100 is shown in the failure toast.
        AppTestSupport.idleUntil(() -> "Request failed (100)".equals(ShadowToast.getTextOfLatestToast()), WAIT);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog opened for the failed request must be dismissed on failure too.
        assertFalse(loading.isShowing());
    }

    /**
     * Opens the list for airBean with the device's own name; setup() takes the activity through
     * create, start and resume, so its first requests are sent at once.
     */
    private CentralAirListActivity openList() {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("com.talvator.device_bean", airBean)
                .putExtra("com.talvator.device_name", airBean.getName());
        intent.setClassName("com.talvator.smart", CentralAirListActivity.class.getName());
        ActivityController<CentralAirListActivity> controller = Robolectric.buildActivity(CentralAirListActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Opens the control screen for one unit; the sum is fixed at 3, the stub's unit count, even
     * for a child id the stub does not have.
     */
    private CentralAirControlActivity openControl(String name, int childDeviceId) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("com.talvator.device_name", name)
                .putExtra("com.talvator.device_bean", airBean)
                .putExtra("com.talvator.central_air_child_device_id", childDeviceId)
                .putExtra("com.talvator.central_air_sum", 3);
        intent.setClassName("com.talvator.smart", CentralAirControlActivity.class.getName());
        ActivityController<CentralAirControlActivity> controller = Robolectric.buildActivity(CentralAirControlActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * The names live in airconditionNames under "<gateway bindid>/<device uuid>"; the returned
     * array is the stub's own, so removing from it edits the stub.
     */
    private JsonArray namesInCloud() {
        return cloud.state().getAsJsonObject("airconditionNames")
                .getAsJsonArray(cloud.state().getAsJsonObject("gateway").get("bindid").getAsString() + "/" + air.get("uuid").getAsString());
    }

    /**
     * Searches by childdeviceid rather than by array position, and fails the test if no unit has
     * that id.
     */
    private JsonObject unit(int childDeviceId) {
        for (JsonElement unit : air.getAsJsonArray("childdevices")) {
            if (unit.getAsJsonObject().get("childdeviceid").getAsInt() == childDeviceId) {
                return unit.getAsJsonObject();
            }
        }
        throw new AssertionError("no unit " + childDeviceId);
    }

    private static List<String> names(JsonArray array) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array) {
            names.add(e.getAsString());
        }
        return names;
    }

    /**
     * Builds each row from the adapter with no recycled view and reads its name label; an empty
     * adapter gives an empty list.
     */
    private static List<String> shownNames(CentralAirListActivity list) {
        ListView lv = list.findViewById(R.id.lv_central_air);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_central_air_name)).getText().toString());
        }
        return names;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
