/*
 * The view accessors of layout fragment_index that the screens import, as the Kotlin Android Extensions
 * plugin (which no longer exists) made them: each looks its view up through the screen's view cache.
 */
@file:JvmName("FragmentIndex")

package kotlinx.android.synthetic.main.fragment_index

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.torverio.base.BView
import com.torverio.cashier.R

/**
 * Each accessor is a getter with no backing field, so every read calls the view cache again. If
 * the lookup gives null or a view of another class, the `as` cast throws instead of returning
 * null.
 */
val BView.etc_search: EditText get() = `_$_findCachedViewById`(R.id.etc_search) as EditText
val BView.btn_search: Button get() = `_$_findCachedViewById`(R.id.btn_search) as Button
val BView.btn_clear: Button get() = `_$_findCachedViewById`(R.id.btn_clear) as Button
val BView.lay_user: LinearLayout get() = `_$_findCachedViewById`(R.id.lay_user) as LinearLayout
val BView.tv_user_name: TextView get() = `_$_findCachedViewById`(R.id.tv_user_name) as TextView
val BView.tv_user_level: TextView get() = `_$_findCachedViewById`(R.id.tv_user_level) as TextView
val BView.tv_user_balance: TextView get() = `_$_findCachedViewById`(R.id.tv_user_balance) as TextView
val BView.tv_user_xiquan: TextView get() = `_$_findCachedViewById`(R.id.tv_user_xiquan) as TextView
val BView.btn_topup: Button get() = `_$_findCachedViewById`(R.id.btn_topup) as Button
val BView.lay_add_user: LinearLayout get() = `_$_findCachedViewById`(R.id.lay_add_user) as LinearLayout
val BView.edt_phone: EditText get() = `_$_findCachedViewById`(R.id.edt_phone) as EditText
/**
 * img_close is cast to TextView, so the view with this id in fragment_index must be a TextView or
 * a subclass of it. An ImageView under this id would fail the cast on first read.
 */
val BView.img_close: TextView get() = `_$_findCachedViewById`(R.id.img_close) as TextView
/**
 * The cast needs the androidx RecyclerView class; a view of any unrelated class under this id
 * would not pass it.
 */
val BView.recycler_view_index_left: RecyclerView get() = `_$_findCachedViewById`(R.id.recycler_view_index_left) as RecyclerView
val BView.tv_sum: TextView get() = `_$_findCachedViewById`(R.id.tv_sum) as TextView
val BView.tv_summation: TextView get() = `_$_findCachedViewById`(R.id.tv_summation) as TextView
/**
 * The checked state lives in the check boxes themselves; each read of these getters just fetches
 * the view again.
 */
val BView.cb_use_balance: CheckBox get() = `_$_findCachedViewById`(R.id.cb_use_balance) as CheckBox
val BView.cb_use_xiquan: CheckBox get() = `_$_findCachedViewById`(R.id.cb_use_xiquan) as CheckBox
val BView.btn_clear_car: Button get() = `_$_findCachedViewById`(R.id.btn_clear_car) as Button
val BView.btn_cashier_record: Button get() = `_$_findCachedViewById`(R.id.btn_cashier_record) as Button
val BView.btn_settle: Button get() = `_$_findCachedViewById`(R.id.btn_settle) as Button
/**
 * Like the rest, this getter extends BView, so any BView can call it whether or not its content is
 * fragment_index. The result then depends on what the cache finds for the id.
 */
val BView.tablay_main: TabLayout get() = `_$_findCachedViewById`(R.id.tablay_main) as TabLayout
