/*
 * The view accessors of layout fragment_smc that the screens import, as the Kotlin Android Extensions
 * plugin (which no longer exists) made them: each looks its view up through the screen's view cache.
 */
@file:JvmName("FragmentSmc")

package kotlinx.android.synthetic.main.fragment_smc

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torverio.base.BView
import com.torverio.cashier.R

/**
 * etc_search, btn_search, btn_clear, lay_user and tv_user_name repeat the names and ids of
 * fragment_index's getters in another package. A screen gets whichever set it imports, and a file
 * importing both would face clashing names.
 */
val BView.etc_search: EditText get() = `_$_findCachedViewById`(R.id.etc_search) as EditText
val BView.btn_search: Button get() = `_$_findCachedViewById`(R.id.btn_search) as Button
val BView.btn_clear: Button get() = `_$_findCachedViewById`(R.id.btn_clear) as Button
val BView.lay_user: LinearLayout get() = `_$_findCachedViewById`(R.id.lay_user) as LinearLayout
/**
 * img_avatar is typed ImageView here. Each getter's cast must match the class that the layout
 * gives its id.
 */
val BView.img_avatar: ImageView get() = `_$_findCachedViewById`(R.id.img_avatar) as ImageView
val BView.tv_user_name: TextView get() = `_$_findCachedViewById`(R.id.tv_user_name) as TextView
val BView.tv_phone: TextView get() = `_$_findCachedViewById`(R.id.tv_phone) as TextView
val BView.tv_user_type: TextView get() = `_$_findCachedViewById`(R.id.tv_user_type) as TextView
val BView.tv_s_user_name: TextView get() = `_$_findCachedViewById`(R.id.tv_s_user_name) as TextView
val BView.tv_integral: TextView get() = `_$_findCachedViewById`(R.id.tv_integral) as TextView
val BView.tv_balance: TextView get() = `_$_findCachedViewById`(R.id.tv_balance) as TextView
val BView.tv_works_num: TextView get() = `_$_findCachedViewById`(R.id.tv_works_num) as TextView
val BView.tv_tickets_num: TextView get() = `_$_findCachedViewById`(R.id.tv_tickets_num) as TextView
/**
 * As with every getter here, a read on a BView whose content lacks this id depends on what the
 * cache returns; a null fails the non-null cast.
 */
val BView.btn_exchange: Button get() = `_$_findCachedViewById`(R.id.btn_exchange) as Button
