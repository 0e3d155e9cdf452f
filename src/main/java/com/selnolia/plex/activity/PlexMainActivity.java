/*
 * Hosts the app's single content container, R.id.content_child, and shows a login screen or a home
 * screen depending on whether a user token is stored. Setup runs in stages: onCreate inflates the
 * layout, requests storage and phone-state permissions and registers a playback broadcast
 * receiver. Only after the permissions are granted does initView set up the database, set the
 * background and pick the first screen. mChildFragment tracks what was last placed in the
 * container and decides whether later transactions add or replace. On the login or home screen,
 * back or escape must be pressed twice within three seconds to finish, and playback broadcasts are
 * forwarded to the server as timeline uploads.
 */
package com.selnolia.plex.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selnolia.permissions.SelnoliaBoxPermissions;
import com.selnolia.plex.R;
import com.selnolia.plex.base.BaseActivity;
import com.selnolia.plex.base.BaseFragment;
import com.selnolia.plex.bean.PlexMovieTimeline;
import com.selnolia.plex.config.PlexConfig;
import com.selnolia.plex.database.DatabaseManager;
import com.selnolia.plex.databinding.ActivityPlexMainBinding;
import com.selnolia.plex.fragment.PlexHomeFragment;
import com.selnolia.plex.fragment.PlexLoginFragment;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;
import com.selnolia.plex.utils.DeviceUtils;
import com.selnolia.plex.utils.MD5Util;
import com.selnolia.plex.utils.SelnoliaWallpaperTool;

import java.util.List;

import org.garrotec.tool.others.SelnoliaToast;

import selnolia.browse.BrowseUtils;
import selnolia.browse.FileIdentifier;

public class PlexMainActivity extends BaseActivity {
    /**
     * Broadcast action the receiver is registered for in onCreate and compares again in onReceive.
     */
    private static final String TIMELINE_ACTION = "com.ze.local.playstatus.action";
    private ActivityPlexMainBinding mBinding;
    /**
     * Fragment last put into R.id.content_child by this activity, or found there after a restore.
     * Null means the container is empty, so the next transaction adds instead of replacing.
     */
    private BaseFragment mChildFragment;
    /**
     * Created only when the wallpaper check in initView passes and stays null otherwise, which
     * onDestroy checks before calling release.
     */
    private SelnoliaWallpaperTool mSelnoliaWallpaperTool = null;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private PlexMediaTimelineReceiver timelineReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPlexMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The permission request is asynchronous and initView runs from its callback, so the
        // receiver below is registered before any fragment or database setup has happened.
        checkPermission();
        timelineReceiver = new PlexMediaTimelineReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TIMELINE_ACTION);
        registerReceiver(timelineReceiver, intentFilter);
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
                .subscribe(isGranted -> {
                    // RxPermissions emits true here only when all three permissions are granted.
                    // On refusal no fragment is added and only a toast appears.
                    if (isGranted) {
                        initView();
                    } else {
                        toast(R.string.msg_app_permission);
                    }
                });
    }

    private void initView() {
        // The database is set up here rather than in onCreate, so it waits for the permission
        // grant.
        DatabaseManager.init(this);
        if (SelnoliaBoxPermissions.isWallpaper(this)) {
            // The tool hands the wallpaper back through this callback, which replaces the layout
            // background each time it is called.
            mSelnoliaWallpaperTool = new SelnoliaWallpaperTool(this, new SelnoliaWallpaperTool.SelnoliaWallpaperListener() {
                @Override
                public void wallpaper(Drawable wallpaperDrawable) {
                    mBinding.mainLayout.setBackground(wallpaperDrawable);
                }
            });
        } else {
            mBinding.mainLayout.setBackground(getResources().getDrawable(R.drawable.bg));
        }
        // The device serial is passed through MD5Util.sign and the result is stored in PlexConfig
        // before any fragment is created.
        String serialNumber = DeviceUtils.getSerialNumber(this);
        PlexConfig.setDeviceSerialNumber(this, MD5Util.sign(serialNumber));
        // After a configuration change the screen restored with the activity stays; none is added on top.
        mChildFragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_child);
        if (mChildFragment != null) return;
        String userToken = PlexConfig.getUserToken(this);
        // A null or empty stored token shows the login screen; any other token goes straight to
        // the home screen.
        if (TextUtils.isEmpty(userToken)) {
            initChildFragment(PlexLoginFragment.newInstance());
        } else {
            initChildFragment(PlexHomeFragment.newInstance());
        }
    }

    /**
     * Opens a screen the user can return from. The first fragment is added; later ones replace the
     * current one and are pushed onto the back stack, so back pops to the previous screen. commit
     * only schedules the transaction, but mChildFragment is updated at once.
     */
    public void initChildFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mChildFragment == null) {
            transaction.add(R.id.content_child, fragment);
        } else {
            transaction.replace(R.id.content_child, fragment);
            transaction.addToBackStack(null);
        }
        transaction.commit();
        mChildFragment = fragment;
    }

    /**
     * Works like initChildFragment, except that a replace is not put on the back stack, so back
     * does not return to the fragment it replaced.
     */
    public void initMainFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mChildFragment == null) {
            transaction.add(R.id.content_child, fragment);
        } else {
            transaction.replace(R.id.content_child, fragment);
        }
        transaction.commit();
        mChildFragment = fragment;
    }

    /**
     * When nothing is tracked, an empty transaction is still committed.
     */
    public void removeChildFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (mChildFragment != null) {
            transaction.remove(mChildFragment);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Each BaseFragment in the manager gets a chance to handle back, in list order. The first
        // one that returns true consumes it, and the activity's default back handling is skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the only result handled. The returned identifier is turned into a URL
        // string by BrowseUtils and posted on the deviceMapping event channel.
        if (requestCode == 1 && data != null) {
            FileIdentifier identifier = (FileIdentifier) data.getSerializableExtra("identifier");
            String path = BrowseUtils.identifierToUrl(identifier);
            LiveEventBus.get("deviceMapping").post(path);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are examined, so the matching key-up goes to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_child);
                // On the login and home screens, back or escape is consumed here even when the app
                // does not finish. On any other screen the event goes to the default dispatch.
                if (fragment instanceof PlexHomeFragment || fragment instanceof PlexLoginFragment) {
                    if (exitApp()) {
                        finish();
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Time of the last back press that showed the exit hint. The starting value of -1 makes the
     * first press always show the hint.
     */
    private long lastBackTime = -1;

    /**
     * Returns true when this press comes within 3000 ms of the last press that showed the hint.
     * Example: hint at 10000 ms and a press at 12500 ms gives 2500, not over 3000, so it returns
     * true. A press at 13500 ms gives 3500, so the hint shows again, lastBackTime becomes 13500
     * and it returns false.
     */
    private boolean exitApp() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackTime > 3 * 1000) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> SelnoliaToast.toast(PlexMainActivity.this, getString(R.string.exit_app_tips)));
            lastBackTime = currentTime;
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The wallpaper tool exists only after a granted permission together with a passing
        // wallpaper check, hence the null check before release.
        if (mSelnoliaWallpaperTool != null) {
            mSelnoliaWallpaperTool.release();
        }
        if (timelineReceiver != null) {
            unregisterReceiver(timelineReceiver);
        }
    }

    /**
     * Static, so it holds no reference to the activity and works only with the Context passed to
     * onReceive.
     */
    private static class PlexMediaTimelineReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TIMELINE_ACTION)) {
                String ratingKey = intent.getStringExtra("ratingKey");
                // Missing extras default to 0 and false, so a broadcast without a time is dropped
                // by the check below.
                int time = intent.getIntExtra("time", 0);
                int duration = intent.getIntExtra("duration", 0);
                boolean isPlay = intent.getBooleanExtra("isPlay", false);
                String state;
                if (isPlay) {
                    state = "playing";
                } else {
                    state = "paused";
                }
                // A time of 0, whether sent or defaulted, skips the upload; only positive
                // positions are sent.
                if (time > 0) {
                    uploadPlexMediaTimeline(context, ratingKey, time, duration, state);
                }
            }
        }

        /**
         * Sends the rating key, state, position and duration through PlexServerApi. On success it
         * posts RefreshData on the refreshData channel; on failure only the base callback's error
         * handling runs.
         */
        public void uploadPlexMediaTimeline(Context context, String ratingKey, int time, int duration, String state) {
            PlexServerApi.getInstance(context)
                    .uploadPlexMovieTimeline(new PlexApiCallback<PlexMovieTimeline>() {
                        @Override
                        public void onNext(PlexMovieTimeline plexMovieTimeline) {
                            LiveEventBus.get("refreshData").post("RefreshData");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    }, ratingKey, state, time, duration);
        }
    }
}
