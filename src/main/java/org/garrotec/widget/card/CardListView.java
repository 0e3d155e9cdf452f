/*
 * Shows adapter items as a single-column vertical list, one row per item, scrolling an inherited
 * scroller whose current Y is the top of the visible area. Row positions come from the border, the
 * row height and the vertical gap. The visible range, center points, clamped scroll targets and
 * key handling all derive from those rows. Selection is set directly by setSelection, with a
 * scroll by scrollToPosition, or one step at a time by the up and down keys, which scroll only in
 * the direction of travel.
 */
package org.garrotec.widget.card;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class CardListView extends CardAdapterView {

    public CardListView(Context context) {
        this(context, null);
    }

    public CardListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only AT_MOST is handled here, where height wraps all rows up to the limit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                int count = mItemCount;
                // Content height is the borders plus every row plus one gap fewer than there are
                // rows. For example, 4 rows of 100 with a gap of 10 and borders of 20 give
                // 20+330+100+20 = 470, which is then capped by the allowed size.
                int h = mBorder.top + (mRowHeight + mVerticalSpace) * (count - 1)
                        + mRowHeight + mBorder.bottom;
                int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
                int heightMeasure = Math.min(h, heightSize);
                setMeasuredDimension(widthMeasure, heightMeasure);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
        // Once the view has a laid-out width, the selector bounds become the width inside the
        // borders by one row. This happens only while the bounds are still the shared empty
        // rectangle.
        if (getWidth() > 0) {
            if (mSelectorBounds == ZERO_BOUNDS_RECT) {
                mSelectorBounds = new Rect(0, 0, getWidth() - mBorder.left
                        - mBorder.right, mRowHeight);
            }
        }
    }

    @Override
    protected Point getCenterPoint(int position) {
        // The point is the horizontal middle of the area inside the borders and the vertical
        // middle of the item's row.
        int x = mBorder.left + (getWidth() - mBorder.left - mBorder.right) / 2;
        int y = mBorder.top + (mRowHeight + mVerticalSpace) * position
                + mRowHeight / 2;
        return new Point(x, y);
    }

    @Override
    public void onCheckLayout() {
        // A current Y past the last row's bottom plus the bottom border minus the view height,
        // floored at 0, is scrolled back to that limit.
        int maxY = Math.max(
                getRowY(mItemCount - 1) + mRowHeight + mBorder.bottom
                        - getHeight(), 0);
        if (mScroller.getCurrY() > maxY) {
            mScroller.startScroll(0, mScroller.getCurrY(), 0,
                    maxY - mScroller.getCurrY());
        }
    }

    @Override
    public void setSelection(int position) {
        // Ignores the call for an empty list and clamps the position to [0, count-1]. It sets the
        // final Y directly, either centering the row or placing it mElasticTop pixels below the
        // top.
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
        if (mElasticTop == -1) {
            targetY = getCenterSnapY(position);
        } else {
            if (position == 0) {
                targetY = 0;
            } else {
                int maxY = getRowY(count - 1) + mRowHeight
                        + mBorder.bottom - getHeight();
                if (maxY > 0) {
                    int y = getRowY(position) - mElasticTop;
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
        // Only the upper bound is clamped. With both elastic margins set, the view scrolls the
        // minimum needed to reveal the row: top-aligned if the row is above, bottom-aligned if
        // below, and unchanged if already visible.
        int max = mItemCount - 1;
        if (position > max) {
            position = max;
        }
        mTargetPosition = position;
        final int targetY;
        if (mElasticTop == -1 || mElasticBottom == -1) {
            targetY = getCenterSnapY(position);
        } else {
            if (position == 0) {
                targetY = 0;
            } else {
                int maxY = getRowY(mItemCount - 1) + mRowHeight
                        + mBorder.bottom - getHeight();
                if (maxY > 0) {
                    int currY = mScroller.getCurrY();
                    int rowY = getRowY(position);
                    int y;
                    if ((y = rowY - mBorder.top) < currY) {
                        y = minMax(y, maxY);
                    } else if ((y = rowY + mRowHeight + mBorder.bottom
                            - getHeight()) > currY) {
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
        // When no movement is needed, the selector is flagged to draw on the target immediately.
        if (targetY == mScroller.getCurrY()) {
            mRequestDrawSelectorOnTarget = true;
            mScroller.setFinalY(targetY);
        } else {
            mScroller.startScroll(0, mScroller.getCurrY(), 0, targetY
                    - mScroller.getCurrY());
        }
        invalidate();
    }

    @Override
    public int getFirstVisiblePosition() {
        // Gives the row index at the scroll top, where each row takes the row height plus the gap.
        // For example, scroll 350, border 20 and stride 110 give 330/110 = 3.
        return (mScroller.getCurrY() - mBorder.top)
                / (mRowHeight + mVerticalSpace);
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns one past the row at the bottom edge, so the result can exceed the last item.
        return (mScroller.getCurrY() + getHeight() - mBorder.top)
                / (mRowHeight + mVerticalSpace) + 1;
    }

    @Override
    protected void onMeasureItem(View view, ViewGroup.LayoutParams params) {
        // Children are measured against the width inside the borders and one row height.
        int w = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth()
                - mBorder.left - mBorder.right, MeasureSpec.EXACTLY),
                0, params.width);
        int h = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(mRowHeight,
                MeasureSpec.EXACTLY), 0, params.height);
        view.measure(w, h);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the up and down keys are handled here. Other keys, and moves at either end, go to
        // the inherited handler.
        switch (keyCode) {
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
        // Steps up one item. The scroll target centers the row or keeps it mElasticTop pixels
        // below the top, and it is applied only when it goes upward.
        if (mTargetPosition > 0) {
            mTargetPosition--;
            final int y;
            if (mTargetPosition == 0) {
                y = 0;
            } else {
                int top = mBorder.top + (mRowHeight + mVerticalSpace)
                        * mTargetPosition;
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
        // Steps down one item. The last item is aligned with the bottom so the bottom border
        // shows, and other items are centered or kept mElasticBottom pixels above the bottom. The
        // scroll is applied only when it goes downward.
        if (mTargetPosition < max) {
            mTargetPosition++;
            int top = mBorder.top + (mRowHeight + mVerticalSpace)
                    * mTargetPosition;
            final int y;
            if (mTargetPosition == max) {
                y = Math.max(top + mRowHeight + mBorder.bottom
                        - getHeight(), 0);
            } else if (mElasticBottom == -1) {
                y = Math.max(top + mRowHeight / 2 - getHeight() / 2, 0);
            } else {
                y = Math.max(top + mRowHeight + mElasticBottom - getHeight(),
                        0);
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

    private int getRowY(int position) {
        // Gives the top of an item's row in content coordinates.
        return mBorder.top + (mRowHeight + mVerticalSpace) * position;
    }

    /**
     * Returns the scroll Y that centers the item's row, clamped to [0, maxY]. The first item, and
     * a list that fits, both give 0.
     */
    private int getCenterSnapY(int position) {
        final int y;
        if (position == 0) {
            y = 0;
        } else {
            int maxY = getRowY(mItemCount - 1) + mRowHeight
                    + mBorder.bottom - getHeight();
            if (maxY > 0) {
                y = getRowY(position) + mRowHeight / 2 - getHeight() / 2;
                return minMax(y, maxY);
            }
            y = 0;
        }
        return y;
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

}
