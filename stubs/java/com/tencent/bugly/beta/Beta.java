// Stand-in for com.tencent.bugly.beta.Beta (upgrade settings of the crash/upgrade service): the
// settings are kept; without an upgrade server no upgrade is ever offered.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    /** ms */
    public static long initDelay = 3000;
    public static File storageDir;
    public static boolean showInterruptedStrategy = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static boolean enableNotification = true;
}
