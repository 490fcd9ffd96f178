/*
 * Reacts to Bugly's upgrade state callbacks: success and failure do nothing, non-manual checks
 * show a toast while checking and when no newer version exists, and a finished download opens
 * CustomUpgradeActivity.
 */
package com.torverio.update.utils

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import com.torverio.base.utils.Toasts
import com.torverio.update.CustomUpgradeActivity

/*

* @Description bugly升级回调
*/

class BuglyUpgradeStateListener(private val context: Context) : UpgradeStateListener {
    override fun onUpgradeSuccess(isManual: Boolean) {

    }

    override fun onUpgradeFailed(isManual: Boolean) {

    }

    override fun onUpgrading(isManual: Boolean) {
        if (!isManual) {
            Toasts.toast(context, "正在检查更新...")
        }
    }

    override fun onDownloadCompleted(isManual: Boolean) {
        val intent = Intent(context, CustomUpgradeActivity::class.java)
        // The stored context may not be an Activity, so the new task flag keeps startActivity from
        // throwing.
        intent.flags = FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onUpgradeNoVersion(isManual: Boolean) {
        if (!isManual) {
            Toasts.toast(context, "当前已是最新版本！")
        }
    }

}
