/*
 * Holds one goods class record; every field is required text except icon_code, which takes any
 * non-null value.
 */
package com.torverio.cashier.model

data class GoodsClass(
    val deleted_at: String,
    val gc_description: String,
    val gc_icon: String,
    val gc_id: String,
    val gc_keywords: String,
    val gc_name: String,
    val gc_parent_id: String,
    val gc_show: String,
    val gc_sort: String,
    val gc_type: String,
    val icon_code: Any,
    val is_index: String
)
