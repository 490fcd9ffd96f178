/*
 * Fragment counterpart of CachedActivity: views are searched under getView() and cached by id, and
 * the cache is cleared in onDestroyView so views from a destroyed layout are not handed out. The
 * title is turned off, and toLogin leaves the host activity open.
 */
package com.torverio.cashier.base;

import android.view.View;

import com.torverio.base.BRepository;
import com.torverio.base.BaseFragment;
import com.torverio.base.utils.UiSwitch;
import com.torverio.cashier.activity.LoginActivity;

import java.util.HashMap;

public abstract class CachedFragment<P extends BRepository> extends BaseFragment<P> {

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
            // Before the view exists, or after it is destroyed, the lookup returns null and caches
            // nothing, so a later call can still find the view.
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
        _$_clearFindViewByIdCache();
    }

    @Override
    public void toLogin() {
        UiSwitch.INSTANCE.single(getC(), LoginActivity.class);
    }
}
