/*
 * Builds the paged exchange-log request for a single user whose id is the view's string parameter.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.ExchangeLog;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class ExchangeLogPresenter extends RecyclerPresenter<ArrayList<ExchangeLog>> {

    public ExchangeLogPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<ExchangeLog>>> api() {
        RecyclerView view = getView();
        // The id is read again on each call, so changing the view's parameter changes the next
        // request.
        String uid = view != null ? view.getStrParam() : null;
        // 没有查询参数时不发请求
        if (uid == null || uid.length() == 0) {
            return null;
        } else {
            ApiService apiService = ApiServiceProvider.instance.getApiService();
            if (apiService != null) {
                return apiService.exchangeLogList(autoPage(), uid);
            }
        }
        // Reached only when a user id is present but no ApiService is available.
        return null;

    }
}
