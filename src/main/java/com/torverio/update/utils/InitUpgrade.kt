/*
 * Sets Bugly's Beta upgrade options and both listeners, then initialises Bugly with the given app
 * id.
 */
package com.torverio.update.utils

import android.content.Context
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta

/*

* @Description 初始化更新sdk参数
*/
object InitUpgrade {

    fun initBugly(context: Context, appId: String?) {
        Beta.autoInit = true
        Beta.autoCheckUpgrade = false
        Beta.enableNotification = true
        Beta.showInterruptedStrategy = true
        Beta.initDelay = 500
        Beta.autoDownloadOnWifi = true
        Beta.storageDir = context.filesDir
        Beta.strUpgradeDialogUpgradeBtn = "马上更新"
        Beta.upgradeListener = BuglyUpgradeListener(context)
        Beta.upgradeStateListener = BuglyUpgradeStateListener(context)
        // The Beta options and listeners are assigned first so they are in place when init runs;
        // the false argument turns off debug mode.
        Bugly.init(context, appId, false)
    }
}
