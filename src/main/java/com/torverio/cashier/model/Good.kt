/*
 * Holds one goods entry's cost, name and count, all as text.
 */
package com.torverio.cashier.model

data class Good(
    val goods_cost: String,
    val goods_name: String,
    val num: String
)
