/*
 * User list screen backed by UserPresenter and UserAdapter. Tapping a row opens that user's detail
 * screen. Each successful list load stamps the header with the current month and year and the
 * total user count from the response.
 */
package com.torverio.cashier.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torverio.base.inter.IRes
import com.torverio.base.inter.RecyclerView
import com.torverio.base.utils.B
import com.torverio.base.utils.UiSwitch
import com.torverio.cashier.R
import com.torverio.cashier.activity.UserDetailActivity
import com.torverio.cashier.adapter.UserAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.presenter.UserPresenter
import java.util.Calendar

/**
 * file: com.torverio.cashier.fragment.UserListFragment
 */
class UserListFragment : CachedRecyclerFragment<UserPresenter, UserAdapter>(), RecyclerView {
	private var timeView: TextView? = null
	private var userCountView: TextView? = null

	override fun init(bundle: Bundle?) {
		super.init(bundle)
	}


	override fun initView(root: View?) {
		super.initView(root)
		// Requires a non-null root; both views are kept for onListReceive, which writes into them
		// after each load.
		timeView = root!!.findViewById<View>(R.id.tv_time) as TextView
		userCountView = root.findViewById<View>(R.id.tv_user_count) as TextView

	}


	override fun provideContentViewId(): Int {
		return R.layout.fragment_user
	}
	override fun createPresenter(): UserPresenter {
		return UserPresenter(this)
	}

	/**
	 * Builds the adapter on first use and returns the cached mAdapter after that.
	 */
	override fun getAdapter(): UserAdapter? {
		if (mAdapter == null)
			mAdapter = UserAdapter()
		return mAdapter
	}


	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
		super.onItemClick(adapter, view, position)
		// A null item at that position opens nothing. Only the user's uid is passed on, under the key
		// "uid".
		val user = getAdapter()!!.getItem(position)
		if (user != null) {
			UiSwitch.bundle(c, UserDetailActivity::class.java, B.with().putString("uid", user.uid).ok())
		}
	}

	/**
	 * Header fields change only when the response is ok; a failed load leaves the previous text in
	 * place.
	 */
	override fun onListReceive(res: IRes<*>) {
		super.onListReceive(res)
		if (res.isOk()) {
			val calendar = Calendar.getInstance()
			val year = calendar[Calendar.YEAR]
			// Calendar.MONTH is zero-based, so 1 is added; a raw 0 is shown as 1.
			val month = calendar[Calendar.MONTH] + 1
			timeView!!.setText(String.format("%d月 %d年", month, year))
			// The count shown is the response's total field, not the number of rows currently
			// loaded in the adapter.
			userCountView!!.setText(String.format("%d", res.total))
		}
	}

}
