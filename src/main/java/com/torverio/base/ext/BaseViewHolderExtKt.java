/*
 * Loads an image URL through GlideUtils into an ImageView of a list row, using the row's own
 * context, and returns the holder for chaining.
 */
package com.torverio.base.ext;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torverio.base.utils.glide.GlideUtils;

public final class BaseViewHolderExtKt {
    public static final BaseViewHolder setImageUrl(BaseViewHolder holder, int id, String url) {
        ImageView view = holder.getView(id);
        GlideUtils.loadUrl(holder.itemView.getContext(), url, view);
        return holder;
    }
}
