package com.torverio.base.utils.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads images from urls into views.
 */
public final class GlideUtils {
    private GlideUtils() {
    }

    public static void loadUrl(Context context, String url, ImageView view) {
        loadUrl(context, url, view, false);
    }

    /** circle crops the image to a circle, as avatars are shown. */
    public static void loadUrl(Context context, String url, ImageView view, boolean circle) {
        if (context == null || view == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (circle) {
            request = request.circleCrop();
        }
        request.into(view);
    }
}
