package com.selnolia.plex.image;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, as Glide's annotation processor writes it; GlideRequests keeps
 * its default options in this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // super.apply returns this object or a clone of it, and both are GlideOptions, so the cast
        // holds. Use the returned value, since it may be the copy.
        return (GlideOptions) super.apply(options);
    }
}
