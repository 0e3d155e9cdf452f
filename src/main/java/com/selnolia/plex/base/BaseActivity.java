/*
 * Shared activity base whose only addition is toast(resId), which hands this activity and the id
 * to SelnoliaToast.
 */
package com.selnolia.plex.base;

import androidx.fragment.app.FragmentActivity;

import org.garrotec.tool.others.SelnoliaToast;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends FragmentActivity {

    protected void toast(int resId) {
        SelnoliaToast.toast(this, resId);
    }
}
