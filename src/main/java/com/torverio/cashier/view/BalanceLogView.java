package com.torverio.cashier.view;

import com.torverio.base.inter.RecyclerView;

/**
 * The list screen of the balance log and the cashier records.
 */
public interface BalanceLogView extends RecyclerView {
}
