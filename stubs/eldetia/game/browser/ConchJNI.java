/* Stand-in for the Laya engine's native bridge, not the real engine: logs the script it is asked to run. */
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", "RunJS " + js);
    }
}
