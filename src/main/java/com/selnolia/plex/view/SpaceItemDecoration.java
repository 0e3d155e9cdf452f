package com.selnolia.plex.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space around the items of a list. The four sizes are in dp. The orientation flag is 1 for
 * a horizontal list and 0 for a vertical one: the first item gets no space on its leading side
 * (left in a horizontal list, top in a vertical one), so that the space falls between the items.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int orientation;

    public SpaceItemDecoration(Context context, int left, int top, int right, int bottom, int orientation) {
        // Converts dp to px. At a density of 2.0, 8 dp becomes 16 px; rounding gives the nearest
        // whole pixel.
        float density = context.getResources().getDisplayMetrics().density;
        this.left = Math.round(left * density);
        this.top = Math.round(top * density);
        this.right = Math.round(right * density);
        this.bottom = Math.round(bottom * density);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed has position NO_POSITION (-1), so it is never treated as first.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        outRect.set(left, top, right, bottom);
        if (first) {
            // Any orientation value other than 1 is treated as vertical.
            if (orientation == 1) {
                outRect.left = 0;
            } else {
                outRect.top = 0;
            }
        }
    }
}
