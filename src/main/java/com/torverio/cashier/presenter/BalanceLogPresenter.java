/*
 * Supplies the paged balance-log request for a list screen: each call reads the view's string
 * parameter as the search keyword and asks the API service for the page given by autoPage().
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.BalanceLog;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.view.BalanceLogView;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class BalanceLogPresenter extends RecyclerPresenter<ArrayList<BalanceLog>> {

    public BalanceLogPresenter(BalanceLogView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<BalanceLog>>> api() {
        RecyclerView view = getView();
        // A detached view yields a null keyword rather than skipping the request.
        String keyword = view != null ? view.getStrParam() : null;
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Null when no ApiService is available; no time range is sent.
        return apiService != null ? apiService.balanceLog(autoPage(), keyword, null, null) : null;
    }
}
