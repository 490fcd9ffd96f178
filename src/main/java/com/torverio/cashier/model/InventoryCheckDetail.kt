/*
 * Header data for one inventory check, all fields read-only.
 */
package com.torverio.cashier.model

/**
 * total_amount_desc is typed Any, unlike the String fields.
 */
data class InventoryCheckDetail(
    val check_id: String,
    val check_number: String,
    val date: String,
    val deleted_at: String,
    val end_time: String,
    val remark: String,
    val sid: String,
    val start_time: String,
    val total_amount: String,
    val total_amount_desc: Any
)
