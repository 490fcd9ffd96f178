/*
 * Response handler that shows the server's info text in an order-status dialog built on the given
 * fragment's context. It shows the dialog whether or not the result is ok, and touching outside
 * does not close it.
 */
package com.torverio.cashier.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.torverio.base.OnRes
import com.torverio.base.inter.IRes
import com.torverio.cashier.R

/**
 * file: com.torverio.cashier.fragment.OrderStatusCallback
 */
class OrderStatusCallback(private val fragment: TopUpFragment) : OnRes<Any> {
	override fun onCall(res: IRes<Any>) {
		val builder = QMUIDialog.MessageDialogBuilder(fragment.context)
			.setTitle("订单状态")
			.setCanceledOnTouchOutside(false)
		builder.setMessage(res.info)
		builder.addAction(R.string.ensure, OrderStatusAckListener).show()
	}
}
