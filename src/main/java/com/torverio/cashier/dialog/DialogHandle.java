/*
 * Empty marker type that show() returns; it declares no methods.
 */
package com.torverio.cashier.dialog;

public interface DialogHandle {
}
