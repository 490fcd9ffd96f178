/*
 * Describes one cashier order entirely as strings, amounts and times included.
 */
package com.torverio.cashier.model

data class CashierRecord(
    val card_num: String,
    val balance: String,
    val use_coin_nums: String,
    val goods_name: String,
    val order_id: String,
    val order_number: String,
    var order_state: String,
    val order_time: String,
    val pay_time: String,
    val total_cost: String,
    val uid: String,
    val pay_way:String,
    val pay_type: String,
    val user_name: String
)
