/*
 * Static helpers that load Plex artwork into ImageViews through Glide and clear Glide's caches.
 * The path-based loaders first build a full URL from a relative thumb path plus the server
 * address, HTTPS setting and auth token kept by PlexConfig. They then differ only in caching,
 * placeholder and animation. loadImageUrlByCache takes an already complete URL.
 */
package com.selnolia.plex.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.selnolia.plex.R;
import com.selnolia.plex.config.PlexConfig;

public class GlideUtils {

    /**
     * placeholder is a drawable or color resource id shown until the image arrives.
     */
    public static void loadImageByCache(Context context, String thumb, int placeholder, ImageView imageView) {
        String pictureUrl = getLoadImageUrl(context, thumb);
        GlideApp.with(context)
                .load(pictureUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }


    public static void loadImageByAnimation(Context context, String thumb, ImageView imageView) {
        String pictureUrl = getLoadImageUrl(context, thumb);
        // The fade lasts 1500 ms, and enabling cross fade fades the old drawable out while the new
        // one fades in.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(1500).setCrossFadeEnabled(true).build();
        GlideApp.with(context)
                .load(pictureUrl)
                .transition(DrawableTransitionOptions.withCrossFade(factory))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(imageView);
    }

    public static void loadImageUrlByCache(Context context, String thumbUrl, ImageView imageView) {
        GlideApp.with(context)
                .load(thumbUrl)
                .placeholder(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    public static void loadImageNoCache(Context context, String thumb, ImageView imageView) {
        String pictureUrl = getLoadImageUrl(context, thumb);
        GlideApp.with(context).load(pictureUrl)
                .placeholder(R.color.black)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(imageView);
    }

    /**
     * Returns address, thumb and token query joined as is. With HTTPS required, an address
     * starting http: becomes https:, and the result ends in ?X-Plex-Token= followed by the token.
     * replaceAll treats its first argument as a regex and replaces every match. No separator is
     * added, so either the address or the thumb must supply the slash.
     */
    public static String getLoadImageUrl(Context context, String thumb) {
        String authToken = PlexConfig.getPlexAuthToken(context);
        String serverUrl = PlexConfig.getServerAddress(context);
        if (PlexConfig.isHttpsRequired(context)) {
            serverUrl = serverUrl.replaceAll("http:", "https:");
        } else {
            serverUrl = serverUrl.replaceAll("https:", "http:");
        }
        return serverUrl + thumb + "?X-Plex-Token=" + authToken;
    }

    public static void clearMemoryCache(Context context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    public static void clearFileCache(Context context){
        // clearDiskCache must run off the main thread, so it gets its own thread, and this method
        // returns before the cache is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
