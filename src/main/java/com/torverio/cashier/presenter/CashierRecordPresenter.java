package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.CashierRecord;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.view.BalanceLogView;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class CashierRecordPresenter extends RecyclerPresenter<ArrayList<CashierRecord>> {

    public CashierRecordPresenter(BalanceLogView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<CashierRecord>>> api() {
        RecyclerView view = getView();
        String endTime = view != null ? view.getStrParam() : null;
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Uses the orders endpoint with no start time and the view's string param as the end
        // time; returns null without an ApiService.
        return apiService != null ? apiService.orders(autoPage(), null, endTime) : null;
    }
}
