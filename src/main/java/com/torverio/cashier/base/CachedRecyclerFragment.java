/*
 * Recycler-list version of CachedFragment, with the same root-view lookup cache cleared after
 * super.onDestroyView, no title, and a toLogin that does not finish the host activity.
 */
package com.torverio.cashier.base;

import android.view.View;

import com.torverio.base.BaseAdapter;
import com.torverio.base.RecyclerPresenter;
import com.torverio.base.RecyclerViewFragment;
import com.torverio.base.utils.UiSwitch;
import com.torverio.cashier.activity.LoginActivity;

import java.util.HashMap;

public abstract class CachedRecyclerFragment<P extends RecyclerPresenter<?>,A extends BaseAdapter<?,?>>  extends RecyclerViewFragment<P,A>{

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
        if (viewCache == null)
            viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // While no root view exists this returns null and stores nothing, so a lookup made
            // before creation or after destruction can be retried later.
            if (root == null)
                return null;
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isNeedTitle() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the base teardown comes first; a subclass that overrides
        // _$_clearFindViewByIdCache has its own version called here.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void toLogin() {
        UiSwitch.INSTANCE.single(getC(), LoginActivity.class);
    }
}
