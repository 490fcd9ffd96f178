/*
 * Presenter that loads a paged list and feeds each response into the RecyclerView view's adapter
 * and LoadService. reqFirstPage resets page to 0 and requests api(). Each response either replaces
 * the rows (first page) or appends them, then tells the adapter whether more pages follow.
 */
package com.torverio.base

import com.torverio.base.emptyview.callback.EmptyCallback
import com.torverio.base.inter.IRes
import com.torverio.base.inter.RecyclerView
import io.reactivex.Observable

open class RecyclerPresenter<I>(private val view: RecyclerView?) : BRepository(view)  {

    /**
     * Current page number; 0 after a reset, raised by autoPage.
     */
    var page: Int = 0

    /** 返回请求网络的API */
    open fun api(): Observable<Res<I>>? {
        return null
    }

    /** 刷新 触发的方法 */
    fun reqFirstPage() {
        page = 0
        // Refresh with the loading flag on; reqList() without arguments passes it off.
        reqList(api(), true)
    }

    /** 刷新 触发的方法 */
    fun reqFirstPage(isLoading: Boolean) {
        page = 0
        reqList(api(), isLoading)
    }

    fun reqList() {
        reqList(api())
    }

    fun autoPage(): Int {
        // Pre-increment: after a reset to 0 the first call returns 1, the next 2, and both 0 and 1
        // still take the first-page branch.
        return ++this.page
    }

    fun <T> reqList(request: Observable<out IRes<T>>?) {
        reqList(request, false)
    }

    fun <T> reqList(request: Observable<out IRes<T>>?, isLoading: Boolean) {
        req(request, isLoading, object : OnRes<T> {
            override fun onCall(res: IRes<T>) {
                getView()?.onListReceive(res)
                // Pages 0 and 1 both count as the first page. An empty result clears the rows and
                // shows the empty page, otherwise the data is set and success is shown.
                if (page <= 1) {
                    if (res.isEmpty) {
                        getView()?.refreshing(false)
                        getView()?.adapter?.setNewData(null)
                        getView()?.loadService?.showCallback(EmptyCallback::class.java)
                    } else {
                        getView()?.refreshing(false)
                        getView()?.adapter?.setNewData(res.datas as List<Nothing>)
                        getView()?.loadService!!.showSuccess()
                    }
                    getView()?.getTotal(res.total)
                } else {
                    // Later pages append res.data; for example, at page 2 the new rows are added
                    // after the existing ones.
                    getView()?.adapter?.addData(res.data as ArrayList<Nothing>)
                }
                // isMore(page) decides between ending the current load-more and marking the list
                // as fully loaded.
                if (res.isMore(page)) {
                    getView()?.adapter?.loadMoreComplete()
                } else {
                    getView()?.adapter?.loadMoreEnd()
                }
            }
        })
    }

    override fun getView(): RecyclerView? {
        return view
    }

}
