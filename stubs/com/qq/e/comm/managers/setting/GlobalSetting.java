/* Stand-in for the GDT ad SDK (com.qq.e), not the real one: see GDTAdSdk. */
package com.qq.e.comm.managers.setting;

import android.util.Log;

public class GlobalSetting {
    public static void setChannel(int channel) {
        Log.i("GDTAdSdk", "channel " + channel);
    }
}
