package com.selnolia.plex.image;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * The API entry point for this app's requests, as Glide's annotation processor writes it for
 * {@link PlexGlideModule}: it returns the app's {@link GlideRequests}.
 */
public final class GlideApp {
    /**
     * Only static entry points; no instances.
     */
    private GlideApp() {
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        // The cast holds only if Glide hands out GlideRequests. A plain RequestManager would throw
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(Activity)
     */
    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
