/*
 * Supplies the paged list of inventory checks for review, taking an InventoryReviewView but
 * reading no parameter from it.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.cashier.model.InventoryReview;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.view.InventoryReviewView;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class InventoryReviewPresenter extends RecyclerPresenter<ArrayList<InventoryReview>> {

    public InventoryReviewPresenter(InventoryReviewView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<InventoryReview>>> api() {
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Returns null when no ApiService is available.
        return apiService != null ? apiService.inventoryCheckList(autoPage()) : null;
    }
}
