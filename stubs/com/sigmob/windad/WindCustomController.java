/* Stand-in for the Sigmob ad SDK (com.sigmob.windad), not the real one: see WindAds. */
package com.sigmob.windad;

import android.location.Location;

import java.util.List;

public interface WindCustomController {
    boolean isCanUseLocation();

    Location getLocation();

    boolean isCanUseOaid();

    String getDevOaid();

    boolean isCanUseAndroidId();

    String getAndroidId();

    boolean isCanUseSpaceSize();

    boolean isCanUseSimOperator();

    String getDevSimOperatorName();

    String getDevSimOperatorCode();

    boolean isCanUseAppList();

    List getInstallPackageInfoList();
}
