/*
 * Lists exchangeable goods and places single-item exchange orders for the member last announced on
 * the SMC_UID bus tag. A click first checks that a member id is set and that goods_num is
 * positive, then opens ShopNumDialog. On confirm it sends a one-element JSON goods array to
 * exchangeOrder. If the result is ok, it posts SMC_ORDER_SUCCESS and lowers the clicked goods'
 * goods_num locally, without reloading the list.
 */
package com.torverio.cashier.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.torverio.base.ext.toast
import com.torverio.cashier.R
import com.torverio.cashier.adapter.ExchangeGoodsListAdapter
import com.torverio.cashier.base.CachedRecyclerFragment
import com.torverio.cashier.dialog.ShopNumDialog
import com.torverio.cashier.model.Goods
import com.torverio.cashier.model.User
import com.torverio.cashier.presenter.GoodsPresenter
import com.torverio.cashier.utils.ApiServiceProvider

class ExchangeGoodsListFragment : CachedRecyclerFragment<GoodsPresenter, ExchangeGoodsListAdapter>(),
  (Int, String) -> Unit {
  /**
   * Set only by smcUid; while this is null or empty, onItemClick refuses to open the dialog.
   */
  private var userId: String? = null
  private var userMobile: String? = null
  override fun createPresenter(): GoodsPresenter {
    return GoodsPresenter(this)
  }

  override fun provideContentViewId(): Int {
    return R.layout.fragment_exchange_goods_list
  }

  override fun getAdapter(): ExchangeGoodsListAdapter {
    if (mAdapter == null) {
      mAdapter =
        ExchangeGoodsListAdapter()
    }
    return mAdapter
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }




  /**
   * The whole list is one page; no load-more paging.
   */
  override fun isNeedLoadMore(): Boolean {
    return false
  }

  override fun isRxbus(): Boolean {
    return true
  }

  // 提交换货订单前确定有无会员id
  override fun onItemClick(
    adapter: BaseQuickAdapter<*, *>,
    view: View,
    position: Int
  ) {
    super.onItemClick(adapter, view, position)
    if (userId.isNullOrEmpty()) {
      toast("请先选择用户")
      return
    }
    val goods = this.adapter.getItem(position)
    val inventory = goods!!.goods_num
    // Zero or negative stock shows a toast and no dialog.
    if (inventory <= 0) {
      toast(R.string.insufficient_inventory)
    }else {
      val d = ShopNumDialog(context).apply {
        setGoods(goods)
        setListener(object : ShopNumDialog.OnConfirmListener {
          override fun onConfirm(num: Int) {
            // Builds one order line; sign_id is always 0. For example, confirming 2 of goods "g1"
            // sends [{"goods_id":"g1","goods_num":2,"sku_id":…,"sign_id":0}].
            val goodsObject = JsonObject().apply {
              addProperty("goods_id", goods.goods_id)
              addProperty("goods_num", num)
              addProperty("sku_id", goods.sku_id)
              addProperty("sign_id", 0)
            }
            val goodsList = JsonArray().apply {
              add(goodsObject)
            }
            // If apiService or the returned call is null, nothing is sent and no message is shown.
            ApiServiceProvider.instance.apiService
                ?.exchangeOrder(userId, goodsList.toString(), userMobile)
                ?.let {
                  req(it, true, {
                    // The server's info text is shown whether or not the order succeeded.
                    toast(it.info)
                    if (it.isOk()) {
                      RxBus.get().post("SMC_ORDER_SUCCESS", "")
                      decreaseGoodsStock(goods.goods_id, num)
                    }
                  })
            }
          }
        })
      }
      d.show()
    }

  }

  fun onItemSelected(index: Int, goodsId: String) {

  }

  /**
   * 手动减库存
   */
  private fun decreaseGoodsStock(goodsId: String?, num: Int) {
    // Subtracts num from every item with a matching goods_id and redraws that row. For example, 5
    // in stock minus an order of 2 leaves 3.
    adapter.data.forEachIndexed { i, it ->
      (it as Goods).apply {
        if (goods_id.equals(goodsId)) {
          goods_num -= num
          adapter.notifyItemChanged(i, this)
        }
      }
    }

  }


  /**
   * Lets the fragment be passed as an (Int, String) -> Unit callback; it forwards to
   * onItemSelected.
   */
  override fun invoke(index: Int, goodsId: String) {
    onItemSelected(index, goodsId)
  }

  /**
   * A user without uid (or null) clears both fields, so item clicks are rejected again.
   */
  @Subscribe(tags = [Tag("SMC_UID")])
  fun smcUid(user: User?) {
    userId = user?.uid
    userMobile = user?.user_mobile
  }

}
