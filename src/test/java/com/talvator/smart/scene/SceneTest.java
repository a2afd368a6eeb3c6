/*
 * Robolectric tests of the scene editor's manual, timed and device-triggered scenes, of a security
 * action and of refused saves. Each saved scene is checked against the cloud state. setUp signs
 * in, builds MainActivity and waits until the home fragment has devices and the cloud has a
 * gateway session, then builds an empty editor. Robolectric does not launch child activities, so
 * each helper takes the intent the editor or execution screen started and builds that activity
 * itself. save taps the editor's top-right action and waits for the editor to finish, and find
 * searches one named array of the cloud state.
 */
package com.talvator.smart.scene;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.AppTestSupport;
import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.smart.AddSceneActivity;
import com.talvator.smart.view.activity.smart.ExecutionActionActivity;
import com.talvator.smart.view.activity.smart.PerformScenesActivity;
import com.talvator.smart.view.activity.smart.PerformSecurityActivity;
import com.talvator.smart.view.activity.smart.TimingStartActivity;
import com.talvator.smart.view.fragment.ScenesDeviceListFragment;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    /**
     * Device uuids compared with the uuid or deviceuid fields of saved tasks and scene members.
     */
    private static final String SENSOR = "00158D0002C4D9E101";
    private static final String SWITCH = "00158D0001A3B2C401";
    private static final String CCT_LAMP = "00178801030B4C5D0B";

    /**
     * Keeps the main screen alive so that its scene shortcuts can show saved scenes.
     */
    private ActivityController<MainActivity> main;
    private AddSceneActivity editor;
    /** Execution screens opened; a finished one keeps its EventBus subscription until destroyed. */
    private final List<ActivityController<ExecutionActionActivity>> screens = new ArrayList<>();

    /** Signed in as the stand-in account, its gateway connected, the home's devices loaded. */
    @Before
    public void setUp() {
        AppTestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Reads MyApplication's static home fragment. The device list and the gateway session must
        // be ready before the execution screens can list devices or read live state.
        AppTestSupport.idleUntil(() -> !MyApplication.mHomeFragment.mDeviceBeanList.isEmpty()
                && AppTestSupport.cloud().sessions() > 0, 10_000);
        // Built without extras, so the editor starts an empty scene.
        editor = Robolectric.buildActivity(AddSceneActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTestSupport.idleMain();
        // Destroys every execution screen, including finished ones, before the main screen.
        for (ActivityController<ExecutionActionActivity> screen : screens) {
            screen.destroy();
        }
        main.pause().stop().destroy();
        AppTestSupport.idleMain();
    }

    @Test
    public void manualSceneFromSwitchAndLampCarriesLiveBrightness() {
        type(editor, R.id.et_scene_name, "Evening");
        ExecutionActionActivity actions = addAction(ExecutionActionActivity.SHOW_TYPE_MANUAL);
        check(actions, "Hall switch 1");
        check(actions, "CCT lamp");
        tap(actions, R.id.tv_top_right);
        // Confirming the device choice closes the execution screen.
        assertTrue(actions.isFinishing());
        // the lamp comes after its live state is read
        AppTestSupport.idleUntil(() -> actionLines().size() == 2, 10_000);

        save();
        JsonObject scene = scene("Evening");
        assertEquals(2, scene.getAsJsonArray("sceneMembers").size());
        JsonObject lamp = member(scene, CCT_LAMP);
        // The lamp's saved brightness 150 and ct 300 come from its live state read before saving.
        // The switch is saved with onoff 1.
        assertEquals(150, lamp.get("brightness").getAsInt());
        assertEquals(300, lamp.get("ct").getAsInt());
        assertEquals(1, member(scene, SWITCH).get("onoff").getAsInt());
        // the home's scene notice listener reloads the shortcuts (newest first)
        TextView shortcut = main.get().findViewById(R.id.ll_home_scene_1).findViewById(R.id.tv_home_scene_name);
        AppTestSupport.idleUntil(() -> "Evening".equals(shortcut.getText().toString()), 10_000);
    }

    @Test
    public void timedSceneAddsItsTimerTask() {
        type(editor, R.id.et_scene_name, "Wake up");
        tap(editor, R.id.rb_start_timing);
        // Captures the intent the timing screen was started with, so its result can be routed back
        // to the editor.
        ShadowActivity.IntentForResult forResult = shadowOf(editor).getNextStartedActivityForResult();
        // Positions 7 and 30 of the hour and minute lists give the 07:30 asserted below.
        TimingStartActivity timing = Robolectric.buildActivity(TimingStartActivity.class, forResult.intent).setup().get();
        ((ListView) timing.findViewById(R.id.wlv_hour)).performItemClick(null, 7, 7);
        ((ListView) timing.findViewById(R.id.wlv_minute)).performItemClick(null, 30, 30);
        // Week buttons 0 and 2 show as "Mon Wed".
        tap(timing, R.id.tv_week_0);
        tap(timing, R.id.tv_week_2);
        assertEquals("Mon Wed", text(timing, R.id.tv_week_select));
        tap(timing, R.id.tv_top_right);
        assertEquals(Activity.RESULT_OK, shadowOf(timing).getResultCode());
        // Hands the timing screen's result intent back to the editor, as if the framework had
        // returned it.
        shadowOf(editor).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(timing).getResultIntent());
        assertEquals("At 07:30, Mon Wed", text(editor, R.id.tv_start_detail));

        ExecutionActionActivity actions = addAction(ExecutionActionActivity.SHOW_TYPE_TIMING);
        check(actions, "Hall switch 1");
        tap(actions, R.id.tv_top_right);
        AppTestSupport.idleUntil(() -> actionLines().size() == 1, 10_000);

        save();
        JsonObject task = task("sceneID", scene("Wake up").get("sceneID").getAsString());
        assertEquals("07:30", task.get("time").getAsString());
        // The week string has one character per day, and characters 0 and 2 are set to match the
        // tapped buttons 0 and 2.
        assertEquals("1010000", task.get("week").getAsString());
    }

    @Test
    public void deviceLinkageRunsAScene() {
        type(editor, R.id.et_scene_name, "Door opens");
        tap(editor, R.id.rb_start_device);
        // Choosing a device start fills in the door sensor without any further picking, and the
        // saved task must carry SENSOR's uuid.
        assertEquals("When Balcony door sensor reports", text(editor, R.id.tv_start_detail));
        pickScene(addAction(ExecutionActionActivity.SHOW_TYPE_EQUIPMENT_LINKAGE), "Away");
        assertEquals("[Perform scene: Away]", actionLines().toString());

        save();
        JsonObject task = task("taskName", "Door opens");
        assertEquals(SENSOR, task.get("uuid").getAsString());
        // The task refers to the picked scene by its sceneID.
        assertEquals(2, task.get("sceneID").getAsInt());
    }

    @Test
    public void manualSceneArmsWhenStartedFromItsShortcut() {
        type(editor, R.id.et_scene_name, "Guard");
        ExecutionActionActivity actions = addAction(ExecutionActionActivity.SHOW_TYPE_MANUAL);
        check(actions, "Hall switch 1");
        // Opens the security action screen. Tapping arm there finishes the execution screen as
        // well and adds "Security: Arm" as an action line.
        tap(actions, R.id.miv_perform_a_security);
        PerformSecurityActivity security = Robolectric.buildActivity(PerformSecurityActivity.class,
                shadowOf(actions).getNextStartedActivity()).setup().get();
        tap(security, R.id.miv_security_arm);
        assertTrue(actions.isFinishing());
        assertEquals("[Hall switch 1, Security: Arm]", actionLines().toString());

        save();
        TextView shortcut = main.get().findViewById(R.id.ll_home_scene_1).findViewById(R.id.tv_home_scene_name);
        AppTestSupport.idleUntil(() -> "Guard".equals(shortcut.getText().toString()), 10_000);
        main.get().findViewById(R.id.ll_home_scene_1).performClick();
        AppTestSupport.idleUntil(() -> "Guard started".equals(ShadowToast.getTextOfLatestToast()), 10_000);
        // Starting the scene from its shortcut sets the defensestatus of defense "1" to 1.
        assertEquals(1, find("defenses", "id", "1").get("defensestatus").getAsInt());
    }

    @Test
    public void saveIsRefusedWithoutNameOrAction() {
        tap(editor, R.id.tv_top_right);
        assertEquals("Please enter a scene name", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_scene_name, "Empty");
        tap(editor, R.id.tv_top_right);
        assertEquals("Please add at least one action", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleMain();
        assertFalse(editor.isFinishing());
        // Neither refused save reached the cloud: the scene count is unchanged.
        assertEquals(2, AppTestSupport.cloud().state().getAsJsonArray("scenes").size());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the editor's add button and opens the execution screen it asks for. */
    private ExecutionActionActivity addAction(String showType) {
        tap(editor, R.id.btn_add_action);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        // The editor's start mode decides which show type it asks for.
        assertEquals(showType, intent.getStringExtra(ExecutionActionActivity.SHOW_TYPE));
        // Keeps the controller so that tearDown can destroy the screen.
        screens.add(Robolectric.buildActivity(ExecutionActionActivity.class, intent).setup());
        ExecutionActionActivity actions = screens.get(screens.size() - 1).get();
        AppTestSupport.idleMain();
        return actions;
    }

    /** Ticks the device's check box in the execution screen's device page. */
    private void check(ExecutionActionActivity actions, String name) {
        ScenesDeviceListFragment page = null;
        // Uses the last ScenesDeviceListFragment found. If there is none, page stays null and the
        // assertion below throws.
        for (Fragment f : actions.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScenesDeviceListFragment) {
                page = (ScenesDeviceListFragment) f;
            }
        }
        assertNotNull(page.adapter);
        List<SmartScenesItemBean> items = page.adapter.getDeviceItemBeans();
        for (int i = 0; i < items.size(); i++) {
            // Clicks by list position; the item at that position must then be selected.
            if (name.equals(items.get(i).getName())) {
                ((ListView) page.getView()).performItemClick(null, i, i);
                assertTrue(items.get(i).isSelect());
                return;
            }
        }
        // Reached only when no item has the name.
        throw new AssertionError("no device " + name);
    }

    /** "Perform a manual scene" in the execution screen, then the named scene. */
    private void pickScene(ExecutionActionActivity actions, String name) {
        tap(actions, R.id.miv_perform_a_manual_scenario);
        PerformScenesActivity scenes = Robolectric.buildActivity(PerformScenesActivity.class,
                shadowOf(actions).getNextStartedActivity()).setup().get();
        ListView list = scenes.findViewById(R.id.lv_perform_scenes);
        // The list adapter may be set later, so the loop waits for it.
        AppTestSupport.idleUntil(() -> list.getAdapter() != null, 10_000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compares adapter items with the name and clicks every match. Picking must finish
            // both the scenes screen and the execution screen.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(scenes.isFinishing());
        assertTrue(actions.isFinishing());
    }

    private void save() {
        tap(editor, R.id.tv_top_right);
        // Saving makes server round trips, so the wait is longer here.
        AppTestSupport.idleUntil(() -> editor.isFinishing(), 15_000);
        assertEquals("Scene saved", ShadowToast.getTextOfLatestToast());
    }

    private List<String> actionLines() {
        ListAdapter adapter = ((ListView) editor.findViewById(R.id.lv_scene_actions)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Expects the action list adapter's items to be plain strings.
            lines.add((String) adapter.getItem(i));
        }
        return lines;
    }

    private static JsonObject scene(String name) {
        return find("scenes", "sceneName", name);
    }

    private static JsonObject task(String key, String value) {
        return find("tasks", key, value);
    }

    private static JsonObject member(JsonObject scene, String uuid) {
        for (JsonElement e : scene.getAsJsonArray("sceneMembers")) {
            if (uuid.equals(e.getAsJsonObject().get("deviceuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no member " + uuid);
    }

    private static JsonObject find(String list, String key, String value) {
        for (JsonElement e : AppTestSupport.cloud().state().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            // Objects without the key are skipped. Values are compared through getAsString, so a
            // numeric sceneID such as 2 matches the string "2".
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        throw new AssertionError("no " + list + " with " + key + " " + value);
    }

    private static void tap(Activity activity, int id) {
        // Idles after the click so that posted work and started activities are recorded before the
        // caller checks.
        activity.findViewById(id).performClick();
        AppTestSupport.idleMain();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // Returns the view's current text as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
