/*
 * Narrows apply to return GlideOptions, so chained calls keep this type.
 */
package com.torverio.base.utils;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        // super.apply returns this same object, so the cast succeeds.
        return (GlideOptions) super.apply(options);
    }
}
