/*
 * Runs one build's activity under Robolectric as an interactive host: main picks the build from
 * its first argument, runs Host through JUnitCore and exits 0 only if it passed. Host.run reads
 * standard input line by line and turns each line into a lifecycle step, a timed wait, a
 * reflective static call or, for cocos, a script event. After each line it idles the main looper
 * and prints every new toast, dialog and started activity, while every Log call is echoed to
 * standard output.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.cocos.game.AppActivity;
import com.cocos.game.Bridge;
import com.cocos.lib.JsbBridge;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import net.zentazo.cyjl.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import s.and.MyBridge;

/**
 * The start example: plays the host (device and engine) for one build under Robolectric.
 * mvn -q test-compile exec:java -Dexec.args=laya   (or cocos), then lines on standard input:
 * a public static method of MyBridge (laya) or Bridge (cocos) with its arguments, a script event
 * "event [data]" (cocos), "wait MS", "stop", "resume".
 */
public class Start {
    public static void main(String[] args) {
        // Both properties are set before the runner starts; the first makes Robolectric instrument
        // android classes at run time rather than use pre-instrumented jars, and run reads the
        // second.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("start.build", args.length > 0 ? args[0] : "laya");
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        ActivityController<? extends Activity> controller;
        /**
         * How many shown toasts and dialogs report has already printed, so each prints once.
         */
        int toasts, dialogs;

        @Test
        public void run() throws Exception {
            ShadowLog.stream = System.out;
            boolean laya = !"cocos".equals(System.getProperty("start.build"));
            Class<? extends Activity> start = laya ? MainActivity.class : AppActivity.class;
            controller = Robolectric.buildActivity(start).setup();
            shareTarget(controller.get());
            taskHolds(controller.get(), 1);
            report();

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty()) continue;
                System.out.println("> " + line);
                // Only the first space splits: the command, then the rest, trimmed, as its data or
                // arguments.
                String[] w = line.split(" ", 2);
                String rest = w.length > 1 ? w[1].trim() : "";
                if (w[0].equals("wait")) {
                    // A non-numeric wait throws NumberFormatException, ending the test as a
                    // failure that main prints.
                    long ms = Long.parseLong(rest);
                    // Real sleep moves the wall clock and idleFor moves the looper clock by the
                    // same ms, so both time checks and delayed posts advance.
                    Thread.sleep(ms);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
                } else if (w[0].equals("stop")) {
                    controller.pause().stop();
                } else if (w[0].equals("resume")) {
                    controller.restart().resume();
                } else if (!call(laya ? MyBridge.class : Bridge.class, w[0], rest)) {
                    if (laya) System.out.println("no such method: " + w[0]);
                    else JsbBridge.callByScript(w[0], rest);
                }
                shadowOf(Looper.getMainLooper()).idle();
                report();
            }
        }

        /** The device gets an app that takes a text/plain share. */
        public static void shareTarget(Context context) {
            // Registers one ResolveInfo for a text/plain ACTION_SEND, so package-manager queries
            // for sharing find one app.
            ResolveInfo notes = new ResolveInfo();
            notes.activityInfo = new ActivityInfo();
            notes.activityInfo.packageName = "org.example.notes";
            notes.activityInfo.name = "org.example.notes.Share";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), notes);
        }

        /** The device reports the app's task, with this activity on top, holding that many activities. */
        public static void taskHolds(Activity activity, int activities) {
            // A shadow task whose info names this activity on top with the given count becomes the
            // only task ActivityManager.getAppTasks reports.
            ActivityManager.AppTask task = ShadowAppTask.newInstance();
            ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
            info.topActivity = activity.getComponentName();
            info.numActivities = activities;
            shadowOf(task).setTaskInfo(info);
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                    .setAppTasks(Collections.singletonList(task));
        }

        /** Calls the public static method of that name, splitting the rest into its arguments. */
        static boolean call(Class<?> target, String name, String rest) throws Exception {
            // getMethods lists public methods in no fixed order, so among same-named static
            // overloads whichever comes first is called.
            for (Method m : target.getMethods()) {
                if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers())) continue;
                Class<?>[] types = m.getParameterTypes();
                // rest splits into at most as many parts as there are parameters, so the last part
                // keeps its spaces: a b c for two String parameters gives a and b c.
                String[] parts = types.length == 0 ? new String[0] : rest.split(" ", types.length);
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Missing parts become empty strings: Integer.parseInt then throws,
                    // Boolean.parseBoolean gives false for anything but true in any case, and
                    // other types receive the string itself.
                    String s = i < parts.length ? parts[i] : "";
                    values[i] = types[i] == int.class ? Integer.parseInt(s)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(s) : s;
                }
                Object out = m.invoke(null, values);
                // A non-void result prints, null as null; void methods print nothing.
                if (m.getReturnType() != void.class) System.out.println(out);
                return true;
            }
            // False only when no public static method has this name, letting run try it as a
            // script event.
            return false;
        }

        /** Prints each new toast, dialog and started activity. */
        void report() {
            // Both lists keep every item shown in the test, so the counters skip those already
            // printed.
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text"));
            }
            List<Dialog> shownDialogs = ShadowDialog.getShownDialogs();
            for (; dialogs < shownDialogs.size(); dialogs++) {
                Dialog d = shownDialogs.get(dialogs);
                TextView title = d.findViewById(R.id.dialog_title);
                WebView web = d.findViewById(R.id.webview);
                System.out.println("dialog: " + d.getClass().getSimpleName()
                        + (title == null ? "" : " title=" + title.getText())
                        + (web == null ? "" : " url=" + shadowOf(web).getLastLoadedUrl()));
            }
            // getNextStartedActivity removes each intent it returns, so this loop drains them; a
            // chooser's wrapped intent prints its extras too.
            for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("started: " + i + " " + i.getExtras() + (inner == null ? "" : " with " + inner.getExtras()));
            }
        }
    }
}
