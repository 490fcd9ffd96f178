/*
 * Supplies the paged stock-record list for inventory records, reading nothing from the view.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.InventoryRecord;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class InventoryRecordPresenter extends RecyclerPresenter<ArrayList<InventoryRecord>> {

    public InventoryRecordPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<InventoryRecord>>> api() {
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Yields null rather than a request when no ApiService is available.
        return apiService != null ? apiService.stockList(autoPage()) : null;
    }
}
