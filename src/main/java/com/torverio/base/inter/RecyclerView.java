package com.torverio.base.inter;

import com.torverio.base.BView;
import com.torverio.base.BaseAdapter;

/**
 * A screen that shows a paged list through RecyclerPresenter.
 */
public interface RecyclerView extends BView {
    BaseAdapter<?, ?> getAdapter();

    /** The parameter the list request sends; null by default. */
    String getStrParam();

    void refreshing(boolean showRefresh);

    void getTotal(int total);

    void onListReceive(IRes<?> res);

    final class DefaultImpls {
        public static String getStrParam(RecyclerView view) {
            return null;
        }
    }
}
