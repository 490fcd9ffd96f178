/*
 * Binds catalogue goods to item_index rows with original and member price. It redraws a row when
 * an INDEX_GOODS_DECINC bus event names that row's goods id.
 */
package com.torverio.cashier.adapter

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.torverio.base.BaseAdapter
import com.torverio.base.BaseViewHolder
import com.torverio.base.ext.BaseViewHolderExtKt
import com.torverio.cashier.R
import com.torverio.cashier.model.Goods

class IndexAdapter :
  BaseAdapter<Goods, BaseViewHolder>(R.layout.item_index) {
  override fun convert(helper: BaseViewHolder, item: Goods) {
    helper.setText(R.id.tv_goods_name, item.goods_name)
    helper.setText(R.id.tv_goods_price, "原价: ${item.goods_cost} 会员价: ${item.member_cost}")
    // Stock comes from getInventory() rather than raw goods_num.
    helper.setText(R.id.tv_inventory, "${item.getInventory()}")
    BaseViewHolderExtKt.setImageUrl(helper, R.id.img_goods_avatar, item.goods_image)
  }


  /**
   * ref[0] must be an Int amount and ref[1] a goods id. Every item whose goods_id equals ref[1]
   * gets tmp_dec set and its row notified.
   */
  @Subscribe(tags = [Tag("INDEX_GOODS_DECINC")])
  fun dynamicListStock(ref: Array<Any?>) {
    val dec = ref[0]
    val goodsId = ref[1]
    data.forEachIndexed { i, it ->
      (it as Goods).apply {
        if (goods_id == goodsId) {
          tmp_dec = dec as Int
          notifyItemChanged(i)
        }
      }
    }
  }

  override fun isRxbus(): Boolean {
    return true
  }

}
