/*
 * Looks up a user by typed keyword, shows their profile, and lets the cashier convert that user's
 * work points into tickets. A successful lookup stores uid, posts the User under the "SMC_UID" bus
 * tag and refreshes the cached list, whose string parameter is that uid. An exchange takes two
 * requests: a preview that reports the convertible amounts, then, after the dialog is confirmed,
 * the real exchange, which on success re-runs the search to show new counts. Clearing nulls uid
 * and posts an empty User on the same tag.
 */
package com.torverio.cashier.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import common.ui.click.ext.singleClick
import com.common.base.utils.StringUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.torverio.base.OnRes
import com.torverio.base.ext.message
import com.torverio.base.ext.toast
import com.torverio.base.inter.IRes
import com.torverio.base.utils.glide.GlideUtils
import com.torverio.cashier.R
import com.torverio.cashier.adapter.ExchangeLogAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.model.User
import com.torverio.cashier.presenter.ExchangeLogPresenter
import com.torverio.cashier.utils.ApiServiceProvider
import kotlinx.android.synthetic.main.fragment_smc.*

class ExchangeSearchFragment : CachedRecyclerFragment<ExchangeLogPresenter, ExchangeLogAdapter>() {
    // Set only by a successful search and reset by clearSearchInput, so it is null before any
    // search, and the exchange calls then send null.
    private var uid: String? = null
    // Copied from the last user found, like coinNum below.
    private var userType = 0
    private var coinNum = 0;


    // Re-runs the search with the current input, so an order posted on this tag refreshes the
    // profile and list; with empty input nothing is sent.
    @Subscribe(tags = [Tag("SMC_ORDER_SUCCESS")])
    fun orderSuccess(x: Any) {
        searchUserByInput()
    }

    override fun provideContentViewId(): Int {
        return R.layout.fragment_smc;
    }

    // Returns the current uid, null before a search or after clearing.
    override fun getStrParam(): String? {
        return uid;
    }

    override fun isRxbus(): Boolean {
        return true;
    }


    // Nests the goods list in fragment_container, tagged with this class's simple name.
    override fun initView(view: View?) {
        super.initView(view)
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, ExchangeGoodsListFragment(), ExchangeSearchFragment::class.java.simpleName)
            .commit()
    }

    override fun listeners() {
        super.listeners()
        btn_search?.setOnClickListener { searchUserByInput() }
        btn_clear?.singleClick {
            clearSearchInput()
        }
        btn_exchange?.singleClick {
            // Preview request: its data supplies can_use_work and can_exchange_ticket as strings
            // for the confirmation text.
            ApiServiceProvider.instance.apiService?.getExchangeWorkToTicket(uid)?.apply {
                req(this, true) {
                    if (it.isOk) {
                        // Span offsets follow the fixed template: three characters precede the
                        // work count, and seven more follow it before the ticket count. With
                        // can_use_work "25" and can_exchange_ticket "2", red covers 3..5 and
                        // 12..13. Either field being null makes the !! below throw.
                        val string = SpannableString("当前有${it.data?.can_use_work}个工分,可兑换${it.data?.can_exchange_ticket}张粮票")
                        // Highlight the work points and the ticket count in red
                        string.setSpan(
                            ForegroundColorSpan(Color.RED),
                            3,
                            it.data?.can_use_work?.length!! + 3,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        string.setSpan(
                            ForegroundColorSpan(Color.RED),
                            it.data?.can_use_work?.length!! + 10,
                            it.data?.can_use_work?.length!! + 10 + it.data?.can_exchange_ticket?.length!!,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        // The confirm action runs the real exchange; the other action only closes
                        // the dialog.
                        message(string, null, "确认兑换", null, object : QMUIDialogAction.ActionListener {
                            override fun onClick(dialog: QMUIDialog?, which: Int) {
                                dialog!!.dismiss()

                                ApiServiceProvider.instance.apiService?.exchangeWorkToTicket(uid)
                                    ?.apply {
                                        // The server's info is toasted whether or not the exchange
                                        // succeeded.
                                        req(this, true) { exchangeRes ->
                                            if (exchangeRes.isOk) {
                                                searchUserByInput()
                                            }
                                            toast(exchangeRes.info)
                                        }
                                    }

                            }
                        }, DismissDialogClickListener, true)
                    } else {
                        toast(it.info)
                    }
                }
            }
        }
    }

    private fun searchUserByInput() {
        val keyword = etc_search?.text.toString().trim()
        // Input is trimmed first, so surrounding spaces are neither checked nor sent.
        if (StringUtils.isEmpty(keyword)) return
        presenter?.req(
            ApiServiceProvider.instance.apiService?.find_user_by_keyword(
                null,
                keyword,
                1
            ),
            object : OnRes<User> {
                override fun onCall(res: IRes<User>) {
                    if (res.isOk) {
                        res.data?.apply {
                            // Qualified because inside apply a bare uid would be the User's own
                            // property.
                            this@ExchangeSearchFragment.uid = this.uid;
                            coinNum = this.coin_num
                            userType = this.user_type
                            // clearSearchInput posts an empty User under this same tag.
                            RxBus.get().post("SMC_UID", this)
                            // Reloads the list now that getStrParam returns the new uid.
                            onRefresh();
                            GlideUtils.loadUrl(
                                c,
                                this.user_avatar,
                                img_avatar,
                                true
                            )
                            // Shows the name followed by the card number in brackets.
                            tv_user_name?.text = this.user_name + "【${this.card_num}】"
                            tv_phone?.text = this.user_mobile
                            tv_integral?.text = "硒券: ${this.coin_num}"
                            lay_user?.visibility = View.VISIBLE
                            tv_balance?.text =
                                "余额: ￥${StringUtils.format(this.balance)}"

                            tv_user_type?.text = this.user_type_name
                            tv_s_user_name?.text = "所属上级: ${this.s_user_name}"
                            tv_works_num?.text = "工分: ${this.works_num}"
                            tv_tickets_num?.text = "粮票: ${this.tickets_num}"
                        }

                    } else {
                        toast(res.info)
                    }
                }
            }, true
        )
    }

    private fun clearSearchInput() {
        // Resetting uid means later list requests and exchanges carry no user; the goods list
        // hears of it through an empty User (the bus refuses null).
        uid = null;
        RxBus.get().post("SMC_UID", User())
        etc_search?.setText("")
        etc_search.clearFocus()
        lay_user?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter(): ExchangeLogPresenter {
        return ExchangeLogPresenter(this);
    }

    override fun getAdapter(): ExchangeLogAdapter {
        // Created lazily on first call and reused afterwards.
        if (mAdapter == null)
            mAdapter = ExchangeLogAdapter();
        return mAdapter;
    }

    // Shared by the exchange dialog as its second action; it only closes the dialog.
    private object DismissDialogClickListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, which: Int) {
            dialog!!.dismiss()
        }
    }
}
