package com.torverio.base

import com.torverio.base.emptyview.callback.ErrorCallback
import com.torverio.base.emptyview.callback.LoadingCallback
import com.torverio.base.emptyview.callback.TimeoutCallback
import com.torverio.base.inter.IRes
import com.torverio.base.inter.RecyclerView
import com.torverio.base.utils.Toasts
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Presenter base: sends a screen's requests off the main thread and hands each answer back on it.
 * An answer asking for login sends the user to login; any other refused answer shows its info;
 * a request that cannot reach the server ends on the error page (timeout page on a timeout).
 */
open class BRepository(private val view: BView?) {

    open fun getView(): BView? {
        return view
    }

    fun <T> req(request: Observable<out IRes<T>>?, onRes: OnRes<T>) {
        req(request, false, onRes)
    }

    fun <T> req(request: Observable<out IRes<T>>?, onRes: OnRes<T>, isLoading: Boolean) {
        req(request, isLoading, onRes)
    }

    fun <T> req(request: Observable<out IRes<T>>?, isLoading: Boolean, onRes: OnRes<T>) {
        if (request == null) return
        if (isLoading) getView()?.loadService?.showCallback(LoadingCallback::class.java)
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (isLoading) getView()?.loadService?.showSuccess()
                if (res.needLogin()) {
                    getView()?.toLogin()
                    return@subscribe
                }
                if (!res.isOk) Toasts.toast(getView()?.c, res.info)
                onRes.onCall(res)
            }, { e ->
                if (e !is IOException && e !is HttpException) throw RuntimeException(e)
                (getView() as? RecyclerView)?.refreshing(false)
                getView()?.loadService?.showCallback(
                    if (e is SocketTimeoutException) TimeoutCallback::class.java else ErrorCallback::class.java
                )
            })
    }
}
