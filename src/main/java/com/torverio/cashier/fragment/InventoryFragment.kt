/*
 * Inventory list screen where the user picks goods and quantities and then requests a stock order.
 * The adapter is built lazily and reports quantity changes back through onNumChange, which
 * rewrites the total label, and a refresh resets that label to zero. The confirm button opens a
 * two-action dialog. Only the confirm action reads the adapter's selected goods as JSON, sends
 * them through the API service's stockOrder call and toasts the response info.
 */
package com.torverio.cashier.fragment

import android.widget.TextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.torverio.base.ext.toast
import com.torverio.base.widget.shopnumview.ShopNumView
import com.torverio.cashier.R
import com.torverio.cashier.ViewIds
import com.torverio.cashier.adapter.InventoryAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.presenter.InventoryGoodsPresenter
import com.torverio.cashier.utils.ApiServiceProvider
import com.common.base.utils.StringUtils

class InventoryFragment : CachedRecyclerFragment<InventoryGoodsPresenter, InventoryAdapter>(), ShopNumView.OnListener {


    companion object {

        /**
         * Lazily created once; every later call returns this same fragment. The manage screen
         * adds a fragment of its own, since one that outlived its activity can't be added again.
         */
        private var mInventoryFragment: InventoryFragment? = null
        fun get(): InventoryFragment? {
            if (mInventoryFragment == null) {
                mInventoryFragment = InventoryFragment()
            }
            return mInventoryFragment
        }
    }


    override fun listeners() {
        super.listeners()
        view?.findViewById<TextView>(ViewIds.btn_ensure)?.setOnClickListener {
            QMUIDialog.MessageDialogBuilder(c).setTitle("提示").setMessage("确定要申请进货吗")
                    .addAction("取消", DismissListener.instance)
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        // An empty or missing selection stops here with a toast, so no order
                        // request is sent.
                        val selectedGoodsJson = adapter?.selectedGoodsJson()
                        if (StringUtils.isEmpty(selectedGoodsJson)) {
                            toast(R.string.please_select_goods)
                            return@addAction
                        }
                        // If apiService is null, nothing is sent and no message is shown.
                        ApiServiceProvider.instance.apiService?.stockOrder(selectedGoodsJson)?.let { order ->
                            req(order, true) {
                                toast(it.info)
                            }
                        }

                    }.show()

        }
    }

    override fun createPresenter(): InventoryGoodsPresenter {
        return InventoryGoodsPresenter(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNumChange(num: Int) {
        val selectedTotals = adapter?.selectedTotals
        // Index 0 of the adapter's totals is the piece count, shown truncated to an integer, e.g.
        // 3.0 gives "总数: 3 件".
        view?.findViewById<TextView>(ViewIds.tv_sum)?.text = "总数: ${selectedTotals?.get(0)?.toInt()} 件"

    }

    override fun onRefresh() {
        super.onRefresh()
        // After a refresh the label is reset to a zero count: element 0 of this array gives "总数: 0
        // 件".
        val selectedTotals = doubleArrayOf(0.0, 0.0)
        view?.findViewById<TextView>(ViewIds.tv_sum)?.text = "总数: ${selectedTotals?.get(0)?.toInt()} 件"
    }

    override fun getAdapter(): InventoryAdapter? {
        if (mAdapter == null) {
            mAdapter = InventoryAdapter()
            // The adapter created here reports quantity changes to onNumChange, which keeps the
            // total label in step.
            mAdapter?.setNumChangeListener(this)
        }
        return mAdapter
    }

    override fun provideContentViewId() = R.layout.fragment_inventory
}
