/*
 * Opens CustomUpgradeActivity in place of Bugly's own upgrade dialog when a check returns an
 * upgrade strategy; with no strategy it only logs an error.
 */
package com.torverio.update.utils

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.util.Log
import com.tencent.bugly.beta.UpgradeInfo
import com.tencent.bugly.beta.upgrade.UpgradeListener
import com.torverio.update.CustomUpgradeActivity

/**
 * @des  bugly升级回调，在onUpgrade设置自定义升级界面，不调用原生升级界面
 */

internal class BuglyUpgradeListener(private val context: Context) : UpgradeListener {
    override fun onUpgrade(ret: Int, strategy: UpgradeInfo?, isManual: Boolean, isSilence: Boolean) {
        if(strategy!=null){
            val intent = Intent(context, CustomUpgradeActivity::class.java)
            // Needed when the context is not an Activity, since startActivity from such a context
            // throws without a new task flag.
            intent.flags = FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }else{
            Log.e("bugly","不需要更新,没有更新策略")
        }
    }
}
