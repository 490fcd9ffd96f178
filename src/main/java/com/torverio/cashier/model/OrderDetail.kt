/*
 * Immutable record of one order: its Good items, identifiers, time, payment type and way, seller,
 * user and totals.
 */
package com.torverio.cashier.model

/**
 * Amounts stay Strings and only totalCount is an Int; total_cost and totalCost are separate
 * fields.
 */
data class OrderDetail(
        val goods: List<Good>,
        val order_id: String,
        val order_number: String,
        val order_time: String,
        val pay_type: String,
        val pay_way: String,
        val saler_name: String,
        val total_cost: String,
        val totalCost: String,
        val totalCount: Int,
        val coin_num: String,
        val balance: String,
        val use_coin_nums: String,
        val use_balance: String,
        val user_name: String
)
