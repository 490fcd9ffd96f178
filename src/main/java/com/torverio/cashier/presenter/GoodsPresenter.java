/*
 * Supplies the paged goods request for the exchange index, taking no parameter from the view.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.Goods;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class GoodsPresenter extends RecyclerPresenter<ArrayList<Goods>> {

    public GoodsPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<Goods>>> api() {
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Returns null instead of a request when no ApiService is available.
        return apiService != null ? apiService.exchangeIndexGoods(autoPage()) : null;
    }
}
