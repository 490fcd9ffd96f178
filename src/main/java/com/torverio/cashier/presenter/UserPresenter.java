/*
 * Supplies the paged user list without any view parameter.
 */
package com.torverio.cashier.presenter;

import com.torverio.base.RecyclerPresenter;
import com.torverio.base.Res;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.model.User;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import java.util.ArrayList;

public final class UserPresenter extends RecyclerPresenter<ArrayList<User>> {

    public UserPresenter(RecyclerView v) {
        super(v);
    }

    @Override
    public Observable<Res<ArrayList<User>>> api() {

        ApiService apiService = ApiServiceProvider.instance.getApiService();
        // Returns null rather than a request when no ApiService is available.
        return apiService != null ? apiService.getUserList(autoPage()) : null;
    }
}
