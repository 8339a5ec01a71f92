/* Stand-in for the Laya engine's Java functions, not the real engine: logs what it is asked to do. */
package eldetia.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    static final String TAG = "ExportJavaFunction";

    public static void alertExit(String msg) {
        Log.i(TAG, "alertExit " + msg);
    }

    public static void setScreenWakeLock(boolean on) {
        Log.i(TAG, "setScreenWakeLock " + on);
    }

    public static void exit() {
        Log.i(TAG, "exit");
    }
}
