/*
 * Supplies the paged index goods list, passing the view's string parameter along with the page.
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

public final class IndexGoodsPresenter extends RecyclerPresenter<ArrayList<Goods>> {

    public IndexGoodsPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<Goods>>> api() {
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // The view is consulted only once an ApiService exists; otherwise null is returned and no
        // request is built.
        if (apiService != null) {
            RecyclerView view = getView();
            return apiService.getIndexList(autoPage(), view != null ? view.getStrParam() : null);
        }
        return null;
    }

}
