package com.selnolia.plex.service;

import android.util.Log;

import rx.Subscriber;

/**
 * Subscriber for the calls of PlexApi and PlexServerApi. Subclasses give onNext and call the others
 * through super. onStart runs on the subscribing thread (at times a Timer's), so it touches no view.
 */
public abstract class PlexApiCallback<T> extends Subscriber<T> {
    private static final String TAG = "PlexApiCallback";

    @Override
    public void onStart() {
        // Only calls super. Overrides run on the same subscribing thread.
        super.onStart();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Only logs. A failed call shows nothing unless a subclass overrides this.
        Log.e(TAG, "request failed", e);
    }
}
