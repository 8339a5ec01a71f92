/*
 * Returns the display's width and height in pixels, read from the activity's DisplayMetrics.
 */
package s.ad;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {
    /** 屏幕尺寸 {宽, 高}，单位像素 */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
