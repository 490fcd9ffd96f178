/*
 * Immutable summary of orders for a shop: total, total cost and a per-way payment breakdown.
 */
package com.torverio.cashier.model

data class OrdersInfo(
        val total: String,
        val total_cost: String,
        val payway: OrderInfoPayWay,
        val shop_name: String
)
