/*
 * Immutable set of payment amounts, one String per way, such as cash, POS and balance.
 */
package com.torverio.cashier.model

data class OrderInfoPayWay(
        val cash_pay: String,
        val pos_pay: String,
        val quan_pay: String,
        val balance_pay: String,
        val tenpayforlog: String,
        val tenpay: String,
        val ali_pay: String)
