/*
 * Gives activities on BRepository presenters a view-id cache behind _$_findCachedViewById, built
 * lazily and emptied by _$_clearFindViewByIdCache, plus a toLogin that hands LoginActivity to
 * UiSwitch.single and then closes the screen.
 */
package com.torverio.cashier.base;

import android.os.Bundle;
import android.view.View;

import com.torverio.base.BRepository;
import com.torverio.base.BaseActivity;
import com.torverio.base.utils.UiSwitch;
import com.torverio.cashier.activity.LoginActivity;

import java.util.HashMap;

public abstract class CachedActivity<P extends BRepository> extends BaseActivity<P> {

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
        // A miss from findViewById is stored as null, which also reads as absent, so an id that is
        // not in the layout is searched for again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void toLogin() {
        UiSwitch.INSTANCE.single(getC(), LoginActivity.class);
        // Finishing here means back does not return to this screen once login is shown.
        finish();
    }
}
