/*
 * Extends Glide's RequestManager so that chainable calls return GlideRequests and request builders
 * come back as GlideRequest, which keeps the app's own types through a call chain. Each override
 * calls the superclass and casts the result. The casts succeed because as() is overridden to
 * create GlideRequest objects, and the base class builds its typed and load requests through it.
 * setRequestOptions puts plain RequestOptions into a GlideOptions before storing them as this
 * manager's defaults.
 */
package com.torverio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    /**
     * Hands all four arguments unchanged to RequestManager, which binds the requests started here
     * to the given lifecycle.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        // The listener is attached to each request this manager starts afterwards; the cast only
        // narrows the returned manager for chaining.
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions options) {
        // Merges the options into the existing defaults, whereas setDefaultRequestOptions below
        // replaces them.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }

    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // A GlideOptions value is stored as given; any other RequestOptions is applied onto a
        // fresh GlideOptions, so the stored defaults carry the app's options type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder starts here, so the casts in asBitmap, asGif, asDrawable, asFile and
        // the load methods rely on this returning a GlideRequest.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        // Each load overload starts a Drawable request for the given model; only the return type
        // is narrowed.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<File> download(Object model) {
        // Produces a File request, so the model is fetched into Glide's cache and the file is
        // handed back rather than decoded.
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }
}
