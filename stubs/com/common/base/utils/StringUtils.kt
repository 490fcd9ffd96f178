/*
 * Stand-in for the maker's common library string helpers, which no registry serves.
 */
package com.common.base.utils

object StringUtils {
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** An amount with two decimals, e.g. 12.5 -> "12.50". */
    fun format(amount: Double): String = String.format("%.2f", amount)
}
