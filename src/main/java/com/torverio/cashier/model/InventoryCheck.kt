/*
 * Plain value holder for one goods row of an inventory check.
 */
package com.torverio.cashier.model

/**
 * Coin sales and remaining_inventory default to zero; only remaining_inventory is mutable and
 * nullable.
 */
data class InventoryCheck(
        val beginning_inventory: Int,
        val goods_id: String,
        val goods_name: String,
        val income_inventory: String,
        val member_saled_amount: Double,
        val member_saled_num: Int,
        val normal_saled_amount: Double,
        val normal_saled_num: Int,
        val coin_saled_amount: Double = 0.0,
        val coin_saled_num: Int = 0,
        var remaining_inventory: Int? = 0,
        val saled_amount: String,
        val saled_num: String,
        val stock: String
)
