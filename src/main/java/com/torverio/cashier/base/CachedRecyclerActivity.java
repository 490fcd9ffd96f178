/*
 * Same view-id cache and login switch as CachedActivity, for activities built on
 * RecyclerViewActivity with a RecyclerPresenter and a BaseAdapter; it also answers false to
 * isNeedTitle.
 */
package com.torverio.cashier.base;

import android.view.View;

import com.torverio.base.BaseAdapter;
import com.torverio.base.RecyclerPresenter;
import com.torverio.base.RecyclerViewActivity;
import com.torverio.base.utils.UiSwitch;
import com.torverio.cashier.activity.LoginActivity;

import java.util.HashMap;

public abstract class CachedRecyclerActivity<P extends RecyclerPresenter<?>,A extends BaseAdapter<?,?>>  extends RecyclerViewActivity<P,A>{

    /**
     * The screen's presenter, for subclasses (as presenter in Kotlin).
     */
    public P getPresenter() {
        return P();
    }

    private HashMap viewCache;


    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache!=null)
            viewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Created on first lookup; ids become Integer keys, and a null result from findViewById is
        // stored but still treated as a miss next time.
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void toLogin() {
        UiSwitch.INSTANCE.single(getC(), LoginActivity.class);
        // As in CachedActivity: the screen closes, so back does not return to it.
        finish();
    }


}
