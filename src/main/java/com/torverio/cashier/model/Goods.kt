/*
 * Holds one sellable goods item; every field has a default, so callers may set any subset.
 */
package com.torverio.cashier.model

data class Goods(
    val goods_id: String?=null,
    val goods_name: String?=null,
    var goods_image:String?=null,
    var num: String?=null,
    var use_ticket_nums: String?=null,
    val goods_cost: Double = 0.toDouble(),
    val member_cost: Double = 0.toDouble(),
    val sku_id: Int = 0,
    @JvmField var stock: Int = 0,        // 总库存
    var tmp_dec: Int = 0,      // 已使用额度
    @JvmField var goods_num: Int = 1,    // 购买个数
    var selectCountInventory: Int = 0,
    var nums:Int = 0
) {
    /**
     * Stock minus the used amount, e.g. stock 10 and tmp_dec 3 gives 7.
     */
    fun getInventory(): Int {
        return stock - tmp_dec
    }
}
