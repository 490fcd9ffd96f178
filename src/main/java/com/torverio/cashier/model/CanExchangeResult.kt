/*
 * Immutable result carrying three text fields and an integer status code.
 */
package com.torverio.cashier.model

data class CanExchangeResult(val bg_img: String, val can_exchange_ticket: String, val can_use_work: String, val status: Int)
