/*
 * Lays out adapter items in a fixed number of columns and scrolls vertically by rows, driving an
 * inherited scroller whose current Y is the top of the visible area. Measurement fixes the column
 * width once the view has a width. The center-point, visible-range and child-measure overrides all
 * derive positions from that width, the row height and the spacing. Selection changes come from
 * setSelection, scrollToPosition or the directional keys. Each one updates mTargetPosition first
 * and then computes a clamped scroll target, which either centers the row or keeps it an elastic
 * margin away from an edge.
 */
package org.garrotec.widget.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.garrotec.widget.R;

public class CardGridView extends CardAdapterView {

    /**
     * Number of columns. The XML attribute replaces this initializer with 5 when it is absent. It
     * is used as a divisor throughout, so it must be at least 1.
     */
    protected int mNumColumn = 1;
    /**
     * Card width in pixels. -1 means onMeasure derives it from the laid-out width.
     */
    protected int mColumnWidth = -1;
    /**
     * Gap between adjacent columns. No gap is added before the first column or after the last.
     */
    protected int mHorizontalSpace = 0;

    /**
     * Set once the column width and selector bounds have been derived, so later measure passes
     * leave them as they are even if the width changes.
     */
    private boolean mIsMeasured = false;

    public CardGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }

    public CardGridView(Context context) {
        this(context, null);
    }

    public CardGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initFromAttributes(Context context, AttributeSet attrs,
            int defStyle) {

        // Reads numColumn, cardWidth and horizontalSpace from the attributes and style, then
        // recycles the array, which must not be read afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CardGridView, defStyle, 0);
        mNumColumn = typedArray.getInt(R.styleable.CardGridView_numColumn, 5);
        mColumnWidth = typedArray.getDimensionPixelOffset(
                R.styleable.CardGridView_cardWidth, -1);
        mHorizontalSpace = typedArray.getDimensionPixelOffset(
                R.styleable.CardGridView_horizontalSpace, 0);
        typedArray.recycle();
    }

    /**
     * EXACTLY and AT_MOST specs pass through unchanged. For UNSPECIFIED the size is computed from
     * the content and capped by the given size. Only the size part of each resulting spec is
     * stored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMeasure;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                widthMeasure = MeasureSpec.makeMeasureSpec(widthSize,
                        MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                widthMeasure = MeasureSpec.makeMeasureSpec(widthSize,
                        MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                // Full content width is the borders plus every column plus the gaps between
                // columns. For example, 5 columns of 184 with 4 gaps of 10 and borders of 20 give
                // 20+920+40+20 = 1000.
                int w = mBorder.left + mNumColumn * mColumnWidth
                        + mHorizontalSpace * (mNumColumn - 1) + mBorder.right;
                widthMeasure = MeasureSpec.makeMeasureSpec(Math.min(w, widthSize),
                        MeasureSpec.EXACTLY);
                break;
            default:
                widthMeasure = getDefaultSize(getSuggestedMinimumWidth(),
                        widthMeasureSpec);
                break;
        }
        int heightMeasure;
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                heightMeasure = MeasureSpec.makeMeasureSpec(heightSize,
                        MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                heightMeasure = MeasureSpec.makeMeasureSpec(heightSize,
                        MeasureSpec.AT_MOST);
                break;
            case MeasureSpec.UNSPECIFIED:
                // Row count is one more than the whole-row quotient. For example, 12 items in 5
                // columns give 12/5+1 = 3 rows.
                int count = mItemCount / mNumColumn + 1;
                int h = mBorder.top + mRowHeight * count + mVerticalSpace
                        * (count - 1) + mBorder.bottom;
                heightMeasure = MeasureSpec.makeMeasureSpec(Math.min(h, heightSize),
                        MeasureSpec.EXACTLY);
                break;
            default:
                heightMeasure = getDefaultSize(getSuggestedMinimumHeight(),
                        heightMeasureSpec);
                break;
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasure), MeasureSpec.getSize(heightMeasure));

        // getWidth() is the width from the last layout, so this block runs only on a measure pass
        // after the view has been laid out, and runs only once.
        if (!mIsMeasured && getWidth() > 0) {
            if (mColumnWidth == -1) {
                // Splits the space inside the borders, minus the gaps, evenly across the columns.
                // For example, width 1000, borders 20 each, gap 10 and 5 columns give
                // (1000-40-40)/5 = 184, and any remainder is dropped.
                mColumnWidth = (getWidth() - mBorder.right - mBorder.left
                        - mHorizontalSpace * (mNumColumn - 1))
                        / mNumColumn;
            }
            mIsMeasured = true;
            // This is an identity comparison with the shared empty rectangle, so bounds set
            // elsewhere are kept. Otherwise the selector gets one card's size.
            if (mSelectorBounds == ZERO_BOUNDS_RECT) {
                mSelectorBounds = new Rect(0, 0, mColumnWidth, mRowHeight);
            }
        }
    }

    @Override
    protected Point getCenterPoint(int position) {
        // The column is the position modulo the column count and the row is the quotient. For
        // example, position 7 with 5 columns lands in column 2 of row 1, and the point is the
        // middle of that cell.
        int x = mBorder.left + (mHorizontalSpace + mColumnWidth)
                * (position % mNumColumn) + mColumnWidth / 2;
        int y = mBorder.top + (mRowHeight + mVerticalSpace)
                * (position / mNumColumn) + mRowHeight / 2;
        return new Point(x, y);
    }

    @Override
    public void onCheckLayout() {
        // The lowest allowed scroll is the last row's bottom plus the bottom border minus the view
        // height, floored at 0. A current Y past it is scrolled back to it.
        int maxY = Math.max(
                getRowY(((mItemCount - 1) / mNumColumn)) + mRowHeight
                        + mBorder.bottom - getHeight(), 0);
        if (mScroller.getCurrY() > maxY) {
            mScroller.startScroll(0, mScroller.getCurrY(), 0,
                    maxY - mScroller.getCurrY());
        }
    }

    /**
     * Ignores the call when there are no items and clamps the position into [0, count-1]. It sets
     * the scroller's final Y directly instead of starting a scroll, and asks for the selector to
     * be drawn on the target.
     */
    @Override
    public void setSelection(int position) {
        int count = mItemCount;
        if (count == 0) {
            return;
        } else if (position < 0) {
            position = 0;
        } else if (position > count - 1) {
            position = count - 1;
        }
        mTargetPosition = position;
        final int targetY;
        // With no elastic top margin the target row is centered. Otherwise the row is placed
        // mElasticTop pixels below the top edge, clamped to [0, maxY].
        if (mElasticTop == -1) {
            targetY = getCenterSnapY(position);
        } else {
            int row = position / mNumColumn;
            if (row == 0) {
                targetY = 0;
            } else {
                // maxY is how far the content can scroll. When it is 0 or negative the whole grid
                // fits and the target stays at 0.
                int maxY = getRowY(((count - 1) / mNumColumn)) + mRowHeight
                        + mBorder.bottom - getHeight();
                if (maxY > 0) {
                    int y = getRowY(row) - mElasticTop;
                    targetY = minMax(y, maxY);
                } else {
                    targetY = 0;
                }
            }
        }
        mRequestDrawSelectorOnTarget = true;
        mScroller.setFinalY(targetY);
        invalidate();
    }

    @Override
    public void scrollToPosition(int position) {
        // Only the upper bound is clamped here. With both elastic margins set, the view scrolls
        // only as far as needed to bring the row into view.
        int max = mItemCount - 1;
        if (position > max) {
            position = max;
        }
        mTargetPosition = position;
        final int targetY;
        if (mElasticTop == -1 || mElasticBottom == -1) {
            targetY = getCenterSnapY(position);
        } else {
            int row = position / mNumColumn;
            if (row == 0) {
                targetY = 0;
            } else {
                int maxY = getRowY(((mItemCount - 1) / mNumColumn))
                        + mRowHeight + mBorder.bottom - getHeight();
                if (maxY > 0) {
                    int currY = mScroller.getCurrY();
                    int rowY = getRowY(row);
                    int y;
                    // If the row is above the viewport, its top minus the top border is aligned
                    // with the view top. If it is below, its bottom plus the bottom border is
                    // aligned with the view bottom. If it is already visible, the scroll stays
                    // where it is.
                    if ((y = rowY - mBorder.top) < currY) {
                        y = minMax(y, maxY);
                    } else if ((y = rowY + mRowHeight + mBorder.bottom - getHeight()) > currY) {
                        y = minMax(y, maxY);
                    } else {
                        y = currY;
                    }
                    targetY = y;
                } else {
                    targetY = 0;
                }
            }
        }
        // When no movement is needed, the selector is flagged to draw on the target right away.
        // Otherwise a scroll from the current Y is started.
        if (targetY == mScroller.getCurrY()) {
            mRequestDrawSelectorOnTarget = true;
            mScroller.setFinalY(targetY);
        } else {
            mScroller.startScroll(0, mScroller.getCurrY(), 0, targetY
                    - mScroller.getCurrY());
        }
        invalidate();
    }

    /**
     * Returns the Y that centers the row's middle in the view, clamped to [0, maxY]. The first
     * row, and content that fits, both give 0. For example, border 20, row 200, gap 20, height 600
     * and row 3 give 20+220*3+100-300 = 480.
     */
    private int getCenterSnapY(int position) {
        int row = position / mNumColumn;
        final int y;
        if (row == 0) {
            y = 0;
        } else {
            int maxY = getRowY(((mItemCount - 1) / mNumColumn)) + mRowHeight
                    + mBorder.bottom - getHeight();
            if (maxY > 0) {
                y = getRowY(row) + mRowHeight / 2 - getHeight() / 2;
                return minMax(y, maxY);
            }
            y = 0;
        }
        return y;
    }

    /**
     * Gives the top edge of a row in content coordinates. Each row advances by the row height plus
     * the vertical gap.
     */
    private int getRowY(int row) {
        return mBorder.top + (mRowHeight + mVerticalSpace) * row;
    }

    /**
     * Clamps y into [0, maxY]. Callers pass only a positive maxY.
     */
    private int minMax(int y, int maxY) {
        if (y < 0) {
            y = 0;
        } else if (y > maxY) {
            y = maxY;
        }
        return y;
    }

    @Override
    protected void layoutChildren() {
        // Skips the inherited layout while no adapter is set.
        if (mAdapter == null) {
            return;
        }
        super.layoutChildren();
    }

    @Override
    public int getFirstVisiblePosition() {
        // Takes the row index at the scroll top and multiplies it by the column count, giving the
        // first item of that row.
        return ((mScroller.getCurrY() - mBorder.top) / (mRowHeight + mVerticalSpace))
                * mNumColumn;
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns the first item of the row after the one at the bottom edge, so the result can
        // exceed the item count.
        return ((mScroller.getCurrY() + getHeight() - mBorder.top)
                / (mRowHeight + mVerticalSpace) + 1)
                * mNumColumn;
    }

    @Override
    protected void onMeasureItem(View view, ViewGroup.LayoutParams params) {
        // Each child is measured against one cell, column width by row height, and the child's
        // layout params decide whether it fills or wraps.
        int w = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(mColumnWidth, MeasureSpec.EXACTLY),
                0, params.width);
        int h = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(mRowHeight, MeasureSpec.EXACTLY),
                0, params.height);
        view.measure(w, h);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when a direction moved the selection. At an edge the key falls through to
        // the inherited handler.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (left()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (right()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (up()) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (down()) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean up() {
        // Only moves when the target item is not in the first row. The scroll is applied only if
        // it goes upward, so the view never scrolls down while moving up.
        if (mTargetPosition >= mNumColumn) {
            mTargetPosition = mTargetPosition - mNumColumn;
            int row = Math.max(mTargetPosition / mNumColumn, 0);
            final int y;
            if (row == 0) {
                y = 0;
            } else {
                // Row top in content coordinates. The scroll target either centers the row or
                // keeps it mElasticTop pixels below the top, floored at 0.
                int top = mBorder.top + (mRowHeight + mVerticalSpace) * row;
                if (mElasticTop == -1) {
                    y = Math
                            .max(top + mRowHeight / 2 - getHeight() / 2, 0);
                } else {
                    y = Math.max(top - mElasticTop, 0);
                }
            }
            if (y < mScroller.getCurrY()) {
                mScroller.startScroll(0, mScroller.getCurrY(), 0,
                        y - mScroller.getCurrY());
            }
            invalidate();
            return true;
        }
        return false;
    }

    private boolean down() {
        int max = mItemCount - 1;
        // Moves only while the target's row is before the last row. It steps one row down and
        // lands on the last item when the last row is shorter. For example, with 12 items in 5
        // columns it goes from position 8 to 11, not 13.
        if (mTargetPosition / mNumColumn < max / mNumColumn) {
            mTargetPosition = Math.min(max, mTargetPosition
                    + mNumColumn);
            int row = mTargetPosition / mNumColumn;
            int top = mBorder.top + (mRowHeight + mVerticalSpace) * row;
            final int y;
            // The last row is aligned with the bottom so its bottom border shows. Other rows are
            // centered or kept mElasticBottom pixels above the bottom. The scroll is applied only
            // when it goes downward.
            if (row == max / mNumColumn) {
                y = Math.max(top + mRowHeight + mBorder.bottom - getHeight(), 0);
            } else if (mElasticBottom == -1) {
                y = Math.max(top + mRowHeight / 2 - getHeight() / 2, 0);
            } else {
                y = Math.max(top + mRowHeight + mElasticBottom - getHeight(), 0);
            }
            if (y > mScroller.getCurrY()) {
                mScroller.startScroll(0, mScroller.getCurrY(), 0,
                        y - mScroller.getCurrY());
            }
            invalidate();
            return true;
        }
        return false;
    }

    private boolean left() {
        // Moves one item left unless the target is already in the first column, so there is no
        // wrap to the previous row. A redraw is requested only when a selector exists.
        if ((mTargetPosition % mNumColumn) > 0) {
            mTargetPosition--;
            if (mSelector != null) {
                invalidate();
            }
            return true;
        }
        return false;
    }

    private boolean right() {
        // Moves one item right unless the target is the last item or sits in the last column.
        if (mTargetPosition < mItemCount - 1
                && mTargetPosition % mNumColumn != mNumColumn - 1) {
            mTargetPosition++;
            if (mSelector != null) {
                invalidate();
            }
            return true;
        }
        return false;
    }


}
