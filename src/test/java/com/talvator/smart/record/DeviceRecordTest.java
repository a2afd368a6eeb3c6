/*
 * Robolectric tests of the device record screen, opened on a door sensor or door lock taken from
 * the signed-in cloud's state. open builds the activity from a DeviceBean and name extras, and
 * rows reads the ListView adapter's maps through their "time" and "text" keys. Each test first
 * waits for the device's initial records, then checks period search, validation of the period
 * fields, or records pushed by cloud.report or a remote unlock. controller and activity always
 * hold the most recently opened screen, which tearDown destroys.
 */
package com.talvator.smart.record;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.AppTestSupport;
import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.stub.CloudStub;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * The device record screen against the stand-in, signed in to its demo home.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRecordTest {

    /**
     * Limit passed to every idleUntil in this class.
     */
    private static final long WAIT = 10000;

    private CloudStub cloud;
    private ActivityController<DeviceRecordActivity> controller;
    private DeviceRecordActivity activity;

    @Before
    public void setUp() {
        // Signs in anew for each test and keeps the cloud for its state and for report.
        cloud = AppTestSupport.signIn();
    }

    @After
    public void tearDown() {
        // A test may end without having opened a screen, leaving controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppTestSupport.idleMain();
    }

    @Test
    public void showsTheLatestRecords() {
        open("doorsensor");

        // The sensor's three records, newest first.
        AppTestSupport.idleUntil(() -> rows().size() == 3, WAIT);
        // The texts are shown newest first, matching the order of the initial records.
        assertEquals(Arrays.asList("0001", "0000", "0001"), texts());
        // Formats with the default locale and time zone, so the expectation is built the same way
        // as the screen's text.
        assertEquals(time(1766037600L), rows().get(0).get("time"));
    }

    @Test
    public void searchesAPeriod() {
        open("doorsensor");
        AppTestSupport.idleUntil(() -> rows().size() == 3, WAIT);

        // The period runs from 1765951200 to 1765951500, which is 300 seconds or five minutes
        // apart. The newest of the two rows found has the end time itself, so the end minute is
        // included.
        type(R.id.et_record_start, minute(1765951200L));
        type(R.id.et_record_end, minute(1765951500L));
        activity.findViewById(R.id.btn_record_search).performClick();

        AppTestSupport.idleUntil(() -> rows().size() == 2, WAIT);
        assertEquals(Arrays.asList("0000", "0001"), texts());
        assertEquals(time(1765951500L), rows().get(0).get("time"));
    }

    @Test
    public void aLiveAlarmIsAddedAtTheTop() {
        JsonObject sensor = open("doorsensor");
        AppTestSupport.idleUntil(() -> rows().size() == 3, WAIT);

        // The balcony door opens: zone status bit 0.
        cloud.report(sensor.get("uuid").getAsString(), 0x0500, 0x0080, "0001");

        // The expected text is built from the same string resource the screen uses, with the
        // arguments 1, 0, 0.
        String alarm = activity.getString(R.string.record_alarm, 1, 0, 0);
        // Four rows means the three initial records plus the alarm. It must sit at index 0, the
        // top.
        AppTestSupport.idleUntil(() -> rows().size() == 4 && alarm.equals(texts().get(0)), WAIT);
    }

    @Test
    public void anUnlockRecordIsAddedAtTheTop() {
        JsonObject lock = open("doorlock");
        AppTestSupport.idleUntil(() -> rows().size() == 1, WAIT);

        List<DeviceInfo> devs = new ArrayList<>();
        // Builds the unlock request from the lock's uuid and the password stored in its state
        // entry.
        devs.add(new DeviceInfo().setUuid(lock.get("uuid").getAsString()).setValue(lock.get("password").getAsString()));
        TalvaTorSdk.getDeviceInstance().unlockWithHomeLock(devs, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... str) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Any SDK error fails the test with the error code and message.
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        });

        // The stand-in's remote unlock reports result 0 with the text "remote".
        String unlocked = activity.getString(R.string.record_unlock, 0, "remote");
        AppTestSupport.idleUntil(() -> rows().size() == 2 && unlocked.equals(texts().get(0)), WAIT);
    }

    @Test
    public void aClosedSensorScreenTakesNoMoreAlarms() {
        // The sensor screen starts with 3 records, and the report is the same one as in
        // aLiveAlarmIsAddedAtTheTop.
        closedScreenTakesNoMore("doorsensor", 3, 0x0500, 0x0080, "0001");
    }

    @Test
    public void aClosedLockScreenTakesNoMoreLockRecords() {
        // The lock screen starts with 1 record and is sent a report with cid 0x0009 and aid
        // 0xF0F5.
        closedScreenTakesNoMore("doorlock", 1, 0x0009, 0xF0F5, "0002030000");
    }

    /**
     * Opens the device's record screen, closes it, opens it again and lets the device report: only
     * the open screen adds the record.
     */
    private void closedScreenTakesNoMore(String devicetype, int records, int cid, int aid, String value) {
        open(devicetype);
        AppTestSupport.idleUntil(() -> rows().size() == records, WAIT);
        // Keeps the first screen so that its list can be read after it is destroyed.
        DeviceRecordActivity closed = activity;
        // Destroys the first screen before the second opens, so only the second one is alive when
        // the report arrives.
        controller.pause().stop().destroy();
        // Opening again replaces controller and activity with the new screen.
        String uuid = open(devicetype).get("uuid").getAsString();
        AppTestSupport.idleUntil(() -> rows().size() == records, WAIT);

        cloud.report(uuid, cid, aid, value);

        // Waiting for the open screen to add the record ensures the report was delivered before
        // the closed screen is checked.
        AppTestSupport.idleUntil(() -> rows().size() == records + 1, WAIT);
        // Points the helpers at the destroyed screen, so rows() reads its adapter.
        activity = closed;
        assertEquals(records, rows().size());
    }

    @Test
    public void refusesAnEmptyFieldAndAnEndBeforeTheStart() {
        open("doorsensor");
        AppTestSupport.idleUntil(() -> rows().size() == 3, WAIT);

        // Only the start field is filled, so the empty-field toast is expected.
        type(R.id.et_record_start, minute(1765951500L));
        activity.findViewById(R.id.btn_record_search).performClick();
        assertEquals(activity.getString(R.string.record_period_empty), ShadowToast.getTextOfLatestToast());

        // The end is now 300 seconds before the start, so the order toast is expected instead.
        type(R.id.et_record_end, minute(1765951200L));
        activity.findViewById(R.id.btn_record_search).performClick();
        assertEquals(activity.getString(R.string.record_period_order), ShadowToast.getTextOfLatestToast());

        // The list still has the 3 initial rows, so neither refused search replaced them.
        AppTestSupport.idleMain();
        assertEquals(3, rows().size());
    }

    /** Opens the record screen of the stand-in's device of this type and returns the device. */
    private JsonObject open(String devicetype) {
        // If several devices have the type, the last one is used. If none has it, device stays
        // null, Gson returns null and getName throws.
        JsonObject device = null;
        for (JsonElement d : cloud.state().getAsJsonArray("devices")) {
            if (devicetype.equals(d.getAsJsonObject().get("devicetype").getAsString())) {
                device = d.getAsJsonObject();
            }
        }
        DeviceBean deviceBean = new Gson().fromJson(device, DeviceBean.class);
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .putExtra("com.talvator.device_bean", deviceBean)
                .putExtra("com.talvator.device_name", deviceBean.getName());
        // Sets the explicit component that Robolectric builds the activity from.
        intent.setClassName("com.talvator.smart", DeviceRecordActivity.class.getName());
        controller = Robolectric.buildActivity(DeviceRecordActivity.class, intent).setup();
        activity = controller.get();
        return device;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> rows() {
        ListView lv = activity.findViewById(R.id.lv_device_record);
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add((Map<String, String>) lv.getAdapter().getItem(i));
        }
        return rows;
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Map<String, String> row : rows()) {
            texts.add(row.get("text"));
        }
        return texts;
    }

    private static String time(long seconds) {
        // Converts seconds to milliseconds and formats to the full second, like the rows' "time"
        // values.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** The period field's format; the stand-in's records fall on whole minutes. */
    private static String minute(long seconds) {
        // Formats to the minute, as the period fields expect.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
