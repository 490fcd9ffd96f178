/*
 * Base activity that builds each screen in onCreate. It inflates the subclass layout, can put a
 * TitleBar in front of it, and wraps either a recycler_view or the whole activity in a LoadSir
 * LoadService for state pages. It then runs the subclass hooks in a fixed order. Login lookups
 * read the BaseApp user. When no user is stored they can switch the state page to ToLoginCallback,
 * toast, and start login; a tap on that page checks the user again in onReload. The activity
 * registers on RxBus and in ActivityManager on create and undoes both in onDestroy.
 */
package com.torverio.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.hwangjr.rxbus.RxBus
import common.ui.click.ext.singleClick
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.torverio.base.emptyview.callback.ToLoginCallback
import com.torverio.base.inter.LoginListener
import com.torverio.base.model.User
import com.torverio.base.utils.ActivityManager
import com.torverio.base.utils.StatusBarUtil
import com.torverio.base.utils.Toasts
import com.torverio.base.widget.TitleBar

abstract class BaseActivity<P : BRepository> : AppCompatActivity(), BView, Callback.OnReloadListener, TitleBar.DataSource {
    /**
     * Created once by initPresenter during onCreate and returned by P(); null before then.
     */
    private var presenter: P? = null
    private var titleBar: TitleBar? = null
    /**
     * Set in onCreate via setLoadService. showToLogin and onReload dereference it with !!, so they
     * must run after onCreate.
     */
    private var loadService: LoadService<*>? = null
    /**
     * Optional back view with id img_left, found in initView. When the layout has none, listeners
     * attaches nothing.
     */
    private var imgLeft: View? = null

    protected abstract fun provideContentViewId(): Int
    protected open fun init(savedInstanceState: Bundle?) {
        //dont call super... let the child do the job
    }

    /**
     * The default binds a BRepository to this activity and casts it to P. Subclasses with their
     * own repository type override this.
     */
    protected open fun createPresenter(): P {
        return BRepository(this) as P
    }

    override fun P(): P? {
        return presenter
    }

    /**
     * Idempotent: a second call returns the existing presenter instead of creating another.
     */
    protected fun initPresenter(): P? {
        if (presenter == null) {
            presenter = createPresenter()
        }
        return presenter
    }

    /**
     * Called in onCreate right after the status bar is made transparent, so an override replaces
     * the primary-colour styling.
     */
    protected open fun setStatusBar() {
        StatusBarUtil.setDarkMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorPrimary), 1)
    }

    /**
     * Posted to the UI thread, so it may be called from background threads. A null or empty title
     * hides the bottom title view. When isNeedTitle() is false, titleBar stays null and nothing
     * happens.
     */
    fun setTitle(title: String?) {
        runOnUiThread {
            if (!TextUtils.isEmpty(title)) {
                titleBar?.tv_title_bottom?.visibility = View.VISIBLE
                titleBar?.tv_title_bottom?.text = title
            } else {
                titleBar?.tv_title_bottom?.visibility = View.GONE
            }
        }
    }

    override fun isNeedBack(): Boolean = true

    override fun getPageTitle(): String = ""

    override fun fullScreenToPaddingView(): View? {
        return null
    }

    override fun isNeedFullScreenTransparent(): Boolean {
        return false
    }

    override fun isNeedBlackStatusBar(): Boolean {
        return false
    }

    override fun isNeedTitle(): Boolean = true

    override fun getActivity(): Activity {
        return this
    }

    override fun initUser() {
        if (isNeedLogin()) {

        }
    }

    override fun isNeedLogin(): Boolean {
        return false
    }

    override fun isNeedShowLogin(): Boolean {
        return false
    }

    override fun isNeedToastdLogin(): Boolean {
        return true
    }

    override fun getUser(): User? {
        return getUser(isNeedShowLogin(), isNeedToastdLogin())
    }

    override fun getC(): Context {
        return this
    }

    override fun getStr(id: Int): String {
        return resources.getString(id)
    }

    /**
     * Trims every character up to and including space from both ends; the EditText must not be
     * null.
     */
    override fun getEdtStr(text: EditText?): String {
        return text!!.text.toString().trim { it <= ' ' }
    }

    override fun getUserId(): String? {
        return getUserId(isNeedShowLogin(), isNeedToastdLogin())
    }

    override fun getUserId(showLogin: Boolean, toastLogin: Boolean): String? {
        return getUser(showLogin, toastLogin)?.uid
    }

    /**
     * Both flags can act at once: showLogin swaps the state page to ToLoginCallback, and
     * toastLogin shows a toast and calls toLogin(). With the defaults (false, true) and no stored
     * user, getUser() toasts, starts login and returns null.
     */
    override fun getUser(showLogin: Boolean, toastLogin: Boolean): User? {
        var user = getApp().getUser()
        if (user == null) {
            if (showLogin) {
                showToLogin()
            }

            if (toastLogin) {
                Toasts.toast(c, "请先登录")
                toLogin()
            }
            user = null
        }
        return user
    }

    override fun getUserId(showLogin: Boolean, toastLogin: Boolean, listener: LoginListener): String? {
        return getUser(showLogin, toastLogin, listener)?.uid
    }

    /**
     * Same as the two-flag version, but login is started with type 0 and the given listener
     * instead of this activity.
     */
    override fun getUser(showLogin: Boolean, toastLogin: Boolean, listener: LoginListener): User? {
        var user = getApp().getUser()
        if (user == null) {
            if (showLogin) {
                showToLogin()
            }

            if (toastLogin) {
                Toasts.toast(c, "请先登录")
                toLogin(0, listener)
            }
            user = null
        }
        return user
    }

    override fun getApp(): BaseApp {
        return getApplication() as BaseApp
    }

    /**
     * Undoes the RxBus registration and the ActivityManager push made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        un_register()
        ActivityManager.getInstance().popActivity(this)
    }

    override fun initView(rootView: View?) {
        imgLeft = findViewById(R.id.img_left)
    }

    override fun isRxbus(): Boolean {
        return true
    }

    /**
     * Relies on initView having run first, since onCreate calls initView before listeners.
     */
    override fun listeners() {
        if (imgLeft != null) {
            imgLeft!!.singleClick { finishActivity() }
        }
    }

    /**
     * Goes through onBackPressed, so with fragments on the back stack this pops one fragment
     * rather than finishing. The transition override is applied either way.
     */
    override fun finishActivity() {
        this.onBackPressed()
        overridePendingTransition(R.anim.acitivity_show_out_amination, R.anim.acitivity_hide_out_amination)
    }

    open fun doSth() {

    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun customizeEmptyView() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // 布局和DIY状态栏
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the presenter exists, so an override must not rely on P().
        doSth()
        initPresenter()
        ActivityManager.getInstance().pushActivity(this)
        // The layout root must be a ViewGroup because the title bar is added to it as a child.
        val root = View.inflate(this, provideContentViewId(), null) as ViewGroup
        // Looked up before the title bar is inserted; its presence decides below what LoadSir
        // wraps.
        val recyclerView = root.findViewById<View>(R.id.recycler_view)
        if (isNeedTitle()) {
            titleBar = TitleBar(this, this)
            // Index 0 places the title bar before the inflated layout's own children.
            root.addView(titleBar, 0)
        }
        setContentView(root)
        // Made fully transparent (alpha zero) first, then restyled by setStatusBar.
        StatusBarUtil.setColor(this, Color.parseColor("#00ffffff"), 0)
        setStatusBar()
        register()

        // With a recycler_view, only that view is swapped for state pages, so the title bar stays
        // in place. Otherwise the whole activity content is wrapped.
        if (recyclerView != null) {
            val iRes: LoadService<*> = LoadSir.getDefault().register(recyclerView, this)
            setLoadService(iRes)
        } else {
            val iRes: LoadService<*> = LoadSir.getDefault().register(this, this)
            setLoadService(iRes)
        }

        // These hooks run after the load service exists: initView, then listeners (which needs
        // imgLeft), initUser, customizeEmptyView, and finally the subclass init.
        initView(root)
        listeners()
        initUser()
        customizeEmptyView()
        init(savedInstanceState)
    }

    ///////////////////////////////////////////////////////////////////////////
    // loadsir
    ///////////////////////////////////////////////////////////////////////////
    override fun getLoadService(): LoadService<*>? {
        return loadService
    }

    override fun onReload(v: View) {
        // Taps only act while the to-login page is showing. The app's user is read without the
        // flags, so login is started here once.
        if (getLoadService()!!.currentCallback == ToLoginCallback::class.java) {
            // If a user is already present, login is skipped and onLoginSuccess runs directly.
            if (getApp().getUser() == null) {
                toLogin()
            } else  {
                onLoginSuccess()
            }
        }
    }

    override fun toLogin() {
        // Passes type 0 and this activity as the listener.
        toLogin(0, this)
    }

    override fun toLogin(type: Int, listener: LoginListener) {
    }

    override fun showToLogin() {
        getLoadService()!!.showCallback(ToLoginCallback::class.java)
    }

    /**
     * Open so subclasses can intercept or replace the service registered in onCreate.
     */
    open fun setLoadService(loadService: LoadService<*>) {
        this.loadService = loadService
    }

    ///////////////////////////////////////////////////////////////////////////
    // RxBus 同理
    ///////////////////////////////////////////////////////////////////////////
    override fun register() {
        RxBus.get().register(this)
    }

    override fun un_register() {
        RxBus.get().unregister(this)
    }

    override fun onLoginSuccess() {

    }

    override fun onLoginError() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // 异步执行代码
    ///////////////////////////////////////////////////////////////////////////
    override fun runOnUi(runnable: Runnable) {
        runOnUiThread(runnable)
    }

    override fun getbView(): BView {
        return this
    }

    ///////////////////////////////////////////////////////////////////////////
    // 控件缓存: views by id, each looked up once
    ///////////////////////////////////////////////////////////////////////////
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map on first use. A cached view is returned directly and a newly found view is
     * stored. A missing id is not cached, so it is looked up again on every call.
     */
    override fun `_$_findCachedViewById`(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[id] ?: findViewById<View>(id)?.also { cache[id] = it }
    }

    /**
     * Keeps the map object itself; later lookups fill it again.
     */
    override fun `_$_clearFindViewByIdCache`() {
        viewCache?.clear()
    }
}
