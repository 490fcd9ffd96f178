/*
 * Shows goods for the category passed in the "cat" argument, handing it to the base list loading
 * through getStrParam. Clicking an item that has stock posts it on INDEX_GOODS_SELECTED for other
 * bus subscribers.
 */
package com.torverio.cashier.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hwangjr.rxbus.RxBus
import com.torverio.base.ext.toast
import com.torverio.cashier.R
import com.torverio.cashier.adapter.IndexAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.presenter.IndexGoodsPresenter

class IndexGoodsFragment : CachedRecyclerFragment<IndexGoodsPresenter, IndexAdapter>(),
  (Int, String) -> Unit {
  /**
   * Read in doSth from the arguments and returned by getStrParam; it stays null if no "cat" was
   * given.
   */
  private var category: String? = null
  override fun createPresenter(): IndexGoodsPresenter {
    return IndexGoodsPresenter(this)
  }

  override fun getStrParam(): String? {
    return category
  }

  override fun provideContentViewId(): Int {
    return R.layout.fragment_goods_list
  }

  override fun getAdapter(): IndexAdapter {
    if (mAdapter == null) {
      mAdapter =
        IndexAdapter()
    }
    return mAdapter
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  /**
   * The list is loaded as one page, without load-more.
   */
  override fun isNeedLoadMore(): Boolean {
    return false
  }

  override fun isRxbus(): Boolean {
    return true
  }

  override fun doSth(bundle: Bundle?) {
    super.doSth(bundle)
    category = arguments?.getString("cat")
  }

  override fun onItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
  ) {
    super.onItemClick(adapter, view, position)
    val goods = this.adapter.getItem(position)
    // Stock is judged by getInventory(), the same value IndexAdapter shows.
    val inventory = goods!!.getInventory()
    if (inventory <= 0) {
      toast(R.string.insufficient_inventory)
      return
    }
    // The selected goods is only broadcast; this fragment changes no stock itself.
    RxBus.get().post("INDEX_GOODS_SELECTED", goods)
  }

  fun onItemSelected(index: Int, goodsId: String) {

  }


  /**
   * Lets the fragment be used as an (Int, String) -> Unit callback; it forwards to onItemSelected.
   */
  override fun invoke(index: Int, goodsId: String) {
    onItemSelected(index, goodsId)
  }

}
