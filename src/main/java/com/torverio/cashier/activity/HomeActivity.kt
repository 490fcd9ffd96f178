/*
 * Main screen that shows the admin name, selects the launch tab on the main menu and turns
 * barcode-scanner key input into RxBus events. doSth reads the tab index from the intent, and
 * initView relies on it having run first so selectTab gets that value. Key-down characters collect
 * in scanBuffer until Enter. A check 100 ms later then posts 6- or 18-character codes on the
 * "qrcode" tag and clears the buffer. Logout asks for confirmation before calling the API, and
 * Back pops fragments or simulates the Home key instead of closing.
 */
package com.torverio.cashier.activity

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.hwangjr.rxbus.RxBus
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.torverio.base.BRepository
import com.torverio.base.OnRes
import com.torverio.base.inter.IRes
import com.torverio.base.utils.KeySimulateUtils
import com.torverio.base.widget.shapview.RectLineButton
import com.torverio.cashier.R
import com.torverio.cashier.ViewIds
import com.torverio.cashier.base.CachedActivity
import com.torverio.cashier.utils.ApiServiceProvider
import com.torverio.cashier.widget.MainMenu

class HomeActivity : CachedActivity<BRepository>() {

    private var mainMenu: MainMenu? = null
    private var logoutButton: RectLineButton? = null
    private var tabIndex: Int = 0


    override fun doSth() {
        super.doSth()
        intent.extras?.apply {
            // getInt returns 0 when "tab" is absent, so the first tab is the default.
            tabIndex = getInt("tab")
        }
    }

    override fun provideContentViewId(): Int = R.layout.activity_main

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        // When apiService or the call is null, nothing is requested and the name label keeps its
        // layout text.
        ApiServiceProvider.instance.apiService?.salerAdminInfo()?.apply {
            req(this) {
                if (it.isOk()) {
                    findViewById<TextView>(ViewIds.tv_admin_name)?.apply {
                        text = it.data?.admin_name
                    }

                }
            }
        }
    }

    private val handler = Handler()
    /**
     * Holds every key-down character, including Enter and non-printing keys, until a delayed check
     * after Enter clears it.
     */
    val scanBuffer = StringBuilder()

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        event.apply {
            if (action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)
            val unicodeChar = unicodeChar//获取KeyCode的Unicode字符
            scanBuffer.append(unicodeChar.toChar())
            // Length snapshot taken at Enter, compared inside the delayed callback.
            val scanCodeLength = scanBuffer.length
            if (keyCode == KeyEvent.KEYCODE_ENTER) {//如果是回车键
                // 延迟100毫秒后处理扫码内容
                handler.postDelayed({
                    //根据$scanCodeLength 判断字符串长度是否改变
                    if (scanCodeLength != scanBuffer.length) {
                        // If keys arrived during the 100 ms (length 7 at Enter, 12 now), a later
                        // Enter's callback owns the buffer, so this one skips.
                        return@postDelayed
                    }
                    if (scanBuffer.isNotEmpty()) {
                        // Trimming drops characters at or below space at both ends, such as the
                        // Enter character or zero chars from non-printing keys.
                        val trim = scanBuffer.toString().trim { it <= ' ' }
                        // Only 6- or 18-character codes are posted; other lengths are discarded,
                        // but the buffer is still cleared.
                        if(trim.length == 6 || trim.length==18){
                            RxBus.get().post("qrcode",trim)
                        }
                        scanBuffer.setLength(0)
                    }
                }, 100)
                // Consuming Enter keeps focused views from acting on the scanner's Enter.
                return true//禁止掉回车键的分发事件
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun isRxbus(): Boolean = true

    override fun initView(view: View?) {
        super.initView(view)
        mainMenu = findViewById(R.id.main_menu)
        mainMenu?.selectTab(tabIndex)
        // The cast throws if btn_logout is missing or is not a RectLineButton.
        logoutButton = findViewById<View>(R.id.btn_logout) as RectLineButton
    }

    override fun listeners() {
        super.listeners()
        logoutButton!!.setOnClickListener {

            QMUIDialog.MessageDialogBuilder(c)
                    .setTitle("提示")
                    .setMessage("确定要退出吗")
                    .addAction(0, "取消", DismissListener)
                    .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            QMUIDialogAction.ActionListener { dialog, _ ->
                                P()?.apply {
                                    val obs = (ApiServiceProvider.instance.apiService?.logout())
                                    req(obs, object : OnRes<Any?> {
                                        override
                                        fun onCall(res: IRes<Any?>) {
                                            // The dialog closes whether or not logout succeeded;
                                            // only success navigates to login.
                                            if (res.isOk) (toLogin())
                                            dialog.dismiss()

                                        }
                                    }, true);
                                }

                            })
                    .show()
        }

    }

    override fun onBackPressed() {
        // With no fragments on the back stack, the activity is kept alive and the device goes to
        // the home screen.
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
        else KeySimulateUtils.simulate(KeyEvent.KEYCODE_HOME)
    }

}
