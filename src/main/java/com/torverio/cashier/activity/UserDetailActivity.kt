/*
 * Shows one member's details: init reads "uid" from the intent extras and asks the presenter to
 * run find_user_by_keyword with this activity as the callback. initView builds four titled
 * WidgetUserDetailItem rows inside the container, and onCall later fills the avatar, the card
 * number and those rows by child position. The rows must be added before a successful response
 * arrives, because onCall casts children 0 to 3 without checking them.
 */
package com.torverio.cashier.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torverio.base.BRepository
import com.torverio.base.BView
import com.torverio.base.OnRes
import com.torverio.base.inter.IRes
import com.torverio.base.utils.glide.GlideUtils
import com.torverio.cashier.R
import com.torverio.cashier.base.CachedActivity
import com.torverio.cashier.model.User
import com.torverio.cashier.utils.ApiServiceProvider
import com.torverio.cashier.widget.WidgetUserDetailItem
import com.torverio.base.utils.UiUtils

class UserDetailActivity : CachedActivity<BRepository>(), BView, OnRes<User> {

    private var avatarView: ImageView? = null
    private var cardNumView: TextView? = null
    private var containerLayout: LinearLayout? = null

    /**
     * Does nothing unless the response is ok and carries data. Child indexes 0–3 follow the title
     * order set in initView: name, mobile, gender, address.
     */
    override fun onCall(res: IRes<User>) {
        if (res.isOk()) {
            res.data?.let {
                GlideUtils.loadUrl(c, it.user_avatar, avatarView, true)
                cardNumView!!.text = "会员卡号: ${it.card_num}"

                (containerLayout!!.getChildAt(0) as WidgetUserDetailItem).setValue(it.user_name)
                (containerLayout!!.getChildAt(1) as WidgetUserDetailItem).setValue(it.user_mobile)
                (containerLayout!!.getChildAt(2) as WidgetUserDetailItem).setValue(it.gender)
                (containerLayout!!.getChildAt(3) as WidgetUserDetailItem).setValue(it.user_address)
            }
        }
    }


    override fun initView(view: View?) {
        super.initView(view)
        avatarView = findViewById(R.id.img_avatar)
        cardNumView = findViewById<View>(R.id.tv_cardnum) as TextView
        containerLayout = findViewById<View>(R.id.lay_container) as LinearLayout
        val names = arrayOf("会员姓名", "会员电话", "会员性别", "联系地址")
        val views = mutableListOf<WidgetUserDetailItem>()
        for (i in 0 until 4) {
            val itemView = WidgetUserDetailItem(c).apply { setTitle(names[i]) }.also {
                // The last row (address, index 3) hides its divider line.
                if (i == 3) {
                    it.setLineVisible(View.GONE)
                }
            }
            // Each row is full width and 95dp high, converted to pixels for this screen.
            containerLayout!!.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2Px(this, 95f))
        }
    }


    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Without extras no request is made, and the rows keep only their titles.
        val bundle = intent.extras
        if (bundle != null) {
            val uid = bundle.getString("uid")
            // The uid is sent as the member id. If the presenter or api service is null,
            // nothing is requested.
            presenter?.req(ApiServiceProvider.instance.apiService?.find_user_by_keyword(uid, null, null), true, this)
        }
    }

    override fun getPageTitle(): String {
        return "会员信息"

    }

    override fun provideContentViewId(): Int {
        return R.layout.activity_user_detail
    }


    override fun isNeedBack(): Boolean {
        return false
    }

}
