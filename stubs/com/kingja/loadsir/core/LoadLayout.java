/*
 * Stand-in for LoadSir's LoadLayout: a frame holding the wrapped content and the page shown over it.
 */
package com.kingja.loadsir.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final View content;
    private final Callback.OnReloadListener listener;
    private Class<? extends Callback> currentCallback = SuccessCallback.class;

    LoadLayout(View content, Callback.OnReloadListener listener) {
        super(content.getContext());
        this.content = content;
        this.listener = listener;
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void addCallback(Callback callback) {
        callbacks.put(callback.getClass(), callback);
    }

    Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    void showCallback(Class<? extends Callback> callbackClass) {
        if (callbackClass != SuccessCallback.class && !callbacks.containsKey(callbackClass)) {
            throw new IllegalArgumentException("add " + callbackClass.getSimpleName() + " to LoadSir first");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(callbackClass);
        } else {
            post(() -> show(callbackClass));
        }
    }

    /**
     * Unlike LoadSir, showing the page already shown rebuilds it instead of returning early.
     */
    private void show(Class<? extends Callback> callbackClass) {
        if (getChildCount() > 1) {
            removeViewAt(1);
        }
        currentCallback = callbackClass;
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            content.setVisibility(VISIBLE);
            return;
        }
        content.setVisibility(callback.getSuccessVisible() ? VISIBLE : INVISIBLE);
        View page = callback.getRootView(getContext(), listener);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
