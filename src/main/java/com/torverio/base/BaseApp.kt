/*
 * Application base that does its global setup only in the main process. It records the singleton
 * instance, registers the LoadSir state pages with SuccessCallback as the default, and turns off
 * CC logging. It also installs the OkHttp client, initialises the IUpdate component when config()
 * supplies a Bugly id, schedules an upgrade check, and then calls the subclass init hook. In other
 * processes none of this runs and getInstance() stays null. The logged-in user is held here and
 * read by BaseActivity's login helpers.
 */
package com.torverio.base

import android.app.Application
import android.content.Context
import com.billy.cc.core.component.CC
import com.zhy.http.okhttp.OkHttpUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.torverio.base.api.IConfig
import com.torverio.base.ccretrofit.CCRetrofit
import com.torverio.base.emptyview.callback.AnimateCallback
import com.torverio.base.emptyview.callback.CustomCallback
import com.torverio.base.emptyview.callback.EmptyCallback
import com.torverio.base.emptyview.callback.ErrorCallback
import com.torverio.base.emptyview.callback.LoadingCallback
import com.torverio.base.emptyview.callback.TimeoutCallback
import com.torverio.base.emptyview.callback.ToLoginCallback
import com.torverio.base.model.User
import com.torverio.base.route.IUpdate
import com.torverio.base.utils.net.BNetEngine
import java.util.Timer
import java.util.TimerTask

open class BaseApp : Application() {
    /**
     * Read through getUser(); a null value makes BaseActivity treat the session as logged out.
     */
    private var user: User? = null

    /**
     * Null by default, which skips the IUpdate init step in onCreate.
     */
    open fun config(): IConfig? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes of the same package skip all of the setup below.
        if (shouldInit()) {
            instance = this
            //init loadsir
            initLoadSir()
            initCC()
            OkHttpUtils.initClient(BNetEngine.initClient())
            val config = config()
            if (null != config) {
                val bugly = config.buglyAppId()
                if (null != bugly) {
                    CCRetrofit.getInstance().create(IUpdate::class.java).init(bugly)
                }
            }

            // Runs once, 3000 ms later, on the Timer's own background thread rather than the main
            // thread, which then ends.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    CCRetrofit.getInstance().create(IUpdate::class.java).checkUpgrade(true)
                    timer.cancel()
                }
            }, 3000)

            // Runs last, so overrides can rely on LoadSir, the HTTP client and the instance being
            // set.
            init()
        }
    }

    private fun initCC() {
        CC.enableVerboseLog(false)
        CC.enableDebug(false)
    }

    private fun initLoadSir() {
        LoadSir.beginBuilder()
                .addCallback(ErrorCallback())//添加各种状态页
                .addCallback(EmptyCallback())
                .addCallback(LoadingCallback())
                .addCallback(TimeoutCallback())
                .addCallback(CustomCallback())
                .addCallback(ToLoginCallback())
                .addCallback(AnimateCallback())
                .setDefaultCallback(SuccessCallback::class.java)//设置默认状态页
                .commit()
    }

    protected open fun init() {

    }

    /**
     * 判断是否需要进行初始化工作
     */
    private fun shouldInit(): Boolean {
        // Looks for the current pid among the running processes and accepts it only when its
        // process name equals the package name, which is the main process's default name. If
        // nothing matches, it returns false.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager
        val processInfos = activityManager.runningAppProcesses
        val mainProcessName = getPackageName()
        val myPid = android.os.Process.myPid()
        for (info in processInfos) {
            if (info.pid == myPid && mainProcessName == info.processName) {
                return true
            }
        }
        return false
    }

    fun getUser(): User? {
        return user
    }

    fun setUser(user: User?) {

    }

    /**
     * Null until a fragment is created, and while the current one is hidden.
     */
    var currentFragment: BaseFragment<*>? = null

    companion object {
        /**
         * Set in onCreate in the main process, or through setInstance.
         */
        private var instance: BaseApp? = null

        @JvmStatic
        fun getInstance(): BaseApp? {
            return instance
        }

        @JvmStatic
        fun setInstance(instance: BaseApp) {
            Companion.instance = instance
        }
    }

}
