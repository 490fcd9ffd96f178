/*
 * Screen that lists balance log entries through a cached recycler base with a BalanceLogPresenter
 * and BalanceLogAdapter. The search button trims the text field, stores it as the keyword returned
 * by getStrParam and asks the presenter for the first page again. When a list result reports
 * success, the total count and total amount from that result fill the two header text views. View
 * lookups go through a per-activity id-to-view map, so repeated lookups of the same id reuse the
 * found view.
 */
package com.torverio.cashier.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.torverio.base.RecyclerPresenter;
import com.torverio.base.inter.IRes;
import com.torverio.cashier.R;
import com.torverio.cashier.ViewIds;
import com.torverio.cashier.adapter.BalanceLogAdapter;
import com.torverio.cashier.base.CachedRecyclerActivity;
import com.torverio.cashier.presenter.BalanceLogPresenter;
import com.torverio.cashier.view.BalanceLogView;

import common.ui.click.ext.ViewClickUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

public   final class BalanceLogActivity extends CachedRecyclerActivity<BalanceLogPresenter,BalanceLogAdapter> implements BalanceLogView {
    /**
     * Null until the first search click; after that it holds the trimmed text, which may be an
     * empty string.
     */
    private String searchKeyword ;
    @Override
    public String getStrParam(){
        return this.searchKeyword;
    }

    @Override
    protected BalanceLogPresenter createPresenter() {
        return new BalanceLogPresenter(this);
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_balance_log;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

    }

    @Override
    public void doSth() {
        super.doSth();

    }





    /**
     * The button is looked up through the view cache, and the click is attached only if the layout
     * supplies it.
     */
    @Override
    public void listeners() {
        super.listeners();
        QMUIRoundButton btn_search = (QMUIRoundButton) _$_findCachedViewById(ViewIds.btn_search);
        if (btn_search != null) {
            ViewClickUtil.singleClick(btn_search, new SearchClickListener());
        }

    }

    /**
     * Creates the adapter on first use and returns the same instance on every later call.
     */
    @Override
    public  BalanceLogAdapter getAdapter() {
        if (this.getMAdapter() == null) {
            this.setMAdapter(new BalanceLogAdapter());
        }
        return this.getMAdapter();
    }

    @Override
    public void onListReceive(IRes<?> res) {
        Intrinsics.checkParameterIsNotNull(res, "res");
        super.onListReceive(res);
        // Failed results leave the header texts as they were; the base class has already handled
        // the list itself.
        if (res.isOk()){
            TextView textView = (TextView)this._$_findCachedViewById(ViewIds.tv_total_count);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_total_count");
            // The count comes from res.getTotal(), and the amount on the next label comes from
            // res.getInfo().
            textView.setText("总数量: " + res.getTotal());
            textView = (TextView)this._$_findCachedViewById(ViewIds.tv_total_summation);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_total_summation");
            textView.setText("总金额：¥" + res.getInfo());
        }
    }

    // Stores the trimmed search text and reloads the first page
    final class SearchClickListener extends Lambda implements Function1 {

        SearchClickListener() {
            // Arity 1 matches the single clicked view passed to invoke.
            super(1);
        }

        /**
         * Generic bridge that casts the argument to View and returns Unit as Function1 expects.
         */
        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            BalanceLogActivity activity = BalanceLogActivity.this;
            EditText searchEdit = (EditText) activity._$_findCachedViewById(ViewIds.edt_search);
            Intrinsics.checkExpressionValueIsNotNull(searchEdit, "edt_search");
            Editable searchText = searchEdit.getText();
            Intrinsics.checkExpressionValueIsNotNull(searchText, "edt_search.text");
            String keyword = StringsKt.trim(searchText).toString();
           activity.searchKeyword = keyword;
            RecyclerPresenter presenter = activity.getPresenter();
            if (presenter != null) {
                // Reloading from the first page makes the new keyword apply to the whole list, not
                // only to later pages; if no presenter exists yet, the click does nothing.
                presenter.reqFirstPage();
            }
        }

    }


    /**
     * Created on the first lookup and emptied by _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;
    @Override
    public View _$_findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        // A missing view is stored as null, so get returns null again next time and the lookup
        // repeats.
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
