/*
 * Drives the app inside Robolectric from the command line: start() starts BackendServer, writes
 * the signed-in user into SpUtils, then launches the chosen activity with the given extras. Each
 * tap name is turned into a view id, clicked, and followed into any activity the click starts.
 * settle() runs after every launch and click, so replies arrive before the next step. The last
 * screen, with the latest showing dialog and toast, is printed as rows by print() and collect(),
 * and the decor view is drawn into target/screen.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.duoduo.lib.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer;

/**
 * The start command's host (mvn -Pstart test, see README), not a test: starts the backend
 * stand-in, stores the signed-in user, launches -Dactivity (default ui.activity.MainActivity) with
 * the extras of -Dextras=k=v,... (strings; k:int=v for an int), taps the views of -Dtap=R.id.a,...
 * (following any screen a tap opens), waits for the requests, prints the screen's text top to
 * bottom and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // These preferences are written before the activity is built, because its onCreate may
        // read them; only employeeType can be overridden, with -DemployeeType.
        SpUtils.put(app, "sitename", "杭州西湖");
        SpUtils.put(app, "sitecode", "571001");
        SpUtils.put(app, "empname", "张三");
        SpUtils.put(app, "empcode", "1001");
        SpUtils.put(app, "username", "zhangsan");
        SpUtils.put(app, "employeeType", System.getProperty("employeeType", "承包区"));

        String name = System.getProperty("activity", "ui.activity.MainActivity");
        // A name that does not start with cn. is taken as relative to the app package, so the
        // default becomes a full class name; Class.forName throws for an unknown class.
        Intent intent = new Intent(app, Class.forName(name.startsWith("cn.") ? name : "cn.com.elmelor.kdy." + name));
        for (String extra : list("extras")) {
            // The item is split at the first '=', so a value may itself contain '='; an item
            // without '=' makes substring throw. Example: count:int=5 ends with :int, so the
            // four-character suffix is cut and extra count gets the int 5.
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        Activity activity = launch(intent);
        for (String tap : list("tap")) {
            // The R.id. prefix is optional; an unknown name makes getIdentifier return 0.
            int id = app.getResources().getIdentifier(tap.replace("R.id.", ""), "id", app.getPackageName());
            View view = find(activity.getWindow().getDecorView(), id);
            if (view == null) {
                throw new IllegalArgumentException("no view " + tap + " on screen");
            }
            view.performClick();
            settle();
            // getNextStartedActivity removes the intent that the click started. Only an intent
            // with an explicit component is launched, and later taps then search the new screen.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next);
            }
        }

        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is checked, and only while it is still showing; the toast
        // line reports the latest toast even if it is no longer shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /**
     * Reads a comma-separated system property, trimming items and dropping blanks: an unset
     * property gives an empty list, and a,,b gives [a, b].
     */
    private static List<String> list(String property) {
        List<String> items = new ArrayList<String>();
        for (String item : System.getProperty(property, "").split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /**
     * Builds the activity class named by the intent's component, runs its startup lifecycle
     * through setup(), then settles so its first requests finish.
     */
    private static Activity launch(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until no request thread of HttpUtils is left (at most 15 s). */
    private static void settle() throws InterruptedException {
        // Each round moves the main looper 100 ms of simulated time, which delivers posted
        // callbacks, and sleeps 100 ms of real time so request threads can progress; the do-while
        // runs at least one round even when nothing is pending.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        } while (requestsRunning() && System.currentTimeMillis() < end);
        // A last idle delivers the callbacks that the final request thread posted just before it
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("HttpUtils".equals(thread.getName()) && thread.isAlive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches depth-first, parent before children. A hidden view ends the search of its whole
     * subtree, so only a shown view is returned, the first match in tree order.
     */
    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** One line per screen row: the texts shown on it, left to right. */
    private static void print(View root) {
        List<Object[]> items = new ArrayList<Object[]>();
        collect(root, items);
        // Sorts by top edge, then by left edge, so rows are met from top to bottom.
        items.sort((a, b) -> ((Rect) a[0]).top != ((Rect) b[0]).top ? ((Rect) a[0]).top - ((Rect) b[0]).top
                : ((Rect) a[0]).left - ((Rect) b[0]).left);
        Map<Integer, String> line = new TreeMap<Integer, String>();
        int bottom = -1;
        for (Object[] item : items) {
            Rect rect = (Rect) item[0];
            // A new row starts when an item's vertical centre lies below the lowest bottom of the
            // current row. Example: A (top 0, bottom 40) starts a row; B (top 10, bottom 30,
            // centre 20) joins it; C (top 50, centre 70 > 40) prints the row A  |  B.
            if (rect.centerY() > bottom && !line.isEmpty()) {
                System.out.println(String.join("  |  ", line.values()));
                line.clear();
            }
            bottom = line.isEmpty() ? rect.bottom : Math.max(bottom, rect.bottom);
            // The TreeMap is keyed by left edge, so each row prints left to right; a second item
            // with the same left edge replaces the first.
            line.put(rect.left, (String) item[1]);
        }
        if (!line.isEmpty()) {
            System.out.println(String.join("  |  ", line.values()));
        }
    }

    private static void collect(View view, List<Object[]> items) {
        Rect rect = new Rect();
        // Robolectric does not lay out a WebView: its page is printed last.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) && !(view instanceof WebView)) {
            return;
        }
        String text = null;
        // CompoundButton is tested before Button because it is a subclass of Button. An empty
        // EditText shows its hint, a Button shows even with no text, and a plain TextView shows
        // only when it has text.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            text = "[" + (edit.length() > 0 ? edit.getText() : "hint: " + edit.getHint()) + "]";
        } else if (view instanceof CompoundButton) {
            text = (((CompoundButton) view).isChecked() ? "(*) " : "( ) ") + ((CompoundButton) view).getText();
        } else if (view instanceof Button) {
            text = "<" + ((Button) view).getText() + ">";
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            text = ((TextView) view).getText().toString();
        } else if (view instanceof WebView) {
            text = "[web " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
            // A top of 1000000 sorts the WebView after every laid-out view, and its centre lies
            // below any row's bottom, so it prints on a row of its own.
            rect.set(0, 1000000, 0, 1000000);
        }
        if (text != null) {
            items.add(new Object[]{rect, text});
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), items);
        }
    }
}
