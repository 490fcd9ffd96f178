/*
 * Declares what the base screens expose to the rest of the app: layout flags, the page title, the
 * signed-in user, the LoadSir status pages and login navigation. Every method here is abstract
 * except the two req defaults, which let a screen pass a Kotlin function as the answer handler and
 * forward it to BRepository.req.
 */
package com.torverio.base;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.kingja.loadsir.core.LoadService;
import com.torverio.base.ext.BaseView;
import com.torverio.base.inter.IRes;
import com.torverio.base.inter.LoginListener;
import com.torverio.base.model.User;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen of the app: its flags, its user, its status pages and its requests.
 */
public interface BView extends BaseView, LoginListener {
    boolean isNeedBack();

    String getPageTitle();

    View fullScreenToPaddingView();

    boolean isNeedFullScreenTransparent();

    boolean isNeedBlackStatusBar();

    boolean isNeedTitle();

    Activity getActivity();

    void initUser();

    boolean isNeedLogin();

    boolean isNeedShowLogin();

    boolean isNeedToastdLogin();

    User getUser();

    User getUser(boolean showLogin, boolean toastLogin);

    User getUser(boolean showLogin, boolean toastLogin, LoginListener listener);

    String getUserId();

    String getUserId(boolean showLogin, boolean toastLogin);

    String getUserId(boolean showLogin, boolean toastLogin, LoginListener listener);

    String getStr(int id);

    String getEdtStr(EditText text);

    BaseApp getApp();

    void initView(View rootView);

    void listeners();

    void finishActivity();

    void customizeEmptyView();

    LoadService<?> getLoadService();

    void toLogin();

    void toLogin(int type, LoginListener listener);

    void showToLogin();

    void runOnUi(Runnable runnable);

    View _$_findCachedViewById(int id);

    void _$_clearFindViewByIdCache();

    /** Sends the request through this screen's presenter; onRes gets the answer. */
    default <T> void req(Observable<? extends IRes<T>> request, Function1<? super IRes<T>, Unit> onRes) {
        // Without isLoading the loading page is not shown, the same default the two-argument
        // BRepository.req uses.
        req(request, false, onRes);
    }

    /** As req, with the loading page shown while it runs when isLoading is true. */
    default <T> void req(Observable<? extends IRes<T>> request, boolean isLoading, Function1<? super IRes<T>, Unit> onRes) {
        // P() supplies the BRepository that runs the request; when it yields null the request is
        // dropped without a sound, so onRes never runs and no status page changes.
        BRepository presenter = P();
        if (presenter != null) {
            // onRes::invoke adapts the Kotlin function to OnRes; the Unit it returns is discarded.
            presenter.req(request, isLoading, onRes::invoke);
        }
    }
}
