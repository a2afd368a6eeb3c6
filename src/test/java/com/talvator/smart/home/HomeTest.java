/*
 * Robolectric tests of the main screen after AppTestSupport.signIn(), each comparing what
 * MainActivity shows against the JSON state that the signed-in cloud returns. setUp waits until
 * the room tabs and the scene shortcuts have loaded, so every test starts on a settled screen. The
 * tests then tap shortcuts, the room dialog or the add-device button and wait for the screen to
 * follow. The helpers read a tab's device grid by selecting that page in the ViewPager and
 * building each adapter item view.
 */
package com.talvator.smart.home;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.AppTestSupport;
import com.talvator.smart.R;
import com.talvator.smart.view.activity.MainActivity;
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
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen against the stand-in cloud, signed in to its demo home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Cloud state that gives the expected names. emptyRoomNameIsRefused reads it again after
     * acting, to check that nothing was added.
     */
    private JsonObject state;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        state = AppTestSupport.signIn().state();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // One "all devices" tab plus one tab per group is expected. With the single group that
        // addingARoomAddsItsTab relies on, this waits for 2 tabs, and also for the scene loading
        // bar to be GONE.
        AppTestSupport.idleUntil(() -> tabs().getTabCount() == 1 + state.getAsJsonArray("groups").size()
                && activity.findViewById(R.id.pb_scene_loading).getVisibility() == View.GONE, 10000);
    }

    @After
    public void tearDown() {
        // Ends the activity's lifecycle, then idles the main looper so that work posted during
        // destroy runs inside this test.
        controller.pause().stop().destroy();
        AppTestSupport.idleMain();
    }

    @Test
    public void homeShowsFamilyScenesAndRoomTabs() {
        // Uses the first home of the first account, whose homename must appear on the family
        // label.
        JsonObject home = state.getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("homes").get(0).getAsJsonObject();
        assertEquals(home.get("homename").getAsString(), text(R.id.tv_home_family));

        // The SDK hands the scenes over in reverse order; the first four are the shortcuts.
        List<String> scenes = names(state.getAsJsonArray("scenes"), "sceneName");
        // After reversal, scene i belongs to shortcut i. With 2 scenes, for example, shortcuts 3
        // and 4 fall into the else branch and must be INVISIBLE rather than GONE.
        Collections.reverse(scenes);
        int[] shortcuts = {R.id.ll_home_scene_1, R.id.ll_home_scene_2, R.id.ll_home_scene_3, R.id.ll_home_scene_4};
        for (int i = 0; i < shortcuts.length; i++) {
            View shortcut = activity.findViewById(shortcuts[i]);
            if (i < scenes.size()) {
                assertEquals(View.VISIBLE, shortcut.getVisibility());
                assertEquals(scenes.get(i), ((TextView) shortcut.findViewById(R.id.tv_home_scene_name)).getText().toString());
            } else {
                assertEquals(View.INVISIBLE, shortcut.getVisibility());
            }
        }

        assertEquals(activity.getString(R.string.all_devices), tabs().getTabAt(0).getText().toString());
        // Tab 0 must list every device, in the same order as the state's devices array.
        assertEquals(names(state.getAsJsonArray("devices"), "name"), shownDevices(0));
        assertTrue(shownStates(0).contains("Garage light: Offline · Off"));
        assertTrue(shownStates(0).contains("Central air: Online · On"));

        JsonObject group = state.getAsJsonArray("groups").get(0).getAsJsonObject();
        assertEquals(group.get("groupName").getAsString(), tabs().getTabAt(1).getText().toString());
        // Resolves each group member to a device name by matching the device uuid to the member's
        // deviceuid, keeping groupMembers order. A member with no matching device adds nothing, so
        // the lists would differ.
        List<String> members = new ArrayList<>();
        for (JsonElement m : group.getAsJsonArray("groupMembers")) {
            for (JsonElement d : state.getAsJsonArray("devices")) {
                if (d.getAsJsonObject().get("uuid").equals(m.getAsJsonObject().get("deviceuid"))) {
                    members.add(d.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        assertEquals(members, shownDevices(1));
    }

    @Test
    public void shortcutStartsItsScene() {
        // "Away" turns the colour lamp off; the gateway reports it and the grid follows.
        assertEquals("Away", ((TextView) activity.findViewById(R.id.ll_home_scene_1).findViewById(R.id.tv_home_scene_name)).getText().toString());
        // Precondition: the lamp is on before the scene runs, so the later Off can only come from
        // the scene.
        assertTrue(shownStates(0).contains("Colour lamp: Online · On"));

        activity.findViewById(R.id.ll_home_scene_1).performClick();

        AppTestSupport.idleUntil(() -> "Away started".equals(ShadowToast.getTextOfLatestToast()), 10000);
        AppTestSupport.idleUntil(() -> shownStates(0).contains("Colour lamp: Online · Off"), 10000);
    }

    @Test
    public void addingARoomAddsItsTab() {
        activity.findViewById(R.id.tv_home_room_add).performClick();
        // The tap opens the room dialog, so the latest dialog is that InputDialog.
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.getEditText().setText("Bedroom");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();

        // Three tabs means all devices, the existing group and the new room. The new room's tab is
        // therefore at index 2.
        AppTestSupport.idleUntil(() -> tabs().getTabCount() == 3, 10000);
        assertEquals("Bedroom", tabs().getTabAt(2).getText().toString());
        assertEquals(activity.getString(R.string.request_succeed), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A freshly added room has no members, so its grid is empty.
        assertEquals(Collections.emptyList(), shownDevices(2));
    }

    @Test
    public void addedDeviceShowsUp() {
        int before = shownDevices(0).size();
        // Takes the first pending device, which the add action is expected to bring in.
        String joining = state.getAsJsonArray("pending").get(0).getAsJsonObject().get("name").getAsString();

        page(0).findViewById(R.id.tv_home_device_add).performClick();

        // Waits for exactly one more item; a second new device would make this wait time out.
        AppTestSupport.idleUntil(() -> shownDevices(0).size() == before + 1, 10000);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.home_device_add_open)));
        assertTrue(shownDevices(0).contains(joining));
    }

    @Test
    public void emptyRoomNameIsRefused() {
        int groups = state.getAsJsonArray("groups").size();
        activity.findViewById(R.id.tv_home_room_add).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // Whitespace only must count as empty, not as a name.
        dialog.getEditText().setText("   ");
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        // Only idles, since nothing should happen. The dialog must stay open and both the tab
        // count and the state's groups must stay the same.
        AppTestSupport.idleMain();

        assertEquals(activity.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(1 + groups, tabs().getTabCount());
        assertEquals(groups, state.getAsJsonArray("groups").size());
    }

    private TabLayout tabs() {
        return activity.findViewById(R.id.tab_rooms);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The page of tab i, selected first so that its view exists. */
    private View page(int tab) {
        ViewPager pager = activity.findViewById(R.id.vp_pager);
        // Switches without animation, then idles so that the page's fragment gets its view created
        // before getView is read.
        pager.setCurrentItem(tab, false);
        AppTestSupport.idleMain();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private List<View> items(int tab) {
        GridView grid = page(tab).findViewById(R.id.dgv_device_list);
        List<View> items = new ArrayList<>();
        // Builds every item with a null convertView, so the result comes from the adapter's
        // current data and not from recycled on-screen rows.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(grid.getAdapter().getView(i, null, grid));
        }
        return items;
    }

    private List<String> shownDevices(int tab) {
        List<String> names = new ArrayList<>();
        for (View item : items(tab)) {
            names.add(((TextView) item.findViewById(R.id.tv_device_name)).getText().toString());
        }
        return names;
    }

    /** "name: state" of each device shown on tab i. */
    private List<String> shownStates(int tab) {
        List<String> states = new ArrayList<>();
        for (View item : items(tab)) {
            // Joins name and state, as in "Colour lamp: Online · On".
            states.add(((TextView) item.findViewById(R.id.tv_device_name)).getText() + ": "
                    + ((TextView) item.findViewById(R.id.tv_device_state)).getText());
        }
        return states;
    }

    private static List<String> names(JsonArray array, String key) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : array) {
            // Keeps array order. An element missing the key makes get return null, and getAsString
            // then throws.
            names.add(e.getAsJsonObject().get(key).getAsString());
        }
        return names;
    }
}
