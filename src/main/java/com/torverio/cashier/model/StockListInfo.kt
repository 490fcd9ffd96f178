/*
 * Immutable stock entry: a description with in and out counts, both held as Strings.
 */
package com.torverio.cashier.model

data class StockListInfo(
        val desc: String,
        val in_count: String,
        val out_count: String
)
