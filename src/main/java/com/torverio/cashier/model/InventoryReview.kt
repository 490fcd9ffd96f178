/*
 * Read-only summary of one inventory check: id, number, date and time span.
 */
package com.torverio.cashier.model

data class InventoryReview(
        val check_id: String,
        val check_number: String,
        val date: String,
        val end_time: String,
        val start_time: String
)
