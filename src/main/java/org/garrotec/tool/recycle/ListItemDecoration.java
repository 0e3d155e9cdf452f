/*
 * Offsets items of a linear list. The first item gets the leading edges plus spacing after it, the
 * last gets spacing before it plus the trailing edges, and items in between get spacing on both
 * sides. The factories choose the axis, and dp values are converted to pixels by system density.
 */
package org.garrotec.tool.recycle;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private int top = 0, bottom = 0, left = 0, right = 0;

    private int verticalSpace, horizontalSpace;

    /**
     * density is ready here although declared below, because field initializers run before the
     * constructor body.
     */
    private ListItemDecoration(int top, int bottom, int vSpacing, int left, int right, int hSpacing) {
        this.top = dp(top);
        this.bottom = dp(bottom);
        this.verticalSpace = dp(vSpacing);
        this.left = dp(left);
        this.right = dp(right);
        this.horizontalSpace = dp(hSpacing);
    }

    public static ListItemDecoration horizontal(int spacing) {
        return horizontal(0, 0, spacing);
    }

    public static ListItemDecoration horizontal(int sideMargin, int sideMargin2, int spacing) {
        return new ListItemDecoration(0, 0, 0, sideMargin, sideMargin2, spacing);
    }

    public static ListItemDecoration vertical(int spacing) {
        return vertical(0, 0, spacing);
    }

    /**
     * The two margins become top and bottom, while horizontal() maps them to left and right.
     */
    public static ListItemDecoration vertical(int sideMargin, int sideMargin2, int spacing) {
        return new ListItemDecoration(sideMargin, sideMargin2, spacing, 0, 0, 0);
    }

    private float density = Resources.getSystem().getDisplayMetrics().density;

    private int dp(int value) {
        return (int) (value * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // A one-item list takes this branch, so its trailing edges get the spacing rather than
        // right and bottom.
        if (itemPosition == 0) {
            outRect.set(left, top, horizontalSpace, verticalSpace);
        } else if (itemPosition == getItemCount(parent) - 1) {
            outRect.set(horizontalSpace, verticalSpace, right, bottom);
        } else {
            outRect.set(horizontalSpace, verticalSpace, horizontalSpace, verticalSpace);
        }
    }

    private int getItemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }
}
