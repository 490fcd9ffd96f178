/*
 * Stand-in for Bugly's Beta (upgrade checks; see com.tencent.bugly.Bugly): it keeps the options it
 * is given and never offers a new version, so a check reports "checking", no strategy and no
 * new version to the listeners, on the main thread.
 */
package com.tencent.bugly.beta;

import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.File;

public final class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static boolean enableNotification;
    public static boolean showInterruptedStrategy;
    public static long initDelay;
    public static boolean autoDownloadOnWifi;
    public static File storageDir;
    public static String strUpgradeDialogUpgradeBtn;
    public static UpgradeListener upgradeListener;
    public static UpgradeStateListener upgradeStateListener;

    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (upgradeStateListener != null) {
                upgradeStateListener.onUpgrading(isManual);
            }
            if (upgradeListener != null) {
                upgradeListener.onUpgrade(0, null, isManual, isSilence);
            }
            if (upgradeStateListener != null) {
                upgradeStateListener.onUpgradeNoVersion(isManual);
            }
        });
    }
}
