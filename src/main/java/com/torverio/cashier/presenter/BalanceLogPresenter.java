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
        // A detached view gives a null filter instead of failing.
        String s = view != null ? view.getStrParam() : null;
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Null when no ApiService is available; the nulls and 12 are fixed arguments to
        // balanceLog$default.
        return apiService != null ? ApiService.ApiServiceDefaults.balanceLog$default(apiService, autoPage(), s, null, null, 12, null) : null;
    }
}
