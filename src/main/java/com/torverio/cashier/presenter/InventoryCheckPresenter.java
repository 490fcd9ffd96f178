/*
 * Chooses between two inventory-check requests using the mode fixed at construction: mode 0
 * initialises a check for the view's date parameter, while any other mode, including null, loads
 * the goods of the check named by checkId.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.InventoryCheck;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.view.InventoryCheckView;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class InventoryCheckPresenter extends RecyclerPresenter<ArrayList<InventoryCheck>> {

    private final Integer mode;
    private final String checkId;

    public InventoryCheckPresenter(InventoryCheckView v, Integer mode, String checkId) {
        super(v);
        this.mode = mode;
        this.checkId = checkId;
    }

    @Override
    public Observable<Res<ArrayList<InventoryCheck>>> api() {
        // mode 为 0 时初始化盘点，否则查询盘点明细
        if (mode == null || mode != 0) {
            ApiService apiService = ApiServiceProvider.instance.getApiService();
            return apiService != null ? apiService.inventoryCheckDetailGoods(checkId) : null;
        } else {
            RecyclerView view = getView();
            String date = view != null ? view.getStrParam() : null;
            ApiService apiService = ApiServiceProvider.instance.getApiService();
            return apiService != null ? apiService.inventoryCheckInit(date) : null;
        }

    }
}
