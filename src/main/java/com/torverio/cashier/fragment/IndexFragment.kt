/*
 * Runs the cashier's main screen: a goods cart filled from category tabs, a member lookup, and
 * checkout and balance top-up flows that end in confirmation dialogs and receipt printing. Goods
 * arrive over RxBus and go into SummationAdapter, and each cart change calls invoke. invoke
 * recomputes the totals and the coupon and balance deductions that submitOrder later sends. Member
 * state (memberId, balance, couponCount) is filled by searchGoodsBySearchText and read again after
 * each sale or top-up. Keystrokes typed while a payment dialog is open are gathered by
 * handleScanKey and passed to onQrCode, where 6-character codes look up members and 18-character
 * codes pay the pending order or top-up picked by businessType and orderNumber.
 */
package com.torverio.cashier.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.view.KeyEvent
import android.view.View
import common.ui.click.ext.singleClick as click
import com.common.base.utils.StringUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import app.printer.PrinterManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.torverio.base.OnRes
import com.torverio.base.ext.message
import com.torverio.base.ext.toast
import com.torverio.base.inter.IRes
import com.torverio.base.utils.B
import com.torverio.base.utils.UiSwitch
import com.torverio.cashier.R
import com.torverio.cashier.activity.CashierRecordActivity
import com.torverio.cashier.adapter.SummationAdapter
import com.torverio.cashier.base.CachedFragment
import com.torverio.cashier.model.Goods
import com.torverio.cashier.model.OrderRes
import com.torverio.cashier.model.User
import com.torverio.cashier.presenter.CashierRepository
import com.torverio.cashier.utils.ApiServiceProvider
import com.torverio.cashier.utils.PrinterServiceManager
import kotlinx.android.synthetic.main.fragment_index.*
import woyou.aidlservice.jiuiv5.ICallback

/**
 * The fragment is itself an (Int, String?) -> Unit, so initView can hand it to SummationAdapter as
 * the change listener, and every cart change then reaches invoke.
 */
class IndexFragment : CachedFragment<CashierRepository>(), (Int, String?) -> Unit {
    override fun createPresenter(): CashierRepository {
        return CashierRepository(this)
    }

    /**
     * Payment code chosen in the last menu. submitOrder, submitTopUp, completeOrder,
     * showTopUpResult and onQrCode all branch on it, so it must be set before any of them runs.
     */
    private var payMethod: String? = null
    private var summationAdapter: SummationAdapter? = null
    /**
     * Indexes match payWays, so the row index picked in the checkout menu selects the code at the
     * same position.
     */
    private lateinit var payWaysName: Array<String>
    private val payWays = arrayOf("cash_pay", "balance_pay", "quan_pay")

    /**
     * Holds only the cash label, so the top-up menu's index is always 0 and maps to posPayWays[0],
     * "cash_pay".
     */
    private lateinit var topUPPayWaysName: Array<String>
    private val posPayWays = arrayOf("cash_pay", "pos_pay")

    /**
     * Created on the thread that builds the fragment. handleScanKey uses it to delay reading the
     * scan buffer.
     */
    private val handler = Handler()
    /**
     * Buffer for the characters of one scan. handleScanKey appends to it and clears it once a
     * complete code has been handled.
     */
    var sb = StringBuilder()
        private set
    /**
     * Passed to sumTotals. It is only ever set back to 0, in resetSearch.
     */
    private var currentTab = 0
    private var memberId: String? = null
    /**
     * Set by invoke to the coupon count that can be applied, capped at couponCount. submitOrder
     * sends it when the coupon checkbox is ticked.
     */
    private var couponDeduction = 0
    /**
     * Set by invoke to the lower of balance and the cart total. submitOrder sends it when the
     * balance checkbox is ticked.
     */
    private var balanceDeduction = 0.0
    private var couponCount = 0
    private var balance = 0.0
    private var payDialog: QMUIDialog? = null
    private var orderNumber: String? = null
    /**
     * Either "order" or "topup", set by submitOrder and submitTopUp. It decides which payment
     * endpoint an 18-character scan calls in onQrCode.
     */
    private var businessType = "order"

    override fun provideContentViewId(): Int = R.layout.fragment_index

    override fun isRxbus(): Boolean {
        return true
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        payWaysName = arrayOf(
            getString(R.string.cash_pay),
            getString(R.string.balance_pay),
            getString(R.string.quan_pay)
        )
        // Resource strings need an attached context, so these arrays are filled here rather than
        // where the fields are declared.
        topUPPayWaysName = arrayOf(getString(R.string.cash_pay))
        etc_search.setText("")
        etc_search.clearFocus()
        // Binds the printer service early because submitOrder and submitTopUp ask it to open the
        // cash drawer.
        PrinterServiceManager.instance.bindPrinterService(activity)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Tabs and the first goods page are built when the class list response arrives, not right
        // away.
        loadGoodsClasses()
        summationAdapter = SummationAdapter().apply {
            // The fragment is the adapter's change callback, so quantity edits in the cart reach
            // invoke.
            setOnChangeListener(this@IndexFragment)
        }
        recycler_view_index_left?.adapter = summationAdapter
    }



    override fun listeners() {
        super.listeners()
        img_close.click {
            // Only hides the add-user panel and clears its phone field. Member state is left
            // untouched.
            lay_add_user.visibility = View.GONE
            edt_phone?.setText("")
        }

        // 充值金额
        var money = "0"
        // Top-up runs in two steps: pick a payment method, then enter an amount. An empty amount
        // keeps the amount dialog open and shows a toast.
        btn_topup.click {
            QMUIDialog.MenuDialogBuilder(getC())
                .setTitle("选择支付方式")
                .addItems(topUPPayWaysName) { dialog, which ->
                    dialog.dismiss()
                    payMethod = posPayWays[which]
                    val builder = QMUIDialog.EditTextDialogBuilder(getC())
                    builder.setTitle(R.string.topup)
                        .setPlaceholder(R.string.input_topup_money)
                        .addAction(0, R.string.cancel) { dialog1, index -> dialog1.dismiss() }
                        .addAction(0, R.string.ensure) { dialog1, index ->
                            money = builder.editText.text.toString().trim()
                            if (money.isEmpty()) {
                                toast(R.string.cant_be_empty)
                            } else {
                                dialog1.dismiss()
                                // The amount goes on as a trimmed string with no numeric check
                                // here. The server response decides whether it is accepted.
                                submitTopUp(dialog1, index, money)
                            }
                        }
                        .show()
                }
                .show()
        }

        //  结算处理
        btn_settle?.click {

            // The non-null assertion throws if the adapter or its data is missing. An empty cart
            // stops checkout with a toast before any dialog opens.
            val size = summationAdapter?.data?.size!!
            if (size <= 0) {
                toast(R.string.please_add_goods)
                return@click
            }

            val builder = QMUIDialog.MenuDialogBuilder(getC())
                .setTitle("选择支付方式")

            builder.addItems(payWaysName) {
                dialog, which ->
                dialog.dismiss()
                // The menu row index picks the code from payWays, e.g. row 2 gives "quan_pay".
                // payMethod is set before submitOrder reads it.
                payMethod = payWays[which]
                submitOrder(dialog, which)
            }
            builder.show()

        }

        btn_clear_car?.click {
            clearCart()
        }

        btn_clear?.click {
            resetSearch()
        }

        btn_cashier_record?.click {
            // Opens CashierRecordActivity through UiSwitch.single.
            UiSwitch.single(
                context,
                CashierRecordActivity::class.java
            )
        }

        // 查询
        btn_search?.setOnClickListener {
            searchGoodsBySearchText()
        }

        // 余额抵扣
        cb_use_balance.setOnCheckedChangeListener { _, checked ->
            if (checked && cb_use_xiquan.isChecked) {
                toast("余额抵扣 和 硒券抵扣不能同时开启")
                cb_use_balance.isChecked = false
            }

        }

        // 硒券抵扣
        cb_use_xiquan.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                val isChecked =
                    cb_use_balance.isChecked
                if (isChecked) {
                    toast("硒券抵扣 和 余额抵扣不能同时开启")
                    cb_use_xiquan.isChecked = false
                }
            }
        }
    }

    /**
     * Empties the cart, then invoke(0, null) resets the totals and deduction labels for an empty
     * cart. Both deduction boxes are cleared so no deduction carries over to the next sale.
     */
    private fun clearCart() {
        summationAdapter?.clear()
        invoke(0, null)
        cb_use_xiquan.isChecked = false
        cb_use_balance.isChecked = false

    }

    // Forgets the member, their balance and coupon count, then recomputes labels so no deduction
    // applies any longer.
    private fun resetSearch() {
        memberId = null
        balance = 0.0
        couponDeduction = 0
        couponCount = 0
        currentTab = 0
        etc_search?.setText("")
        etc_search.clearFocus()
        lay_user?.visibility = View.GONE
        cb_use_xiquan.isChecked = false
        cb_use_balance.isChecked = false
        // Recomputes with balance and couponCount at 0, which brings both deductions to 0 and
        // hides their checkboxes.
        invoke(0, null)
    }

    private fun searchGoodsBySearchText() {
        val searchText = etc_search?.text.toString()

        val words = searchText.trim()
        // With no text, the member found before is read again by id, so the panel and the
        // deductions follow a sale or a top-up.
        val id = if (StringUtils.isEmpty(words)) memberId else null
        // Returns without a request when there is neither text nor a remembered member. It runs
        // after every sale, so a walk-in sale simply skips the refresh.
        if (StringUtils.isEmpty(words) && StringUtils.isEmpty(id)) {
            return
        }

        // Sends either the remembered id or the typed words, never both. The trailing true is
        // passed through to presenter.req.
        presenter?.req(
            ApiServiceProvider.instance.apiService?.find_user_by_keyword(id, words, null),
            object : OnRes<User> {
                override fun onCall(it: IRes<User>) {
                    // On success the search box is cleared. That way the next call with empty text
                    // reloads this member by id.
                    if (it.isOk) {
                        etc_search?.setText("")
                        etc_search?.clearFocus()
                        memberId = it.data?.uid
                        // A missing balance counts as 0.
                        balance = it.data?.balance ?: 0.0
                        // couponCount feeds the coupon cap in invoke. The labels update at once,
                        // but the deductions are only recomputed on the next invoke.
                        couponCount = it.data?.coin_num ?: 0
                        tv_user_name?.text = "用户名: ${it.data?.user_name}"
                        tv_user_level?.text = "等级: ${it.data?.user_type_name}"
                        tv_user_balance?.text = "余额: ${StringUtils.format(balance)}"
                        tv_user_xiquan?.text = "硒券: ${it.data?.coin_num}"
                        lay_user?.visibility = View.VISIBLE
                    } else {
                        toast("没有找到会员")
                    }
                }
            }, true
        )
    }

    /**
     * Returns quietly when the service or the call is missing. In that case no tabs and no goods
     * page are shown.
     */
    private fun loadGoodsClasses() {
        val apiService = ApiServiceProvider.instance.apiService ?: return
        val request = apiService.goodsClass() ?: return
        req(request) {
            if (it.isOk) {
                it.data?.forEach {
                    // One tab per goods class, in response order. Tab position later indexes
                    // it.data to find the matching class.
                    val layout = tablay_main
                    if (layout != null) {
                        val tab =
                            tablay_main?.newTab()?.apply {
                                text = it.gc_name
                            }
                        layout.addTab(tab!!)
                    }
                }

                // The listener is attached after the tabs are added, so the automatic selection of
                // the first added tab does not reach it. That is why the class-0 page is added
                // directly below.
                tablay_main
                    ?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabUnselected(tab: TabLayout.Tab) {
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {

                        }

                        // Child pages are tagged with their tab position. An existing page is
                        // shown and all others hidden, so switching back keeps the page's state
                        // instead of rebuilding it.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            val fragmentTransaction =
                                childFragmentManager.beginTransaction()
                            // 已存在则显示该Fragment，并隐藏其余的
                            var existingFragment =
                                childFragmentManager.findFragmentByTag(tab.position.toString())
                            if (existingFragment != null) {
                                fragmentTransaction.show(existingFragment)
                                childFragmentManager.fragments.forEach {
                                    if (it != existingFragment) {
                                        fragmentTransaction.hide(it)
                                    }
                                }
                                fragmentTransaction.commit()

                            } else {
                                // First visit to a tab: builds a goods page for that class,
                                // passing gc_id as "cat". The assertion throws if the class or its
                                // id is null.
                                existingFragment = IndexGoodsFragment()
                                val goodsClass = it.data?.get(tab.position)
                                val args =
                                    B().putString("cat", goodsClass?.gc_id!!)
                                existingFragment.arguments = args.ok()
                                childFragmentManager.fragments.forEach { fragmentTransaction.hide(it) }

                                // 选中的Tab
                                fragmentTransaction.add(
                                    R.id.fragment_container,
                                    existingFragment,
                                    tab.position.toString()
                                ).commit()
                            }
                        }
                    })
                // Adds the first class's page under tag "0", so selecting tab 0 later finds it and
                // reuses it.
                val fragment = IndexGoodsFragment()
                val goodsClass = it.data?.get(0)
                val args =
                    B().putString("cat", goodsClass?.gc_id!!)
                fragment.arguments = args.ok()
                childFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, "0").commit()

            }
        }
    }

    /**
     * Runs on every cart change with the changed goods id, and with (0, null) after a clear or
     * reset. sumTotals gives a count at index 0, a money total at index 1, and the coupon amount
     * the cart allows at index 2.
     */
    override fun invoke(count: Int, goodsId: String?) {
        val sum = summationAdapter?.sumTotals(currentTab)
        tv_sum?.text = "总数: ${sum?.get(0)?.toInt()}"

        val summation = sum!![1]

        tv_summation.text = "合计: ${StringUtils.format(summation)}"
        val deduction = sum[2].toInt()
        //可用赠券数量
        val couponAvailable = couponCount

        // Caps the coupon deduction at the member's coupons. For example, if the cart allows 8 and
        // couponCount is 5, couponDeduction becomes 5. If the cart allows 3, it becomes 3. A
        // negative value leaves the previous couponDeduction as it was.
        if (deduction >= 0 && couponAvailable >= deduction) {
            couponDeduction = deduction
            cb_use_xiquan.text =
                "硒券抵扣 ($couponDeduction)"
        }
        if (deduction > couponAvailable) {
            couponDeduction = couponAvailable
            cb_use_xiquan.text =
                "硒券抵扣 ($couponDeduction)"
        }

        val myBalance = balance

        // 余额为0或不足合计时按余额抵扣，否则按合计抵扣
        balanceDeduction =
            if (myBalance == 0.0 || summation > myBalance) myBalance else summation
        cb_use_balance?.text =
            "余额抵扣 ($balanceDeduction)"

        // A checkbox is shown only when its deduction is above 0, so a sale without a member shows
        // neither.
        cb_use_xiquan.visibility =
            if (couponDeduction > 0) View.VISIBLE else View.GONE
        cb_use_balance.visibility =
            if (balanceDeduction > 0) View.VISIBLE else View.GONE

        // Echoes the change on the bus so goods pages subscribed to this tag can update the
        // quantities they show.
        RxBus.get().post("INDEX_GOODS_DECINC", arrayOf<Any?>(count, goodsId))
    }

    /**
     * On the tenpay path the server is told that payment is complete. Otherwise the cashier
     * confirms by hand whether the money came in.
     */
    private fun completeOrder(orderSN: String?, payWayIndex: Int) {
        if (payMethod == "tenpay") {

            val api = ApiServiceProvider.instance.apiService ?: return
            val call = api.orderPayComplete(orderSN) ?: return
            req(call, true) {
                if (it.isOk) {
                    showPaySuccess(orderSN)
                } else {
                    toast(it.info)
                }
            }

        } else {
            QMUIDialog.MessageDialogBuilder(getC())
                .setTitle("提交订单成功")
                .setMessage("订单编号: $orderSN")
                .setCanceledOnTouchOutside(false)
                .addAction(0, R.string.receipt_failed, QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                    dialog.dismiss()
                    // Marking the payment as failed calls orderPayFail and then reloads the
                    // member, whatever the response, so balance and coupons match the server.
                    val api = ApiServiceProvider.instance.apiService ?: return@addAction
                    val call = api.orderPayFail(orderSN) ?: return@addAction
                    req(call, true) {
                        searchGoodsBySearchText()
                    }
                }
                .addAction(0, R.string.receipt_completed, QMUIDialogAction.ACTION_PROP_POSITIVE) { dialog, index ->
                    dialog.dismiss()
                    showPaySuccess(orderSN)
                }
                .show()
        }
    }

    /**
     * Validation order matters: coupons ticked with a method other than quan_pay, quan_pay without
     * a member, and quan_pay without coupons ticked each stop with a message before the drawer
     * opens or any request is sent.
     */
    private fun submitOrder(dialog: DialogInterface, index: Int) {
        businessType = "order"

        if (payMethod != "quan_pay" && cb_use_xiquan.isChecked) {
            message(R.string.please_select_quan_pay)
            return
        }
        if (payMethod == "quan_pay" && StringUtils.isEmpty(memberId)) {
            message("非会员不能用硒券支付方式")
            return
        }
        if (payMethod == "quan_pay" && !cb_use_xiquan.isChecked) {
            message("硒券支付方式必须先选择硒券数量")
            return
        }

        // The drawer opens before the order request, so it opens even if the server later rejects
        // the order.
        if (payMethod == "cash_pay") {
            PrinterServiceManager.instance.getPrinterService()?.openDrawer(object :
                ICallback() {
                override fun asBinder(): IBinder? {
                    return null
                }
            })
        }

        // 商品列表
        val list =
            Gson().toJson(summationAdapter?.data)

        val useXiQuan = if (cb_use_xiquan.isChecked) 1 else 0
        val usexiquan = couponDeduction


        val availableBalance = balanceDeduction

        // Unticked boxes send 0 coins and 0.0 balance, whatever invoke last computed.
        val useCoinNums = if (!cb_use_xiquan.isChecked) 0 else usexiquan

        val balanceToUse: Double = if (!cb_use_balance.isChecked) 0.0 else availableBalance

        presenter?.req(
            ApiServiceProvider.instance.apiService?.makeOrder(
                memberId,
                list,
                payMethod,
                useXiQuan,
                useCoinNums,
                balanceToUse
            ),
            object : OnRes<OrderRes> {
                override fun onCall(it: IRes<OrderRes>) {
                    if (it.isOk) {
                        // A null total_cost throws here. A total of 0 or less, for instance when
                        // the deductions cover the whole cart, counts as paid at once and skips
                        // every payment dialog.
                        if ((it.data?.total_cost ?: throw NullPointerException()) <= 0) {
                            showPaySuccess(it.data?.order_number)
                        } else {
                            if (payMethod == "tenpay") {
                                // The pending order number is kept so that onQrCode and the
                                // payment queries can refer to it.
                                orderNumber = it.datas?.order_number

                                payDialog = QMUIDialog.MessageDialogBuilder(getC())
                                    .setTitle(getString(R.string.wx_pay))
                                    .setMessage(getString(R.string.please_scan_wxpay_qrcode))
                                    .addAction("取消付款") { dialog1, index1 ->
                                        dialog1.dismiss()
                                        val api = ApiServiceProvider.instance.apiService ?: return@addAction
                                        val call = api.orderPayFail(it.datas?.order_number)
                                            ?: return@addAction
                                        req(call, true) {
                                            searchGoodsBySearchText()
                                        }
                                    }
                                    .setCanceledOnTouchOutside(false)
                                    .show()
                                // While this dialog is open, key events go to handleScanKey, which
                                // consumes all of them.
                                payDialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                                    handleScanKey(event)
                                }
                            } else {
                                // Non-tenpay orders go on to the confirmation dialog with the
                                // order number read from datas.
                                completeOrder(it.datas?.order_number, index)
                            }
                        }
                    } else {
                        message(it.info)
                    }
                }
            }, true
        )
    }

    /**
     * Marks the pending business as a top-up, so a later 18-character scan pays a top-up instead
     * of an order.
     */
    private fun submitTopUp(dialogInterface: DialogInterface, index: Int, money: String) {
        businessType = "topup"
        if (payMethod == "cash_pay") {
            PrinterServiceManager.instance.getPrinterService()?.openDrawer(object :
                ICallback() {
                override fun asBinder(): IBinder? {
                    return null
                }
            })
        }
        // Sends memberId as it stands. The top-up is not checked here against a missing member.
        presenter?.req(ApiServiceProvider.instance.apiService?.balanceTopup(memberId, money, payMethod), object : OnRes<String> {
            override fun onCall(it: IRes<String>) {
                if (it.isOk) {
                    if (payMethod == "tenpay") {
                        // For top-ups, datas is the order number itself and is kept for the scan
                        // and query calls.
                        orderNumber = it.datas

                        payDialog = QMUIDialog.MessageDialogBuilder(getC())
                            .setTitle(getString(R.string.wx_pay))
                            .setMessage(getString(R.string.please_scan_wxpay_qrcode))
                            .addAction("取消付款") { dialog, _ ->
                                dialog.dismiss()
                            }.setCanceledOnTouchOutside(false).show()
                        payDialog?.setOnKeyListener { dialogInterface, keyCode, event ->
                            handleScanKey(event)
                        }
                    } else {
                        showTopUpResult(it.datas, index)
                    }
                } else {
                    QMUIDialog.MessageDialogBuilder(context)
                        .setTitle("充值失败")
                        .setMessage(it.info)
                        .setCanceledOnTouchOutside(false)
                        .addAction(0, R.string.ensure) { dialog, _ -> dialog.dismiss() }
                        .show()
                }
            }
        }, true)
    }

    /**
     * Reloads the member so the shown balance and coupons reflect the sale, then clears the cart
     * before the result message appears. Printing is offered on the dialog's negative action.
     */
    private fun showPaySuccess(orderSN: String?) {
        searchGoodsBySearchText()
        clearCart()
        message(R.string.pay_success, "订单状态", negativeText = "打印小票",
            onNegative = QMUIDialogAction.ActionListener { dialog, index ->
                printOrderDetail(orderSN)
            }, showNegative = true)
    }

    private fun printOrderDetail(orderSN: String?) {
        val api = ApiServiceProvider.instance.apiService ?: return
        val call = api.orderDetail(orderSN) ?: return
        // Prints only when the detail request succeeds. A failed fetch shows a toast and sends no
        // print job.
        req(call, true) { res ->
            if (!res.isOk) {
                toast(R.string.print_fail)
                return@req
            }
            // The printer manager is given the activity before the job is sent.
            PrinterManager.INSTANCE.withContext(activity)
            PrinterManager.INSTANCE.sendJob(ReceiptDataBuilder(res), null)
        }
    }

    /**
     * On the tenpay path the top-up has already been paid, so only a notice is shown. Otherwise
     * the cashier confirms by hand, and confirming calls topUpOrderPayComplete and then reloads
     * the member whatever the response.
     */
    private fun showTopUpResult(orderSN: String?, payWayIndex: Int) {
        val dialog: QMUIDialog.MessageDialogBuilder
        if (payMethod == "tenpay") {
            searchGoodsBySearchText()
            dialog = QMUIDialog.MessageDialogBuilder(context)
                .setTitle("订单状态")
                .setCanceledOnTouchOutside(false)
                .setMessage("微信支付充值成功")
                .addAction(R.string.ensure) { dialog, index -> dialog.dismiss() }
        } else {
            dialog = QMUIDialog.MessageDialogBuilder(getC())
                .setTitle("余额充值提交成功")
                .setMessage("订单编号: $orderSN")
                .setCanceledOnTouchOutside(false)
                .addAction(0, R.string.receipt_failed, QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index -> dialog.dismiss() }
                .addAction(0, R.string.receipt_completed, QMUIDialogAction.ACTION_PROP_POSITIVE) { dialog, index ->
                    dialog.dismiss()
                    presenter?.req(
                        ApiServiceProvider.instance.apiService?.topUpOrderPayComplete(orderSN),
                        object : OnRes<Any> {
                            override fun onCall(it: IRes<Any>) {
                                searchGoodsBySearchText()
                            }
                        }, true
                    )
                }
        }
        dialog.show()
    }

    /**
     * Builds a code from key-down events. Every key returns true, so nothing reaches the dialog's
     * default key handling. Only Enter schedules processing.
     */
    fun handleScanKey(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            sb.append(event.unicodeChar.toChar())
            val bufferLenght = sb.length
            if (event.keyCode != KeyEvent.KEYCODE_ENTER) {
                return true
            }
            // Processes the buffer 100 ms after Enter, and only if no key arrived in the meantime.
            // A later Enter reschedules the work and the earlier check returns. For example,
            // typing 123456 then Enter buffers seven characters. The Enter character is trimmed
            // off, leaving "123456", a 6-character code that goes to onQrCode.
            handler.postDelayed({
                if (bufferLenght != sb.length) {
                    return@postDelayed
                }
                if (sb.isNotEmpty()) {
                    val code = "CODE: $sb"
                    toast(code)
                    val qrCode = sb.toString().trim { it <= ' ' }
                    // Only 6- and 18-character codes are passed on. The buffer is cleared in
                    // either case.
                    if (qrCode.length == 6 || qrCode.length == 18) {
                        onQrCode(qrCode)
                    }
                    sb.setLength(0)
                }
            }, 100)
        }
        return true
    }

    /**
     * On success, completeOrder runs with the stored order number. On failure, a refresh action
     * queries the payment again and loops back here until it succeeds or the cashier cancels.
     */
    private fun handleWxPayResult(it: IRes<Any>) {
        if (it.isOk) {
            completeOrder(orderNumber, 0)
        } else {
            QMUIDialog.MessageDialogBuilder(context)
                .setTitle("微信支付")
                .setMessage(it.info)
                .setCanceledOnTouchOutside(false)
                .addAction(0, R.string.cancel) { dialog, index -> dialog.dismiss() }
                .addAction(0, R.string.refresh) { dialog, index ->
                    dialog.dismiss()
                    presenter?.req(
                        ApiServiceProvider.instance.apiService?.wxQrcodePayQuery(orderNumber),
                        object : OnRes<Any> {
                            override fun onCall(it: IRes<Any>) {
                                handleWxPayResult(it)
                            }
                        })
                }
                .show()
        }
    }

    /**
     * Same retry loop as handleWxPayResult, but for top-ups: success shows the top-up result, and
     * refresh queries the top-up payment again.
     */
    private fun handleTopUpWxResult(it: IRes<Any>) {
        if (it.isOk) {
            showTopUpResult(orderNumber, 0)
        } else {
            QMUIDialog.MessageDialogBuilder(context)
                .setTitle("微信支付")
                .setMessage(it.info)
                .setCanceledOnTouchOutside(false)
                .addAction(0, R.string.cancel) { dialog, index -> dialog.dismiss() }
                .addAction(0, R.string.refresh) { dialog, index ->
                    dialog.dismiss()
                    presenter?.req(
                        ApiServiceProvider.instance.apiService?.wxQrcodePayQueryTopUp(orderNumber),
                        object : OnRes<Any> {
                            override fun onCall(it: IRes<Any>) {
                                handleTopUpWxResult(it)
                            }
                        })
                }
                .show()
        }

    }

    /**
     * Receives codes from the "qrcode" bus tag and from handleScanKey. 6 characters search for a
     * member, 18 characters pay the pending business, and any other length is ignored.
     */
    @Subscribe(tags = [Tag("qrcode")])
    fun onQrCode(code: String) {
        if (StringUtils.isEmpty(code)) {
            return
        }
        val trim = code.trim()
        val len = trim.length
        if (len == 6) {
            etc_search.setText(trim)
            etc_search.clearFocus()
            searchGoodsBySearchText()
        } else if (len == 18) {
            // A payment scan needs a payment method and a member. Without them it stops with a
            // toast and the pending dialog stays open.
            if (StringUtils.isEmpty(payMethod)) {
                toast(R.string.please_select_pay_way)
                return
            }
            if (StringUtils.isEmpty(memberId)) {
                toast(R.string.please_type_user)
                return
            }
            // Closes the scan dialog before the request. Any failure then comes back through the
            // retry dialogs.
            payDialog?.dismiss()
            Log.d(IndexFragment::class.java.simpleName, "$orderNumber")
            // businessType, set by the last submit, picks the order or top-up payment endpoint.
            // Both use the stored orderNumber.
            if (businessType == "order") {
                presenter?.req(
                    ApiServiceProvider.instance.apiService?.wxQrcodePay(
                        trim,
                        orderNumber
                    ),
                    object :
                        OnRes<Any> {
                        override fun onCall(it: IRes<Any>) {
                            handleWxPayResult(it)
                        }
                    }, true)
            } else {
                val call = ApiServiceProvider.instance.apiService?.wxQrcodePayTopup(
                    trim,
                    orderNumber
                ) ?: return
                req(call, true) {
                    handleTopUpWxResult(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(tags = [Tag("INDEX_GOODS_SELECTED")])
    fun goodsItemSelected(item: Goods) {
        // The same goods id raises the existing row's quantity and scrolls to it. A new one is
        // inserted at the top and the list scrolls to it.
        val index = findGoodsIndex(item)
        if (index >= 0) {
            summationAdapter?.getItem(index)!!.goods_num++
            summationAdapter?.notifyItemChanged(index)

            val items = recycler_view_index_left
            items?.smoothScrollToPosition(index)

        } else {
            // The cart keeps the instance made by item.copy(), not the object posted on the bus.
            val copy = item.copy()
            summationAdapter?.addData(0, copy)


            val view = recycler_view_index_left
            view?.smoothScrollToPosition(0)
        }
    }

    /**
     * Linear scan by goods_id that returns the first matching index, or -1 when there is none,
     * including for an empty cart.
     */
    private fun findGoodsIndex(goods: Goods): Int {
        val data = summationAdapter!!.data
        for (index in 0 until data.size) {
            if (data[index].goods_id == goods.goods_id) {
                return index
            }
        }
        return -1
    }


}
