/*
 * Holds an administrator's name as an immutable value with generated equality.
 */
package com.torverio.cashier.model

data class Admin(val admin_name: String)
