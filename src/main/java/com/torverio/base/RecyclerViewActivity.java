/*
 * Base screen for a paged list: it ties a RecyclerView and an optional SwipeRefreshLayout to the
 * presenter from P(). That presenter is asked for the first page on start, on pull-to-refresh,
 * after login and on reload, and for more items when the adapter reaches its end. initView looks
 * up the views, then listeners() attaches click, load-more and refresh handlers to mAdapter and
 * refreshLayout. The presenter reports back through refreshing, showToLogin and hooks that
 * subclasses override.
 */
package com.torverio.base;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kingja.loadsir.core.LoadService;
import com.torverio.base.emptyview.callback.ToLoginCallback;
import com.torverio.base.inter.IRes;
import com.torverio.base.inter.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

public abstract class RecyclerViewActivity<P extends RecyclerPresenter<?>, A extends BaseAdapter<?, ?>> extends BaseActivity<P> implements RecyclerView,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Only setMAdapter assigns this in this class, so listeners() wires nothing to the adapter
     * until a subclass has set it.
     */
    private  A mAdapter;
    private androidx.recyclerview.widget.RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Raw map from boxed view id to View, created on the first cached lookup.
     */
    private HashMap viewCache;

    protected void init(Bundle savedInstanceState){
        super.init(savedInstanceState);
        P presenter;
        // When login is required and getUser() gives null, no request is sent; otherwise both
        // branches do the same thing, and a null from P() also stops before the request.
        if(isNeedLogin()){
            if(getUser()==null){
                return;
            }
            presenter = P();
           if(presenter==null){
               return;
           }
        }else{
            presenter = P();
            if(presenter==null){
                return;
            }
        }
        presenter.reqFirstPage();

    }

    @Override
    public P P(){
        return initPresenter();

    }

    @Override
    protected P createPresenter() {
        // The cast is unchecked, so a subclass whose presenter type is narrower than
        // RecyclerPresenter should override this.
        return (P) new RecyclerPresenter<>(this);
    }

    public void initView(View view){
        super.initView(view);
        recyclerView= findViewById(R.id.recycler_view);

    refreshLayout= findViewById(R.id.refresh_layout);

        if(recyclerView!=null){
            // The list shows whatever getAdapter() returns; if either view is missing from the
            // layout, the null checks elsewhere let the screen run without it.
            recyclerView.setAdapter(getAdapter());
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public String getStrParam() {
        return RecyclerView.DefaultImpls.getStrParam(this);
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup that found nothing is stored as null, so the next call searches again rather
        // than serving it from the map.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public  void  refreshing(boolean showRefresh){
        if(refreshLayout!=null){
            refreshLayout.setRefreshing(showRefresh);
        }

    };



    @Override
    public void getTotal(int total) {
    }


    @Override
    public void showToLogin() {
        super.showToLogin();
        // Stops the spinner so a refresh cut short by the login prompt does not keep spinning.
        refreshing(false);
    }

    @Override
    public boolean isNeedToastdLogin() {

        return false;
    }

    public void listeners(){
        super.listeners();

        if(mAdapter!=null){
            if(mAdapter!=null)
            mAdapter.setOnItemClickListener(this);
            if(mAdapter!=null)
            mAdapter.setOnItemChildClickListener(this);
            if(mAdapter!=null)
            mAdapter.setEnableLoadMore(isNeedLoadMore());

            if(isNeedLoadMore()){
                if(mAdapter!=null)
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public  void onLoadMoreRequested() {
                        RecyclerViewActivity.this.onLoadMore();
                    }
                }, this.recyclerView);
            }
        }

        if(refreshLayout!=null){
            refreshLayout.setColorSchemeResources(R.color.refresh_colorPrimary, R.color.refresh_colorAccent,  R.color.refresh_colorPrimaryDark);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public  void onRefresh() {
                    RecyclerViewActivity.this.onRefresh();
                }
            });
            // The refresh listener is attached either way; setEnabled decides whether the swipe
            // gesture can fire it.
            refreshLayout.setEnabled(isNeedRefresh());
        }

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
        // Unlike init, this and onLoadMore use P() without a null check, so they rely on it
        // returning a presenter.
        P presenter = P();
        presenter.reqFirstPage();
    }

    public void onLoadMore(){
        P presenter = P();
        presenter.reqList();
    }

    protected final A getMAdapter(){
        return mAdapter;
    }
    protected final void setMAdapter(A   mAdapter){
        this.mAdapter= mAdapter;
    }

    public final androidx.recyclerview.widget.RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public final void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView){
        this.recyclerView= recyclerView;
    }

    /**
     * This and the click handlers below do nothing by default; subclasses override them to use
     * list data and item clicks.
     */
    public void  onListReceive(IRes<?> res){

    }

    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View  view,int position  ){

    }
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View  view,int  position){

    }

    public void onLoginSuccess() {
        super.onLoginSuccess();
        P presenter = P();
        presenter.reqFirstPage();

    }

    public void onReload(View v) {
        super.onReload(v);
        LoadService<?> loadService = getLoadService();
        // getCurrentCallback is compared as a class; while the login callback is showing, reload
        // sends no request, and onLoginSuccess asks for the first page instead.
        if(!Objects.equals(loadService.getCurrentCallback(), ToLoginCallback.class)){
            P presenter = P();
            presenter.reqFirstPage();
        }
    }
}
