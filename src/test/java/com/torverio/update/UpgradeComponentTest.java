/*
 * Checks the update component against the Bugly and CC stubs. It confirms Bugly's app id equals
 * AppConfig's. Beta's upgrade listener starts CustomUpgradeActivity as a new task only when it is
 * given upgrade info, and a finished download starts that activity too. The IUpdate component
 * answers checkUpgrade with success, answers download with an error, and shows no toast for
 * either, while an upgrading callback shows the checking message.
 */
package com.torverio.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.torverio.cashier.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import com.billy.cc.core.component.CC;

@RunWith(RobolectricTestRunner.class)
public class UpgradeComponentTest {
    @Test
    public void startHandsTheBuglyIdAndBetaOpensTheUpgradeScreen() throws Exception {
        // Bugly's static appId field is read by reflection and must already hold AppConfig's Bugly
        // id when the test starts.
        Field appId = Bugly.class.getDeclaredField("appId");
        appId.setAccessible(true);
        assertEquals(AppConfig.instance.buglyAppId(), appId.get(null));

        Application app = RuntimeEnvironment.getApplication();
        // Null upgrade info starts nothing, while non-null info starts the upgrade screen.
        Beta.upgradeListener.onUpgrade(0, null, true, false);
        assertNull(shadowOf(app).getNextStartedActivity());
        Beta.upgradeListener.onUpgrade(0, new UpgradeInfo(), true, false);
        assertUpgradeScreen(shadowOf(app).getNextStartedActivity());
        Beta.upgradeStateListener.onDownloadCompleted(true);
        assertUpgradeScreen(shadowOf(app).getNextStartedActivity());
    }

    private static void assertUpgradeScreen(Intent intent) {
        assertEquals(CustomUpgradeActivity.class.getName(), intent.getComponent().getClassName());
        // The new-task flag is required because the screen is started from the application, not
        // from an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void componentAnswersItsActionsAndTheStartCheckStaysSilent() {
        shadowOf(Looper.getMainLooper()).idle();
        // Counts toasts before the two calls, so the check at the end proves neither call showed
        // one.
        int toasts = ShadowToast.shownToastCount();
        assertEquals("success", CC.obtainBuilder("IUpdate").setActionName("checkUpgrade").addParam("isManual", true).build().call().toString());
        // The download action is answered with an error result, whose text starts with error.
        assertTrue(CC.obtainBuilder("IUpdate").setActionName("download").build().call().toString().startsWith("error"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // onUpgrading(false) still gives the checking-for-updates toast.
        Beta.upgradeStateListener.onUpgrading(false);
        assertEquals("正在检查更新...", ShadowToast.getTextOfLatestToast());
    }
}
