/*
 * Drives the app inside a Robolectric test as an interactive session. run launches the manifest's
 * launcher activity, then reads one command per stdin line and acts on the top window; most
 * commands end with settle and printScreen. settle runs main-looper work, opens activities the app
 * starts and removes finished ones, keeping stack and requestCodes in step with the app's own
 * navigation. find, row, tap and touch locate and act on views in the top dialog or activity.
 */
package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app the way a phone would (started by StartApp, not by Surefire): the manifest's
 * Application and launcher activity, against the stand-in cloud. Prints the screen, then obeys
 * stdin lines: tap ID [N] | touch ID X Y | type ID TEXT | back | wait MS | screen | shot FILE | device UUID CID AID HEX | quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** Held so that the level sticks (JUL keeps loggers weakly). */
    private static final Logger SERVER_LOG = Logger.getLogger("okhttp3.mockwebserver.MockWebServer");

    /**
     * Controllers of the open activities, top first; only the top one is resumed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Request codes of activities started for a result, keyed by the started activity, so its
     * result can go back to the activity beneath it when it finishes.
     */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /**
     * Keeps a toast that is still the latest from being printed again with every screen.
     */
    private String lastToast;

    @Test
    public void run() throws Exception {
        // Quiets the mock web server's logger below warnings for the whole run.
        SERVER_LOG.setLevel(Level.WARNING);
        AppTestSupport.cloud();
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(300);
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        // The loop also stops once every activity has finished, since nothing is left to act on.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            // The limit of 3 keeps spaces in the last field: "type et_name Living room" gives the
            // id et_name and the text "Living room".
            String[] parts = line.trim().split(" ", 3);
            String command = parts[0];
            if (command.isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (command.equals("quit")) {
                break;
            } else if ((command.equals("tap") || command.equals("type")) && parts.length > 1) {
                boolean tap = command.equals("tap");
                View view = find(parts[1], 1);
                // For a list, N is a 1-based row: "tap lv_scenes_device 2" taps the row at
                // position 1. For other views, N picks the N-th view with that id.
                if (view instanceof AdapterView && tap && parts.length > 2) {
                    view = row((AdapterView<?>) view, Integer.parseInt(parts[2]) - 1);
                } else if (view != null && tap && parts.length > 2) {
                    view = find(parts[1], Integer.parseInt(parts[2]));
                }
                // type on a missing view or on a view that is not a TextView does nothing; type
                // with no text clears the field.
                if (view != null && tap) {
                    tap(view);
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(parts.length > 2 ? parts[2] : "");
                }
            } else if (command.equals("touch") && parts.length > 2) {
                View view = find(parts[1], 1);
                String[] at = parts[2].split(" ");
                if (view != null) {
                    // X and Y are percentages of the view's size: on a 200×200 view, 50 0 touches
                    // (100, 0), the top centre.
                    touch(view, view.getWidth() * Float.parseFloat(at[0]) / 100, view.getHeight() * Float.parseFloat(at[1]) / 100);
                }
            } else if (command.equals("back")) {
                // A showing dialog takes the back press first, as it would on a phone.
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    stack.peek().get().onBackPressed();
                }
            } else if (command.equals("wait") && parts.length > 1) {
                long ms = Long.parseLong(parts[1]);
                settle(ms);
                // settle waits in real time for work to stop; idleFor then moves the looper's
                // clock ahead by ms, so delayed messages due in that span run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            } else if (command.equals("device") && parts.length > 2) {
                // the gateway's part: a device of the stand-in reports by itself, `device UUID CID AID HEX`
                String[] report = parts[2].split(" ");
                // Integer.decode takes decimal or 0x-prefixed values, e.g. 0x1F is 31; HEX is
                // passed on unchanged.
                AppTestSupport.cloud().report(parts[1], Integer.decode(report[0]), Integer.decode(report[1]), report[2]);
            } else if (command.equals("shot") && parts.length > 1) {
                shot(new File(parts[1]));
                continue;
            } else if (!command.equals("screen")) {
                System.out.println("commands: tap ID [N] | touch ID X Y | type ID TEXT | back | wait MS | screen | shot FILE | device UUID CID AID HEX | quit");
                continue;
            }
            settle(600);
            printScreen();
        }
        if (stack.isEmpty()) {
            System.out.println("(the app has closed)");
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component, because the class is loaded by that name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            // The old top is paused and stopped so that only the new top is resumed, as settle
            // expects when it finishes activities.
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Runs main-thread work (network callbacks included) until nothing new has come for quietMs
     * (10 s more at most), following started activities and dropping finished ones.
     */
    private void settle(long quietMs) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // last marks the latest time work or navigation happened, and end caps the wait at quietMs
        // plus 10 s. Example: with quietMs 600 and work arriving every 100 ms, the loop stops
        // after about 10.6 s.
        long last = System.currentTimeMillis();
        long end = last + quietMs + 10_000;
        looper.idle();
        while (System.currentTimeMillis() - last < quietMs && System.currentTimeMillis() < end) {
            // Sleeping in real time lets background threads, such as network calls, post their
            // callbacks to the main looper.
            Thread.sleep(20);
            if (!looper.isIdle()) {
                looper.idle();
                last = System.currentTimeMillis();
            }
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Read from the current top before open pushes the new activity. A request code is
                // kept only when it is not negative and the for-result intent matches the started
                // one.
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(stack.peek().get()).peekNextStartedActivityForResult();
                open(next);
                if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next)) {
                    requestCodes.put(stack.peek().get(), forResult.requestCode);
                }
                last = System.currentTimeMillis();
            }
            // Loops over a copy because finished controllers are removed from the stack inside the
            // loop.
            for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
                if (c.get().isFinishing()) {
                    // only the top one is resumed; those below were paused and stopped in open()
                    boolean top = c == stack.peek();
                    Integer requestCode = requestCodes.remove(c.get());
                    stack.remove(c);
                    (top ? c.pause().stop() : c).destroy();
                    if (top && !stack.isEmpty() && requestCode != null) {
                        // The result is delivered before the activity beneath restarts and
                        // resumes, the same order the platform uses.
                        shadowOf(stack.peek().get()).callOnActivityResult(requestCode, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                    }
                    if (top && !stack.isEmpty()) {
                        stack.peek().restart().resume();
                    }
                    last = System.currentTimeMillis();
                }
            }
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog, so a dialog opened over another wins;
        // dismissed dialogs are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The top-most window: a showing dialog, else the current activity. */
    private View root() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : stack.peek().get().getWindow().getDecorView();
    }

    /** The n-th visible view with that id (list rows repeat their ids), in screen order. */
    private View find(String name, int n) {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Looks the id up in the app first, then among the platform's ids. An id of 0 means there
        // is no such id, and n counts from 1.
        int id = res.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = res.getIdentifier(name, "id", "android"); // rows of plain list layouts: text1
        }
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        if (id == 0 || found.size() < n) {
            System.out.println("no view " + name + (n > 1 ? " " + n : "") + " on this screen");
            return null;
        }
        return found.get(n - 1);
    }

    private void collect(View view, int id, List<View> found) {
        // Invisible and gone views are skipped along with their children, so hidden views can be
        // neither found nor tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The row at that position of a list, scrolled into view as a finger would. */
    private View row(AdapterView<?> list, int position) {
        // setSelection only asks for a layout; layOut runs it so that the row's child view exists.
        // The child index is relative to the first visible row: position 5 with row 3 first
        // visible is child 2.
        list.setSelection(position);
        layOut(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            System.out.println("no row " + (position + 1) + " in this list");
        }
        return row;
    }

    /** Runs the layout asked for since the last frame, in the view's place, as the next frame would. */
    private static void layOut(View view) {
        // Exact specs at the current size and bounds at the current position, so pending layout
        // requests take effect without moving or resizing the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** A view inside a list or grid row taps its row, as a finger on the row would. */
    private void tap(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            // The first ancestor whose parent is an AdapterView is the row. performItemClick runs
            // the list's OnItemClickListener for it, e.g. the toggle in ScenesDeviceListFragment.
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** A finger put down at x, y (the view's own pixels) and lifted there 100 ms later. */
    private void touch(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        // idleFor moves the looper's clock ahead 100 ms and runs whatever falls due, so the up
        // event carries a later time than the down event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    private void printScreen() {
        String toast = ShadowToast.getTextOfLatestToast();
        // Only a new toast text is printed; the same text shown twice in a row prints once.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        if (stack.isEmpty()) {
            return;
        }
        Dialog dialog = topDialog();
        System.out.println("== " + stack.peek().get().getClass().getSimpleName() + (dialog != null ? " (dialog)" : "") + " ==");
        View root = root();
        layOut(root); // a pager adds its pages in the layout
        print(root, "");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder(indent);
        sb.append(idName(view.getId())).append(' ').append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            boolean hidden = tv.getTransformationMethod() instanceof PasswordTransformationMethod;
            // Password fields print one star per character: "abc" prints "***".
            sb.append(" \"").append(hidden ? tv.getText().toString().replaceAll(".", "*") : tv.getText()).append('"');
            if (tv.length() == 0 && tv.getHint() != null) {
                sb.append(" hint=\"").append(tv.getHint()).append('"');
            }
        }
        if (view instanceof Checkable) {
            sb.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        }
        if (!view.isEnabled()) {
            sb.append(" disabled");
        }
        System.out.println(sb);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(int id) {
        try {
            // NO_ID prints as -, and an id with no resource name, such as one set in code, prints
            // as # and hex.
            return id == View.NO_ID ? "-" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** PNG of the current activity's decor view, with a showing dialog drawn centred on top. */
    private void shot(File file) throws Exception {
        View decor = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = topDialog();
        if (dialog != null) {
            View top = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity: a 1080×1920 decor with a 900×600
            // dialog places it at (90, 660).
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
