/*
 * Inventory-check screen that works in two modes chosen by the "type" extra. With type 0 it
 * creates a check: the end date defaults to today and can be picked, picking reloads the first
 * list page, and submit sends the adapter rows as JSON with the total and remark. With any other
 * type it shows an existing check: submit is hidden, the total and remark fields accept no typing,
 * and details for check_id are fetched to fill the fields. The presenter and adapter both receive
 * the mode, and every successful list load overwrites the total field with the response amount.
 */
package com.torverio.cashier.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import common.ui.click.ext.singleClick
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.torverio.base.ext.toast
import com.torverio.base.inter.IRes
import com.torverio.base.utils.TimeUtil
import com.torverio.cashier.R
import com.torverio.cashier.ViewIds
import com.torverio.cashier.adapter.InventoryCheckAdapter
import com.torverio.cashier.base.CachedRecyclerActivity
import com.torverio.cashier.presenter.InventoryCheckPresenter
import com.torverio.cashier.utils.ApiServiceProvider
import com.torverio.cashier.view.InventoryCheckView
import java.util.Date

class InventoryCheckActivity : CachedRecyclerActivity<InventoryCheckPresenter, InventoryCheckAdapter>(), InventoryCheckView {
    private var endDate: String? = null
    /**
     * 0 means creating a new check and any other value means viewing one; getInt yields 0 when the
     * extra is missing.
     */
    private var type: Int? = 0
    private var checkId: String? = null
    override fun doSth() {
        super.doSth()
        intent.extras?.apply {
            type = getInt("type")
        }

        // The elvis fallback makes checkId an empty string rather than null when there are no
        // extras.
        checkId = intent.extras?.getString("check_id", "") ?: ""
    }

    /**
     * Exposes endDate as the list's string parameter; it stays null in view mode.
     */
    override fun getStrParam(): String? = endDate

    override fun isNeedLoadMore(): Boolean = false

    override fun isNeedTitle(): Boolean = false

    override fun provideContentViewId(): Int = R.layout.activity_inventory_check
    override fun init(bundle: Bundle?) {
        // This setup runs before super.init so endDate and the field states are already set during
        // the base initialisation.
        if (type == 0) {
            endDate = TimeUtil.nowToDay(Date())
            findViewById<TextView>(ViewIds.tv_end_time).apply {
                text = endDate
            }
        } else {
            findViewById<Button>(ViewIds.btn_submmit).apply {
                visibility = View.GONE
            }
            findViewById<EditText>(ViewIds.edt_total_amount).apply {
                // TYPE_NULL stops keyboard input, making the field read-only for viewing.
                inputType = InputType.TYPE_NULL
            }
            findViewById<EditText>(ViewIds.tv_remark).apply {
                inputType = InputType.TYPE_NULL
            }
        }

        super.init(bundle)
        // Check details are fetched only in view mode.
        if(type != 0){
            ApiServiceProvider.instance.apiService?.inventoryCheckDetail(checkId)?.apply {
                req(this) {
                    if (it.isOk()) {
                        val item = it.data

                        findViewById<EditText>(ViewIds.tv_remark).apply {

                            setText(item?.remark)
                        }

                        findViewById<EditText>(ViewIds.edt_total_amount).apply {


                            setText(item?.total_amount)
                        }

                        findViewById<TextView>(ViewIds.tv_end_time)?.apply {
                            text = item?.date
                        }

                        // The check number row is made visible only here, once view-mode details
                        // load.
                        findViewById<TextView>(ViewIds.tv_check_number)?.apply {
                            visibility = View.VISIBLE
                        }

                        findViewById<TextView>(ViewIds.tv_check_number)?.apply {
                            text = item?.check_number
                        }


                    }
                }
            }

        }
    }

    /**
     * The presenter receives the mode and check id read in doSth.
     */
    override fun createPresenter(): InventoryCheckPresenter = InventoryCheckPresenter(this, type, checkId)

    override fun getAdapter(): InventoryCheckAdapter? {
        // Created once and cached in mAdapter, so later calls return the same instance.
        if (mAdapter == null) {
            mAdapter = InventoryCheckAdapter( type)
        }
        return mAdapter
    }

    override fun onListReceive(res: IRes<*>) {
        super.onListReceive(res)
        // This and the detail response both set the total field, so in view mode whichever arrives
        // later wins.
        if (res.isOk) findViewById<EditText>(ViewIds.edt_total_amount).apply {
            setText("${res.amount}")
        }
    }


    override fun listeners() {
        super.listeners()
        findViewById<QMUIRoundButton>(ViewIds.btn_submmit).apply {
            singleClick {
                // View mode never submits, even if the click reaches here.
                if(type != 0)return@singleClick
                val gson = Gson()
                // Serialises the adapter's current rows, including any edits made in the list.
                val listJson = gson.toJson(adapter?.data)
                val total = this@InventoryCheckActivity.findViewById<EditText>(ViewIds.edt_total_amount).run {
                    // Non-numeric or empty input gives null, e.g. "12.5" becomes 12.5 and ""
                    // becomes null.
                    text.toString().toDoubleOrNull()
                }

                ApiServiceProvider.instance.apiService?.inventoryCheck(endDate, listJson, "${this@InventoryCheckActivity.findViewById<EditText>(ViewIds.tv_remark)?.text}".trim(), total)?.apply {
                    req(this, true) {
                        toast(it.info)
                        // The server message is shown either way, but the screen closes only on
                        // success.
                        if (it.isOk) finishActivity()
                    }
                }
            }

        }
        findViewById<TextView>(ViewIds.tv_end_time).apply {
            singleClick {
                if(type != 0)return@singleClick
                // A picked date is formatted like the default, shown, and triggers a first-page
                // reload for the new end date.
                val pvTime = TimePickerBuilder(this@InventoryCheckActivity) { date, _ ->
                    endDate = TimeUtil.nowToDay(date)
                    this@InventoryCheckActivity.findViewById<TextView>(ViewIds.tv_end_time).apply {
                        text = endDate
                    }
                    P()?.reqFirstPage()

                }.build()
                pvTime.show()
            }

        }
    }

}
