package com.torverio.cashier.view;

import com.torverio.base.inter.RecyclerView;

/**
 * The list screen of the stock checks.
 */
public interface InventoryReviewView extends RecyclerView {
}
