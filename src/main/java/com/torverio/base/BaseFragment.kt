/*
 * Base fragment that inflates a subclass layout, can add a TitleBar on top, and wraps the result
 * in a LoadSir LoadService so status pages such as the login prompt can replace the content.
 * onCreateView builds the view. onViewCreated then creates the presenter and calls the hook
 * methods in a fixed order, ending with init. User lookups go through the application object. When
 * no user exists, the isNeedShowLogin and isNeedToastdLogin flags decide whether to show the login
 * status page, toast and start login. The fragment registers with RxBus in onCreate and
 * unregisters in onDestroy when isRxbus returns true.
 */
package com.torverio.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.RxBus
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.torverio.base.emptyview.callback.ToLoginCallback
import com.torverio.base.inter.LoginListener
import com.torverio.base.model.User
import com.torverio.base.utils.Toasts
import com.torverio.base.widget.TitleBar

abstract class BaseFragment<P : BRepository> : Fragment(), BView, Callback.OnReloadListener, TitleBar.DataSource {

    lateinit var rootView: ViewGroup
    var titleBar: TitleBar? = null
        private set
    private var presenter: P? = null
    /**
     * Set in onCreateView and possibly replaced in onViewCreated, so methods that use it, such as
     * showToLogin and onReload, need the view to have been created first.
     */
    private lateinit var loadService: LoadService<*>

    override fun getLoadService(): LoadService<*> = loadService

    override fun P(): P? {
        return presenter
    }

    protected open fun init(savedInstanceState: Bundle?) {

    }

    protected open fun createPresenter(): P {
        // Default builds a BRepository bound to this fragment and casts it to P; subclasses with a
        // narrower presenter type override this.
        return BRepository(this) as P
    }

    protected fun initPresenter(): P? {
        // Creates the presenter only once, so repeated calls return the same instance.
        if (presenter == null) {
            presenter = createPresenter()
        }
        return presenter
    }

    override fun initView(view: View?) {

    }

    override fun listeners() {

    }

    override fun customizeEmptyView() {

    }

    open fun doSth(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        register()
        // Marks this fragment as the application's current one; onHiddenChanged later clears and
        // restores it.
        BaseApp.getInstance()!!.currentFragment = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        // When the layout contains refresh_layout, the LoadService is registered again on that
        // view alone, so status pages cover only that area and the title bar stays visible;
        // otherwise the one from onCreateView, covering the whole root, is kept.
        val mContentView = view.findViewById<View>(R.id.refresh_layout)
        if (mContentView != null) {
            loadService = LoadSir.getDefault().register(mContentView, this@BaseFragment)
        }
        // Hooks run in this order once the presenter exists: doSth, initView, listeners, initUser,
        // customizeEmptyView, init.
        doSth(savedInstanceState)
        initView(view)
        listeners()
        initUser()
        customizeEmptyView()
        init(savedInstanceState)
    }

    override fun fullScreenToPaddingView(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val mRootView = inflater.inflate(provideContentViewId(), container, false) as ViewGroup
        this.rootView = mRootView

        if (isNeedTitle) {
            titleBar = TitleBar(c, this)
            // Index 0 puts the title bar before the inflated layout's own children.
            mRootView.addView(titleBar, 0)
        }
        loadService = LoadSir.getDefault().register(mRootView, this@BaseFragment)
        // The fragment's view is LoadSir's wrapper layout, not the inflated root, so status
        // callbacks can swap the content.
        return loadService.loadLayout
    }

    protected abstract fun provideContentViewId(): Int

    fun setTitle(title: String?) {
        val activity = activity
        // Runs on the UI thread so callers on other threads can set the title; nothing happens
        // without an activity or title bar, and a null or empty title hides the bottom title text.
        activity?.runOnUiThread {
            if (titleBar != null) {
                if (!TextUtils.isEmpty(title)) {
                    titleBar!!.tv_title_bottom.visibility = View.VISIBLE
                    titleBar!!.tv_title_bottom.text = title
                } else {
                    titleBar!!.tv_title_bottom.visibility = View.GONE
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        un_register()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun finishActivity() {
        activity?.onBackPressed()
        // Replaces the exit transition with no enter animation and the given exit animation.
        activity?.overridePendingTransition(0, R.anim.acitivity_show_out_amination)
    }

    override fun getPageTitle(): String {
        return ""
    }

    override fun getC(): Context? = activity

    override fun getApp(): BaseApp {
        return activity?.application as BaseApp
    }

    //获取User对象,并处理Need
    override fun getUser(): User? = getUser(isNeedShowLogin, isNeedToastdLogin)

    /**
     * Returns the application's user when one exists; otherwise it can show the login status page,
     * can toast and start login, and returns null. With the default flags (show false, toast
     * true), a missing user gives a toast and a toLogin call but no status page.
     */
    override fun getUser(needShowLogin: Boolean, needToastLogin: Boolean): User? {
        val user = getApp().getUser()
        if (user != null) {
            return user
        }

        if (needShowLogin) {
            showToLogin()
        }
        if (needToastLogin) {
            Toasts.toast(c, "请先登录")
            toLogin()
        }
        return null
    }

    override fun getUser(needShowLoing: Boolean, needToastLogin: Boolean, listener: LoginListener?): User? {
        val user = getApp().getUser()
        if (user != null) {
            return user
        }

        if (needShowLoing) {
            showToLogin()
        }
        if (needToastLogin) {
            Toasts.toast(c, "请先登录")
            // Same as the two-flag version, except that the given listener is handed to toLogin
            // with code 0.
            toLogin(0, listener)
        }
        return null
    }

    //获取用户Id 并处理need
    override fun getUserId(): String? = getUserId(isNeedShowLogin, isNeedToastdLogin)

    override fun getUserId(needShowLogin: Boolean, needToastLogin: Boolean): String? {
        val user = getUser(needShowLogin, needToastLogin)
        // Null when no user is logged in, after the same prompts that getUser makes.
        return user?.uid
    }

    override fun getUserId(needShowLogin: Boolean, needToastLogin: Boolean, loginListener: LoginListener?): String? {
        val user = getUser(needShowLogin, needToastLogin, loginListener)
        return user?.uid
    }

    override fun isRxbus(): Boolean = false

    override fun isNeedBack(): Boolean = true

    //autoLogin
    override fun isNeedLogin(): Boolean = false

    override fun isNeedShowLogin(): Boolean = false

    override fun isNeedToastdLogin(): Boolean = true

    override fun isNeedTitle(): Boolean = true

    override fun isNeedBlackStatusBar(): Boolean = false

    override fun isNeedFullScreenTransparent(): Boolean = false

    //初始化user,如果需要登录
    override fun initUser() {
        // Reading the user property calls getUser() with the default flags, so this only triggers
        // its login prompts; the value is discarded.
        if (isNeedLogin) {
            //获取user
            user
        }
    }

    override fun showToLogin() {
        loadService.showCallback(ToLoginCallback::class.java)
    }

    override fun onReload(v: View) {
        loadService.run {
            // Only acts while the login status page is shown. If there is still no user (read
            // without the flags, so login starts once), it starts login again.
            if (currentCallback == ToLoginCallback::class.java)
                if (getApp().getUser() == null) toLogin() else onLoginSuccess()
        }
    }

    override fun toLogin() {
        // Passes the fragment itself as the listener; toLogin(code, listener) does nothing in this
        // class.
        toLogin(0, this)
    }

    override fun toLogin(code: Int, listener: LoginListener?) {

    }

    override fun onLoginError() {

    }

    override fun onLoginSuccess() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When shown again, the current fragment is set after a 500 ms delay posted on the title
        // bar, and only if a title bar exists; when hidden, it is cleared at once.
        if (!hidden) {
            if (titleBar != null) {
                titleBar!!.postDelayed({ BaseApp.getInstance()!!.currentFragment = this@BaseFragment }, 500)
            }
        } else {
            BaseApp.getInstance()!!.currentFragment = null
        }
    }

    override fun getStr(id: Int): String {
        return resources.getString(id)
    }

    override fun getbView(): BView {
        return this
    }

    // 控件缓存: views of this fragment's view by id, each looked up once
    private var viewCache: HashMap<Int, View>? = null

    override fun `_$_findCachedViewById`(id: Int): View? {
        // The cache is created on first use and a found view is stored. An id that is not found
        // yields null and is not cached, so it is searched again next time. Cached views stay
        // until _$_clearFindViewByIdCache is called.
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return cache[id] ?: view?.findViewById<View>(id)?.also { cache[id] = it }
    }

    override fun `_$_clearFindViewByIdCache`() {
        viewCache?.clear()
    }

    override fun runOnUi(runnable: Runnable?) {
        activity?.runOnUiThread(runnable)
    }

    override fun getEdtStr(et: EditText?): String {
        // Trims characters with code up to space from both ends; et must not be null.
        return ((et!!.text.toString() as CharSequence).trim { it <= ' ' }).toString()
    }

    override fun register() {
        // register and un_register both check isRxbus, so registration and unregistration stay
        // paired as long as it returns the same value at both times.
        if (isRxbus) {
            RxBus.get().register(this)
        }
    }

    override fun un_register() {
        if (isRxbus) {
            RxBus.get().unregister(this)
        }
    }
}
