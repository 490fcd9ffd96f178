/*
 * Shows the inventory record list through InventoryRecordPresenter and InventoryRecordAdapter with
 * load-more on, and after each list response fetches a stock description for the tv_desc text. The
 * description request comes from ApiServiceProvider, and its reply reaches StockDescCallback,
 * which writes into the view found by this class's own id cache. One static instance is shared
 * through Companion.obtain.
 */
package com.torverio.cashier.fragment;

import android.view.View;
import android.widget.TextView;

import com.torverio.base.inter.IRes;
import com.torverio.base.inter.RecyclerView;
import com.torverio.cashier.R;
import com.torverio.cashier.ViewIds;
import com.torverio.cashier.adapter.InventoryRecordAdapter;
import com.torverio.cashier.base.CachedRecyclerFragment;
import com.torverio.cashier.model.StockListInfo;
import com.torverio.cashier.presenter.InventoryRecordPresenter;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class InventoryRecordFragment extends CachedRecyclerFragment<InventoryRecordPresenter,InventoryRecordAdapter> implements RecyclerView {
    public static final Companion companion = new Companion();
    /**
     * Set by Companion.obtain on first use and never cleared here, so every obtain call returns
     * the same fragment object.
     */
    private static InventoryRecordFragment instance;

    /**
     * Separate from the superclass's private cache; the overrides at the end of this class use
     * only this map.
     */
    private HashMap viewCache;

    private final void loadStockDesc() {
        ApiService api = ApiServiceProvider.instance.getApiService();
        // A null service or a null observable skips the request without notice, leaving tv_desc as
        // it was.
        if (api != null) {
            Observable n = api.stockListInfo();
            if (n != null) {
                req(n, new StockDescCallback());
            }
        }
    }

    @Override
    public boolean isNeedLoadMore() {
        return true;
    }

    @Override
    protected InventoryRecordPresenter createPresenter() {
        return new InventoryRecordPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }


    @Override
    public void onListReceive(IRes<?> res) {
        super.onListReceive(res);
        // Runs after the list has been handed to the superclass, so one description request
        // follows each list response.
        loadStockDesc();
    }

    @Override
    public InventoryRecordAdapter getAdapter() {
        // Created on the first call and stored with setMAdapter, so later calls return the same
        // adapter.
        if (this.getMAdapter() == null) {
            this.setMAdapter(new InventoryRecordAdapter());
        }
        return this.getMAdapter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_inventory_record;
    }

    public static final class Companion {
        /** Returns the shared fragment, creating it on first use. */
        public final InventoryRecordFragment obtain() {

            if (InventoryRecordFragment.getInstance() == null) {
                InventoryRecordFragment.setInstance(new InventoryRecordFragment());
            }
            return InventoryRecordFragment.getInstance();
        }


        private Companion() {
        }
    }

    public static final InventoryRecordFragment getInstance() {
        return instance;
    }

    public static final void setInstance(InventoryRecordFragment fragment) {
        instance = fragment;
    }

    final class StockDescCallback extends Lambda implements Function1 {
        /**
         * A failed response leaves the text unchanged; an ok response that carries no data sets
         * the text to null.
         */
        public void handleResult(IRes<StockListInfo> res) {
            if (res.isOk()) {
                TextView descView = (TextView)InventoryRecordFragment.this._$_findCachedViewById(ViewIds.tv_desc);
                // Null when the reply arrives after the view is destroyed, because the lookup then
                // finds no root view.
                if (descView != null) {
                    StockListInfo data = res.getData();
                    descView.setText(data != null?data.getDesc():null );
                }
            }

        }

        @Override
        public Object invoke(Object o) {
            handleResult((IRes) o);
            return Unit.INSTANCE;
        }


        StockDescCallback() {
            super(1);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache !=null)
            viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null)
                return null;
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
