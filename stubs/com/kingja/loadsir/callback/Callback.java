/*
 * Stand-in for LoadSir's Callback (status pages), which no registry serves: a status page is a
 * layout shown in place of the wrapped content; a tap on it reloads unless onReloadEvent takes it.
 */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    private View rootView;

    protected abstract int onCreateView();

    /** Returns true when the page handles the tap itself, so no reload follows. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Whether the wrapped content stays visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    public View getRootView(Context context, OnReloadListener listener) {
        if (rootView == null) {
            rootView = onBuildView(context);
            rootView.setOnClickListener(v -> {
                if (!onReloadEvent(context, rootView) && listener != null) {
                    listener.onReload(rootView);
                }
            });
        }
        return rootView;
    }

    protected View onBuildView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }

    /** A fresh page of the same kind, so each wrapped view gets its own. */
    public Callback copy() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(getClass() + " needs a constructor without arguments", e);
        }
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
