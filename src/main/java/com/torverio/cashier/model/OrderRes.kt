/*
 * Immutable result of an order: its number and its total cost as a Double.
 */
package com.torverio.cashier.model

data class OrderRes(val order_number:String,val total_cost:Double)
