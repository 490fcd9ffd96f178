/*
 * Supplies the paged entry list for this activity screen; unlike several list presenters here, it
 * reads nothing from the view and passes no search key.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.SevenActivity;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class SevenActivityPresenter extends RecyclerPresenter<ArrayList<SevenActivity>> {

    public SevenActivityPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<SevenActivity>>> api() {
        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Paged entries with no search key; null when no ApiService is available.
        return apiService != null ? apiService.entryList(autoPage(), null) : null;
    }
}
