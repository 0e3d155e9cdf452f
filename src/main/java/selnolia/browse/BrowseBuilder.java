/*
 * Collects browse options through chained setters and packs them into an ACTION_BROWSE intent
 * started for a result. Each setter stores one field and returns the same builder, so calls can
 * come in any order before browse(). Options never set go out as 0 or null. The request code lets
 * the caller's onActivityResult tell this result apart from others.
 */
package selnolia.browse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts the box's file browser for a result. The options travel as extras of ACTION_BROWSE; the
 * browser answers through onActivityResult with a FileIdentifier in the extra "identifier".
 */
public class BrowseBuilder {

    public static final String ACTION_BROWSE = "selnolia.intent.action.BROWSE";

    public static final String EXTRA_FILTER = "filter";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_VERSION = "version";
    public static final String EXTRA_DEVICES = "devices";
    public static final String EXTRA_TARGETS = "targets";
    public static final String EXTRA_CLICK_MODE = "clickMode";

    /**
     * The activity that starts the browser and so receives its result.
     */
    private final Activity activity;
    private int filter;
    private String title;
    private String name;
    private int version;
    private int devices;
    private int targets;
    private int clickMode;
    /**
     * Stays 0 unless set; startActivityForResult returns no result for a negative code.
     */
    private int requestCode;

    public BrowseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BrowseBuilder setFilter(int filter) {
        this.filter = filter;
        return this;
    }

    public BrowseBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BrowseBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public BrowseBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public BrowseBuilder setDevices(int devices) {
        this.devices = devices;
        return this;
    }

    public BrowseBuilder setTargets(int targets) {
        this.targets = targets;
        return this;
    }

    public BrowseBuilder setClickMode(int clickMode) {
        this.clickMode = clickMode;
        return this;
    }

    public BrowseBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Returns false when no file browser is installed.
     */
    public boolean browse() {
        Intent intent = new Intent(ACTION_BROWSE);
        intent.putExtra(EXTRA_FILTER, filter);
        // Title and name are put even when null, so their extras exist with a null value.
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_VERSION, version);
        intent.putExtra(EXTRA_DEVICES, devices);
        intent.putExtra(EXTRA_TARGETS, targets);
        intent.putExtra(EXTRA_CLICK_MODE, clickMode);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
