/*
 * Top-up screen that lists entries through SevenActivityPresenter and SevenActivityAdapter, with
 * buttons to open the balance log and to add an entry by name and phone. A scanned code arriving
 * on the rxbus "qrcode" tag starts a WeChat QR top-up for the current orderId. Its result goes to
 * showPayResult, which either shows the success dialog through showTopUpDialog or an error dialog.
 * That error dialog's refresh action queries the order again and feeds the answer back into
 * showPayResult, so the loop ends only on success or cancel.
 */
package com.torverio.cashier.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import common.ui.click.ext.singleClick
import com.common.base.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.torverio.base.OnRes
import com.torverio.base.ext.EditTextExtKt
import com.torverio.base.ext.toast
import com.torverio.base.inter.IRes
import com.torverio.base.utils.UiSwitch
import com.torverio.cashier.R
import com.torverio.cashier.activity.BalanceLogActivity
import com.torverio.cashier.adapter.SevenActivityAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.presenter.SevenActivityPresenter
import com.torverio.cashier.utils.ApiServiceProvider

/**
 * file: com.torverio.cashier.fragment.TopUpFragment
 *
 * 用途:  充值
 */
class TopUpFragment : CachedRecyclerFragment<SevenActivityPresenter, SevenActivityAdapter>() {



	/**
	 * Order id sent with the QR payment, the status query and the completion call, and shown in
	 * the submitted dialog.
	 */
	private var orderId: String? = null

	init {
		Handler()
	}

	override fun init(bundle: Bundle?) {
		super.init(bundle)
		val wxPay: String = getString(R.string.wx_pay)
		val aliPay: String = getString(R.string.ali_pay)
		val cashPay: String = getString(R.string.cash_pay)
		val posPay: String = getString(R.string.pos_pay)
		val wxPayForLog: String = getString(R.string.wx_pay_for_log)
	}

	override fun listeners() {
		super.listeners()
		// Opens the balance log screen; singleClick guards the button against repeated taps.
		view?.findViewById<QMUIRoundButton>(R.id.btn_log)?.singleClick {
			UiSwitch.single(context, BalanceLogActivity::class.java)
		}
		// Validates the name first, then the phone; the first empty field shows its toast and
		// stops, so no request is sent.
		view?.findViewById<QMUIRoundButton>(R.id.btn_add)?.singleClick {
			val edtName = requireView().findViewById<EditText>(R.id.edt_name)
			if (TextUtils.isEmpty(edtName.getText())) {
				toast(R.string.please_type_real_name)
				return@singleClick
			}
			val edtPhone = requireView().findViewById<EditText>(R.id.edt_phone)
			if (TextUtils.isEmpty(edtPhone.getText())) {
				toast(R.string.please_type_phone)
				return@singleClick
			}
			val presenter = getPresenter()
			// Both values are trimmed before sending, so leading or trailing spaces never reach
			// the server.
			presenter?.req(ApiServiceProvider.instance.getApiService()?.entryAdd(edtName.getText().toString().trim().toString(), edtPhone.getText().toString().trim().toString()), object : OnRes<Any> {
				override fun onCall(res: IRes<Any>) {
					// Only a successful add clears both fields and reloads the list from the first
					// page. The server's info text is toasted on success and failure alike.
					if (res.isOk()) {
						EditTextExtKt.clear(requireView().findViewById(R.id.edt_name))
						EditTextExtKt.clear(requireView().findViewById(R.id.edt_phone))
						val presenter: SevenActivityPresenter? = getPresenter()
						presenter?.reqFirstPage()
					}
					this@TopUpFragment.toast(res.info)
				}
			}, true)
		}
	}

	override fun createPresenter(): SevenActivityPresenter {
		return SevenActivityPresenter(this)
	}

	override fun provideContentViewId(): Int {
		return R.layout.fragment_seven_activity
	}

	/**
	 * Creates the adapter once and caches it in mAdapter, so later calls return the same instance.
	 */
	override fun getAdapter(): SevenActivityAdapter? {
		if (mAdapter == null)
			mAdapter = SevenActivityAdapter()
		return mAdapter
	}

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		super.onItemClick(adapter, view, position)
	}

	private var dialog: QMUIDialog? = null

	/**
	 * Receives scanned codes posted on the rxbus tag "qrcode"; empty codes are ignored.
	 */
	@Subscribe(tags = [Tag("qrcode")])
	fun onQrCode(qrCode: String) {
		if (StringUtils.isEmpty(qrCode)) {
			return
		}
		val s = qrCode.trim()
		// Only a code that is exactly 18 characters after trimming starts a payment. For example,
		// 18 characters wrapped in spaces still qualify, while a 17-character code is silently
		// ignored.
		if (s.length == 18) {
			if (null != dialog) {
				dialog!!.dismiss()
			}
			// If no API service is available, the let block is skipped and no request or result
			// dialog follows.
			ApiServiceProvider.instance.getApiService()?.wxQrcodePayTopup(s, orderId)?.let { observable ->
				req(observable, true) {
					showPayResult(it)
				}
			}
		}
	}

	/**
	 * 微信支付结果
	 */
	private fun showPayResult(res: IRes<Any>) {
		// A successful result shows the success dialog by passing error code 0. Any other result
		// offers cancel, which only closes, or refresh.
		if (res.isOk()) {
			showTopUpDialog(orderId, 0)
		} else {
			val builder = QMUIDialog.MessageDialogBuilder(context)
				.setTitle("微信支付")
			builder.setMessage(res.info)
			builder.setCanceledOnTouchOutside(false)
				.addAction(0, R.string.cancel, CancelDismissListener)
				.addAction(0, R.string.refresh, object : QMUIDialogAction.ActionListener {
					override fun onClick(dialog: QMUIDialog, position: Int) {
						dialog.dismiss()
						// Refresh queries the payment status for the same orderId and hands the
						// new result back to this method.
						val presenter: SevenActivityPresenter? = getPresenter()
						presenter?.req(ApiServiceProvider.instance.getApiService()?.wxQrcodePayQueryTopUp(orderId), object : OnRes<Any> {
							override fun onCall(res: IRes<Any>) {
								showPayResult(res)
							}
						})
					}
				})
				.show()
		}
	}

	/**
	 * Error code 0 builds the WeChat success dialog; any other code builds the submitted-order
	 * dialog with receipt actions.
	 */
	private fun showTopUpDialog(orderId: String?, errorCode: Int) {
		var builder: QMUIDialog.MessageDialogBuilder
		if (errorCode == 0) {
			builder = QMUIDialog.MessageDialogBuilder(context)
				.setTitle("订单状态")
				.setCanceledOnTouchOutside(false)
			builder.setMessage("微信支付充值成功")
			builder.addAction(R.string.ensure, EnsureDismissListener)
		} else {
			builder = QMUIDialog.MessageDialogBuilder(c)
				.setTitle("余额充值提交成功")
			builder.setMessage("订单编号: " + orderId)
			builder.setCanceledOnTouchOutside(false)
				.addAction(0, R.string.receipt_failed, 2,
					object : QMUIDialogAction.ActionListener {
						override fun onClick(dialog: QMUIDialog, position: Int) {
							dialog.dismiss()
						}
					})
				.addAction(0, R.string.receipt_completed, 0,
					object : QMUIDialogAction.ActionListener {
						override fun onClick(dialog: QMUIDialog, position: Int) {
							dialog.dismiss()
							// Marking the receipt completed reports the order as paid, then
							// OrderStatusCallback shows the server's reply.
							val presenter: SevenActivityPresenter? = getPresenter()
							presenter?.req(ApiServiceProvider.instance.getApiService()?.topUpOrderPayComplete(orderId), OrderStatusCallback(this@TopUpFragment), true)
						}
					})
		}
		builder.show()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
