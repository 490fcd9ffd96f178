/*
 * Immutable balance-log entry; all six fields, money included, are held as strings.
 */
package com.torverio.cashier.model

data class BalanceLog(
    val addtime: String,
    val money: String,
    val name: String,
    val order_number: String,
    val phone: String,
    val pay_way: String
)
