/*
 * Base RecyclerView adapter that reaches its presenter and BView through the host context: when
 * that context is a BView, P() and getbView() delegate to it, otherwise they return null. RxBus
 * registration is tried in the constructor and undone on detach, each only when isRxbus() is true,
 * which by default it is not.
 */
package com.torverio.base

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.hwangjr.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torverio.base.ext.BaseView

abstract class BaseAdapter<T, K : BaseViewHolder> : BaseQuickAdapter<T, K>, BaseView {
    constructor(layoutResId: Int) : super(layoutResId) {
        register()
    }

    override fun P(): BRepository? {
        return getbView()?.P()
    }

    /**
     * Empties the backing list and refreshes every row.
     */
    fun clear() {
        this.data.clear()
        notifyDataSetChanged()
    }

    override fun getC(): Context {
        return mContext
    }

    override fun getbView(): BView? {
        return if (mContext is BView) mContext as BView else null
    }

    override fun isRxbus(): Boolean {
        return false
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        un_register()
    }

    final override fun register() {
        if (isRxbus()) {
            RxBus.get().register(this)
        }
    }

    override fun un_register() {
        if (isRxbus()) {
            RxBus.get().unregister(this)
        }
    }
}
