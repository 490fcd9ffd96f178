/*
 * Immutable exchange-order entry with nested Goods; list element equality feeds this class's
 * generated equals and hashCode.
 */
package com.torverio.cashier.model

data class ExchangeLog(
    val admin_addtime: String,
    val goods: List<Goods>,
    val order_id: String,
    val order_number: String,
    val order_state: String,
    val order_state_cn: String,
    val order_time: String,
    val remark: String,
    val use_ticket_nums: String
)
