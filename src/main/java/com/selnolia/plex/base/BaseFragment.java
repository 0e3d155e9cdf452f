package com.selnolia.plex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.activity.PlexMainActivity;
import com.selnolia.plex.image.RatingImage;

import java.util.Locale;

/**
 * Base of the app's screens. Message 1001 on mHandler shows the progress bar and marks a load in
 * progress; message 1000 hides it and ends the load.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected ProgressBar mProgressBar;
    protected boolean isLoad;

    /**
     * The handler runs on the main looper, so the 1000 and 1001 messages may be sent from any
     * thread, but views change only on the UI thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1001:
                    isLoad = true;
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1000:
                    isLoad = false;
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    /**
     * Called by the activity on Back; returns true when the screen has handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public PlexMainActivity getParentActivity() {
        // This is valid only under PlexMainActivity. Before attach or after detach, getActivity()
        // is null and so is the result.
        return (PlexMainActivity) getActivity();
    }

    /**
     * Scrolls the list to the position and gives that row the focus once it is laid out.
     */
    protected void focusList(RecyclerView list, int position) {
        FocusRunnable.focus(mHandler, list, position);
    }

    /**
     * Shows a rating with the icon of its source; when the source has no icon, the value and the
     * icon are hidden, and so is the layout if nothing else in it is shown.
     */
    protected void initRatingView(String ratingImage, double rating, ImageView image, TextView value, LinearLayout layout) {
        int icon = getRatingIcon(ratingImage);
        // Icon 0 covers both a null source and one with no matching drawable.
        if (icon == 0) {
            image.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            // The image and value are hidden first, so only the layout's other children can keep
            // it visible.
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return;
                }
            }
            layout.setVisibility(View.GONE);
            return;
        }
        image.setImageResource(icon);
        image.setVisibility(View.VISIBLE);
        // ratingImage is non-null here, because a null source has already returned through icon 0.
        if (ratingImage.startsWith("rottentomatoes://")) {
            // Rotten Tomatoes scores come on a scale of 10 and are shown as a percentage.
            value.setText(Math.round(rating * 10) + "%");
        } else {
            // Locale.US keeps the dot as the decimal separator whatever the device locale. For
            // example, 7.84 becomes "7.8".
            value.setText(String.format(Locale.US, "%.1f", rating));
        }
        value.setVisibility(View.VISIBLE);
        // This shows the layout again in case an earlier call with no icon hid it.
        layout.setVisibility(View.VISIBLE);
    }

    private static int getRatingIcon(String ratingImage) {
        // A switch on a null String throws, so null is handled before the switch.
        if (ratingImage == null) {
            return 0;
        }
        switch (ratingImage) {
            case RatingImage.IMDB:
                return R.drawable.ic_rating_imdb;
            case RatingImage.ROTTENTOMATOES_CERTIFIED:
                return R.drawable.ic_rating_rt_critic_certified_fresh;
            case RatingImage.ROTTENTOMATOES_RIPE:
                return R.drawable.ic_rating_rt_critic_fresh;
            case RatingImage.ROTTENTOMATOES_ROTTEN:
                return R.drawable.ic_rating_rt_critic_rotten;
            case RatingImage.ROTTENTOMATOES_SPILLED:
                return R.drawable.ic_rating_rt_audience_spilled;
            case RatingImage.ROTTENTOMATOES_UPRIGHT:
                return R.drawable.ic_rating_rt_audience_fresh;
            case RatingImage.TMDB:
                return R.drawable.ic_rating_tmdb;
            case RatingImage.TVDB:
                return R.drawable.ic_rating_tvdb;
            case RatingImage.IGDB:
                return R.drawable.ic_rating_igdb;
            default:
                return 0;
        }
    }
}
