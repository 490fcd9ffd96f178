/*
 * Fragment version of the paged list screen: the presenter from P() is asked for the first page on
 * init, on pull-to-refresh, after login and on reload, and for more items when the adapter reaches
 * its end. initView finds the RecyclerView and SwipeRefreshLayout inside the fragment's root view,
 * and listeners() then hooks item clicks, load-more and refresh onto mAdapter and refreshLayout.
 * Every presenter call checks for null, and no login check guards the first request. The cached
 * id-to-view map is cleared in onDestroyView.
 */
package com.torverio.base;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torverio.base.emptyview.callback.ToLoginCallback;
import com.torverio.base.inter.IRes;
import com.torverio.base.inter.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

/**
 * @param P 继承的presenter
 * @param A 列表适配器
 */
public abstract class RecyclerViewFragment<P extends RecyclerPresenter<?>,A extends BaseAdapter<?, ?>>  extends BaseFragment<P> implements  RecyclerView, BaseQuickAdapter.OnItemClickListener {

      /**
       * Only setMAdapter assigns this in this class, so the adapter steps in initView and
       * listeners() are skipped while it is null.
       */
      private A mAdapter;
      private androidx.recyclerview.widget.RecyclerView recyclerView;
      private SwipeRefreshLayout refreshLayout;
      private HashMap viewCache;

      protected void init(Bundle savedInstanceState){
          super.init(savedInstanceState);
        // Requests the first page straight away through onRefresh, which skips the call when P()
        // returns null.
        this.onRefresh();

      }

    @Override
    public P P(){
        return initPresenter();

    }

    @Override
    protected P createPresenter() {
        return (P) new RecyclerPresenter<>(this);
    }

    public void initView(View  view){
        super.initView(view);
        // Views are searched inside the passed root; a null root leaves both fields null, and the
        // null checks below and in listeners() skip them.
        this.recyclerView = view!=null?(androidx.recyclerview.widget.RecyclerView) view.findViewById(R.id.recycler_view):null;
        refreshLayout=view!=null?(SwipeRefreshLayout) view.findViewById(R.id.refresh_layout):null;
        if(recyclerView!=null){
            recyclerView.setAdapter(getAdapter());
        }
        if(mAdapter!=null){
        // Load-more starts off here; listeners() sets it again from isNeedLoadMore().
        mAdapter.setEnableLoadMore(false);}
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            // Without a root view nothing is looked up or cached, so a later call once the view
            // exists still searches it.
            View  rootView= this.getView();
            if(rootView==null){
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public String getStrParam() {
        return RecyclerView.DefaultImpls.getStrParam(this);
    }

    public void refreshing(boolean showRefresh){
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(showRefresh);
        }


    }


    public void getTotal(int total){}

    public void showToLogin(){
        super.showToLogin();
        refreshing(false);
    }

    public boolean isNeedToastdLogin() {
        return false;
    }

    public void listeners(){
        super.listeners();

        if(mAdapter!=null){
            mAdapter.setOnItemClickListener(this);

            mAdapter.setEnableLoadMore(isNeedLoadMore());

            if(isNeedLoadMore()){
                if(mAdapter!=null){
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public  void onLoadMoreRequested() {
                        // Calls the fragment's onLoadMore, so a subclass override of onLoadMore
                        // takes effect.
                        onLoadMore();
                    }
                }, this.recyclerView);}
            }
        }
        if(mAdapter!=null){
        // With BaseQuickAdapter, a preload number of 2 asks for the next page while two items
        // remain before the end, rather than at the last item.
        mAdapter.setPreLoadNumber(2);}

        if(refreshLayout!=null){
            refreshLayout.setColorSchemeResources(R.color.refresh_colorPrimary, R.color.refresh_colorAccent,R.color.refresh_colorPrimaryDark);
        }
        if(refreshLayout!=null){
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public  void onRefresh() {

                    RecyclerViewFragment.this.onRefresh();

                }
            });
        }

        if(refreshLayout!=null)
        refreshLayout.setEnabled(isNeedRefresh());


    }


    public boolean isNeedLoadMore() {
        return true;
    }


    public boolean isNeedRefresh() {
        return true;
    }


    public boolean isNeedShowLogin() {
        return true;
    }

    public void onRefresh(){
        P presenter = P();
        if(presenter!=null){
            presenter.reqFirstPage();
        }

    }

    public void onLoadMore(){
        P presenter = P();
        if(presenter!=null)
            presenter.reqList();
    }
    public final A getMAdapter(){
        return mAdapter;
    }
    public final void setMAdapter(A  mAdapter){
        this.mAdapter= mAdapter;
    }

    public final androidx.recyclerview.widget.RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public final void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView){
        this.recyclerView= recyclerView;
    }



    public void onListReceive(IRes<?> res){

    }


    public void  onItemClick(BaseQuickAdapter<?, ?> adapter, View  view ,int  position  ){

    }


    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the view being destroyed; clearing them keeps a recreated view
        // from being served old instances.
        this._$_clearFindViewByIdCache();
    }

    public void onLoginSuccess() {
        super.onLoginSuccess();
        P presenter = P();
        if(presenter!=null){
            presenter.reqFirstPage();
        }



    }

    public void onReload(View  v) {
        super.onReload(v);

        // While the login callback is showing, reload sends no request; onLoginSuccess asks for
        // the first page once login completes.
        if(!Objects.equals(this.getLoadService().getCurrentCallback(), ToLoginCallback.class) ){

            P presenter = P();
            if(presenter!=null){
                presenter.reqFirstPage();
            }
        }
    }
}
