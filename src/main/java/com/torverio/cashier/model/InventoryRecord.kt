/*
 * One read-only inventory movement entry; every field, including num, is held as a String.
 */
package com.torverio.cashier.model

data class InventoryRecord(
    val add_time: String,
    val goods_name: String,
    val num: String,
    val num_name: String,
    val order_state: String,
    val orientation: String,
    val orientation_name: String,
    val state_name: String
)
