/*
 * Login screen that checks both fields are filled, calls the login API and then opens the last
 * visited screen or HomeActivity. The views are bound in initView and used by the click listener
 * registered in listeners. A failed or rejected request leaves the user on this screen.
 */
package com.torverio.cashier.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.torverio.base.BRepository
import com.torverio.base.ext.toast
import com.torverio.cashier.R
import com.torverio.cashier.base.CachedActivity
import com.torverio.cashier.utils.ApiServiceProvider

class LoginActivity : CachedActivity<BRepository>() {
    protected var passwordField: EditText? = null
    protected var userNameField: EditText? = null
    private var loginButton: Button? = null

    override fun doSth() {
        super.doSth()
        intent.extras?.apply {
            val callId = getString("callId")
        }
    }

    override fun provideContentViewId(): Int = R.layout.activity_login

    override fun init(bundle: Bundle?) {
        super.init(bundle)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // These casts throw if the layout lacks the ids or holds other view types.
        userNameField = findViewById<View>(R.id.edt_phonenum) as EditText
        passwordField = findViewById<View>(R.id.edt_code) as EditText
        loginButton = findViewById<View>(R.id.btn_login) as Button
    }

    override fun listeners() {
        super.listeners()
        loginButton?.apply {

            setOnClickListener {
                // The password is validated before the user name, so with both empty the password
                // prompt shows.
                val password = passwordField!!.text.toString()
                val userName = userNameField!!.text.toString()
                if (TextUtils.isEmpty(password)) {
                    toast(this@LoginActivity.resources.getString(R.string.please_type_pwd))

                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(userName)) {
                    toast(this@LoginActivity.resources.getString(R.string.please_type_user_name))

                    return@setOnClickListener
                }
                // When apiService is null, the click does nothing further.
                ApiServiceProvider.instance.apiService?.login(userName, password)?.apply {
                    req(this, true) {
                        if (it.isOk) {
                            // Uses QMUI's record of the last visited screen, falling back to
                            // HomeActivity when none exists.
                            var next = com.qmuiteam.qmui.arch.QMUILatestVisit.intentOfLatestVisit(activity)
                            next = next ?: Intent(this@LoginActivity, HomeActivity::class.java)
                            startActivity(next)
                            // Finishing removes login from the back stack, so Back cannot return
                            // to it.
                            finish()
                        }
                    }
                }
            }
        }

    }
    /**
     * This screen shows no title bar.
     */
    override fun isNeedTitle(): Boolean = false

}
