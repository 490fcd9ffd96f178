/*
 * Shows a cashier's order records up to a chosen end date, with options to refund an order and to
 * print a summary receipt. endTime is set to today in doSth, shown in init and handed to the base
 * class through getStrParam. Choosing a date in the time picker updates endTime and reloads the
 * first page. Each list response then triggers an ordersInfo request that refreshes the total
 * count, the total amount and the cached ordersInfo. Printing reads the adapter rows together with
 * that cached ordersInfo, so the receipt totals match the most recent list reload.
 */
package com.torverio.cashier.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener

import common.ui.click.ext.singleClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.torverio.base.ext.message
import com.torverio.base.ext.toast
import com.torverio.base.inter.IRes
import com.torverio.base.utils.TimeUtil
import com.torverio.cashier.R
import com.torverio.cashier.adapter.CashierRecordAdapter
import com.torverio.cashier.base.CachedRecyclerActivity
import com.torverio.cashier.model.OrdersInfo
import com.torverio.cashier.presenter.CashierRecordPresenter
import com.torverio.cashier.utils.ApiServiceProvider
import com.torverio.cashier.view.BalanceLogView
import com.torverio.cashier.ViewIds

import app.printer.PrinterManager

import vendor.pos.api.PrintDataSource
import vendor.pos.api.PrinterCommands
import vendor.pos.api.PrinterStringUtils

import java.util.ArrayList
import java.util.Date

@SuppressLint("SetTextI18n")
class CashierRecordActivity : CachedRecyclerActivity<CashierRecordPresenter, CashierRecordAdapter>(), BalanceLogView {
    override fun provideContentViewId(): Int {  return R.layout.activity_cashier_record }
    /**
     * Last summary returned by ordersInfo, or null until the first successful reply. The printed
     * receipt reads shop name, totals and per-payway amounts from it, so those parts print null
     * until it is filled.
     */
    private var ordersInfo: OrdersInfo? = null
    /**
     * Day-precision end date string, held as TimeUtil.nowToDay formats it. It is both the list
     * filter passed out through getStrParam and the second argument of the ordersInfo request.
     */
    private var endTime:String?=null

    @SuppressLint("CheckResult")
    override fun doSth() {
        super.doSth()
        // Defaults the end date to today before any date is picked.
        endTime= TimeUtil.nowToDay(Date())
    }

    override fun getStrParam(): String? {
        // The picker assigns endTime before calling reqFirstPage, so any use of this value during
        // that first-page request sees the new date.
        return endTime
    }

    override fun init(bundle: Bundle?) {
        super.init(bundle)
        // Shows whatever endTime holds when init runs; the picker listener keeps the label in step
        // afterwards.
        findViewById<TextView>(ViewIds.tv_end_time).setText(endTime)
    }

    override fun listeners() {
        super.listeners()
        // singleClick wraps the handler, so printing starts only through printReceipt, which
        // checks for an empty list first.
        findViewById<QMUIRoundButton>(ViewIds.btn_print).singleClick {
            printReceipt()
        }
        findViewById<TextView>(ViewIds.tv_end_time).singleClick {
            TimePickerBuilder(this,OnTimeSelectListener { date, v ->
                endTime = TimeUtil.nowToDay(date)
                findViewById<TextView>(ViewIds.tv_end_time).setText(endTime)
                // Reloading goes through onListReceive, which refetches the totals for the new
                // endTime.
                presenter?.reqFirstPage()
            }).build().show()
        }

    }
    @SuppressLint("SetTextI18n")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // A confirmation dialog opens for any child click on a row; the refund request is sent
        // only on the positive action.
        message("确定要退款吗?",onPositive = object : QMUIDialogAction.ActionListener {
            override fun onClick(dialog: QMUIDialog?, index: Int) {
                dialog?.dismiss()
                // The row is looked up by the position captured at click time, once the dialog is
                // confirmed.
                val item = this@CashierRecordActivity.adapter?.getItem(position)
                // If the API service is null, the elvis return leaves the dialog closed and sends
                // nothing. The `true` flag and the callback go to req; the reply's info text is
                // always toasted, whether the refund succeeded or not.
                req(ApiServiceProvider.instance.apiService?.orderRefund(item?.order_number)?:return,true, {
                    toast(it.info)
                    if (it.isOk()){
                        // The row is marked refunded at once, then the first page is fetched
                        // again, so the list and, through onListReceive, the totals follow.
                        item?.order_state="已退款"
                        // The item is passed as the change payload, so only that row is rebound
                        // before the full reload arrives.
                        this@CashierRecordActivity.adapter?.notifyItemChanged(position,item)
                        presenter?.reqFirstPage()
                    }
                })
            }
        },showNegative = true)

    }

    @SuppressLint("SetTextI18n")
    override fun onListReceive(res: IRes<*>) {
        super.onListReceive(res)
        // Runs after every list response, including the reloads from refunds and date changes. The
        // first argument is null and the second is endTime. If the API service is null, the totals
        // keep their old values.
        req(ApiServiceProvider.instance.apiService?.ordersInfo(null, endTime)?:return){ iRes->
            if (iRes.isOk()) {
                // Cached only on success, so a failed reply keeps the previous summary for
                // printing.
                ordersInfo = iRes.data
                findViewById<TextView>(ViewIds.tv_total_count).setText("总数量: ${iRes.data?.total}")
                findViewById<TextView>(ViewIds.tv_total_summation).setText("总金额：¥${iRes.data?.total_cost}")
            }
        }


    }

    private fun printReceipt() {
        // An empty list shows a toast and returns before any print job is created.
        if (adapter?.data?.size!! <= 0){
            toast(R.string.no_data_to_print)
            return
        }
        // The printer manager is given this activity as its context before the job is sent.
        PrinterManager.INSTANCE.withContext(this)
        PrinterManager.INSTANCE.sendJob(object : PrintDataSource {
            @SuppressLint("SetTextI18n")
            override fun commands(): List<ByteArray> {
                // The receipt bytes are built each time commands() is called, so they use the adapter
                // data and ordersInfo as they are at that moment.
                return ArrayList<ByteArray>().apply {
                    add(PrinterCommands.initialize())
                    add(PrinterCommands.alignCenter())
                    // The receipt opens with the centred shop name, followed by two line feeds.
                    add(PrinterStringUtils.toBytes(ordersInfo?.shop_name))
                    add(PrinterCommands.printAndFeedLine())
                    add(PrinterCommands.printAndFeedLine())
                    // initialize is issued again here to clear the centre alignment before the
                    // column headers are printed.
                    add(PrinterCommands.initialize())
                    // column headers
                    add(PrinterCommands.setAbsolutePrintPosition(50, 0))
                    add(PrinterStringUtils.toBytes("商品"))
                    add(PrinterCommands.setAbsolutePrintPosition(150, 0))
                    add(PrinterStringUtils.toBytes("实付"))
                    add(PrinterCommands.setAbsolutePrintPosition(250, 0))
                    add(PrinterStringUtils.toBytes("支付方式"))
                    add(PrinterCommands.printAndFeedLine())
                    add(PrinterCommands.initialize())
                    add(PrinterStringUtils.toBytes("--------------------------------"))
                    add(PrinterCommands.printAndFeedLine())
                    // one row per completed order
                    adapter?.data?.forEach {
                        if (it.order_state=="已完成") {
                            add(PrinterCommands.initialize())
                            add(PrinterCommands.setAbsolutePrintPosition(0, 0))
                            add(PrinterStringUtils.toBytes(it.goods_name))
                            // Paid amount: if pay_type is "balance_pay" the row prints balance,
                            // otherwise total_cost. For example, balance 20.00 with total_cost
                            // 25.00 prints "    20.00" for a balance-paid row, and "    25.00" for
                            // any other pay type.
                            add(PrinterStringUtils.toBytes("    ${if (it.pay_type == "balance_pay") it.balance else it.total_cost}"))
                            add(PrinterStringUtils.toBytes("    ${it.pay_way}"))
                            add(PrinterCommands.printAndFeedLine())
                        }
                    }
                    add(PrinterCommands.printAndFeedLine())
                    add(PrinterCommands.initialize())
                    add(PrinterStringUtils.toBytes("--------------------------------"))
                    add(PrinterCommands.printAndFeedLine())
                    // The printed date is the time of printing to the minute, not endTime.
                    add(PrinterStringUtils.toBytes("日期: ${TimeUtil.nowToMinute(Date())}"))
                    add(PrinterCommands.printAndFeedLine())
                    // Each payway line is printed only when its value is non-null and non-empty. A
                    // null ordersInfo or payway skips all of them.
                    if (!ordersInfo?.payway?.cash_pay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("消费现金: ${ordersInfo?.payway?.cash_pay}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.pos_pay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("POS: ${ordersInfo?.payway?.pos_pay}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.balance_pay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("消费余额: ${ordersInfo?.payway?.balance_pay}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.quan_pay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("消费\u7852\u5238: ${ordersInfo?.payway?.quan_pay} 个"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.tenpayforlog.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("微信: ${ordersInfo?.payway?.tenpayforlog}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.ali_pay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("支付宝: ${ordersInfo?.payway?.ali_pay}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    if (!ordersInfo?.payway?.tenpay.isNullOrEmpty()){
                        add(PrinterStringUtils.toBytes("微信(扫码枪): ${ordersInfo?.payway?.tenpay}"))
                        add(PrinterCommands.printAndFeedLine())
                    }
                    // Overall count and amount come from ordersInfo, not from the printed rows, so
                    // they include orders that the completed-state filter left out above.
                    add(PrinterStringUtils.toBytes("总计:${ordersInfo?.total} 总金额：${ordersInfo?.total_cost}"))
                    add(PrinterCommands.printAndFeedLine())
                    // Five extra line feeds follow the last line of the receipt.
                    add(PrinterCommands.printAndFeedLines(5))
                }
            }
        }, null)
    }

    override fun getAdapter(): CashierRecordAdapter? {
            // The adapter is created on the first call and the same instance is returned on every
            // later call.
            if (mAdapter == null) {
                mAdapter = CashierRecordAdapter()
            }
            return mAdapter
        }

    /**
     * Returning false tells the base activity this screen needs no title.
     */
    override fun isNeedTitle(): Boolean = false

    override fun createPresenter(): CashierRecordPresenter {
        // The presenter is built with this activity as its view.
        return CashierRecordPresenter(this)
    }
}
