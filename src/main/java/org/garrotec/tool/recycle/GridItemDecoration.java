/*
 * Gives each grid cell outer margins where it touches the grid's edges and spacing where it meets
 * other cells. Its row and column come from the adapter position. Factories pick which edges and
 * spacing are set, and the constructor converts their dp values to pixels.
 */
package org.garrotec.tool.recycle;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel values: the full constructor converts dp, while set() stores its arguments as given.
     */
    private int top, bottom, left, right, verticalSpace, horizontalSpace;
    private int columnNumber;


    /**
     * All edges and spacing stay 0 until set() is called.
     */
    public GridItemDecoration(int columnNumber) {
        this.columnNumber = columnNumber;
    }

    public GridItemDecoration(int columnNumber, float left, float top, float right, float bottom,
                              float verticalSpace, float horizontalSpace) {
        this.columnNumber = columnNumber;
        // The cast truncates, e.g. 5 dp at density 2.75 gives 13 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.left = (int) (left * density);
        this.top = (int) (top * density);
        this.right = (int) (right * density);
        this.bottom = (int) (bottom * density);
        this.verticalSpace = (int) (verticalSpace * density);
        this.horizontalSpace = (int) (horizontalSpace * density);
    }

    public static GridItemDecoration topBottom(int columnNumber, float topBottom) {
        return new GridItemDecoration(columnNumber, 0, topBottom, 0, topBottom, 0, 0);
    }

    public static GridItemDecoration topBottom(int columnNumber, float topBottom, float spacing) {
        return new GridItemDecoration(columnNumber, 0, topBottom, 0, topBottom, spacing, spacing);
    }

    public static GridItemDecoration leftRight(int columnNumber, float leftRight) {
        return new GridItemDecoration(columnNumber, leftRight, 0, leftRight, 0, 0, 0);
    }

    public static GridItemDecoration leftRight(int columnNumber, float leftRight, int spacing) {
        return new GridItemDecoration(columnNumber, leftRight, 0, leftRight, 0, spacing, spacing);
    }

    public static GridItemDecoration leftTopRightBottom(int columnNumber, float leftTopRightBottom) {
        return new GridItemDecoration(columnNumber, leftTopRightBottom, leftTopRightBottom,
                leftTopRightBottom, leftTopRightBottom, 0, 0);
    }

    public static GridItemDecoration leftTopRightBottom(int columnNumber, float leftTopRightBottom, float spacing) {
        return new GridItemDecoration(columnNumber, leftTopRightBottom, leftTopRightBottom,
                leftTopRightBottom, leftTopRightBottom, spacing, spacing);
    }


    public void set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Argument order is horizontal then vertical, the reverse of the constructor's trailing pair.
     */
    public void set(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // columnNumber is the divisor, so it must be non-zero. Example with 3 columns and 7 items:
        // the last row is (7 - 1) / 3 = 2. Item 4 is row 1, column 1, and gets spacing on all
        // sides; item 6 is row 2, column 0, and gets left, verticalSpace, horizontalSpace and
        // bottom.
        int itemPosition = parent.getChildAdapterPosition(view);
        int i = itemPosition / columnNumber;//行号
        int j = itemPosition % columnNumber;//列号
        int t, b, l, r;
        if (i == 0) {
            t = top;
            // A single row is also the last one, so it keeps the bottom edge.
            b = i == (getItemCount(parent) - 1) / columnNumber ? bottom : verticalSpace;
        } else if (i == (getItemCount(parent) - 1) / columnNumber) {
            t = verticalSpace;
            b = bottom;
        } else {
            t = b = verticalSpace;
        }
        // Each neighbouring cell adds the spacing, so two cells end up twice horizontalSpace
        // apart; rows work the same way with verticalSpace.
        if (j == 0) {
            l = left;
            r = horizontalSpace;
        } else if (j == columnNumber - 1) {
            l = horizontalSpace;
            r = right;
        } else {
            l = r = horizontalSpace;
        }
        outRect.set(l, t, r, b);
    }

    /**
     * Returns 0 when no adapter is attached.
     */
    private int getItemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }
}
