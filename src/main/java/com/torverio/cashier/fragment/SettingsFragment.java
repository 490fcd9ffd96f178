/*
 * Settings screen whose layout gets one InfoItemView row at runtime, showing a version title and
 * value with a chevron; tapping the row runs the shared CheckUpgradeListener. Views are found
 * through this class's own id cache, which is cleared after the view is destroyed.
 */
package com.torverio.cashier.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.torverio.base.BRepository;
import com.torverio.base.utils.UiUtils;
import com.torverio.cashier.R;
import com.torverio.cashier.ViewIds;
import com.torverio.cashier.base.CachedFragment;
import com.torverio.cashier.widget.InfoItemView;

import java.util.HashMap;

public final class SettingsFragment extends CachedFragment<BRepository> {
    /**
     * This class's own lookup map; the superclass's private cache is not used by the overrides
     * below.
     */
    private HashMap viewCache;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        InfoItemView versionItem = new InfoItemView(getC());
        versionItem.setAccessoryType(InfoItemView.ACCESSORY_TYPE_CHEVRON);
        versionItem.setTitleAndDetail("软件版本", "2.0.6");
        // The row shares the stateless listener and is then added to lay_container, which is cast
        // to QMUIRoundLinearLayout, at full width and 95 dp high as converted by UiUtils.dp2Px.
        versionItem.setOnClickListener(CheckUpgradeListener.instance);
        ((QMUIRoundLinearLayout)_$_findCachedViewById(ViewIds.lay_container)).addView(versionItem, ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dp2Px(getContext(), 95));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
