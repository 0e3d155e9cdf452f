package com.selnolia.plex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical LinearLayout whose children may be taller than itself; it scrolls its content
 * smoothly when asked to.
 */
public class ScrollLinearLayout extends LinearLayout {

    private final Scroller mScroller;

    public ScrollLinearLayout(Context context) {
        this(context, null);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured without a height limit, so that the rows below the screen
        // keep their own height; this view itself takes the height it is given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = resolveSize(getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /**
     * Scrolls the content by dy pixels, kept between the top and the end of the content.
     */
    public void smoothScrollBy(int dy) {
        int contentHeight = 0;
        // With no children the content height stays 0, so nothing scrolls.
        if (getChildCount() > 0) {
            // For example, a last child ending at 1500 with 20 bottom padding gives 1520.
            contentHeight = getChildAt(getChildCount() - 1).getBottom() + getPaddingBottom();
        }
        // Never negative, so content shorter than the view does not scroll. For example, 1520 of
        // content in a 1000-pixel view gives 520.
        int maxY = Math.max(0, contentHeight - getHeight());
        // While a scroll runs, dy adds to its target, so quick repeated calls add up instead of
        // restarting from the current spot.
        int startY = mScroller.isFinished() ? getScrollY() : mScroller.getFinalY();
        // For example, startY 400 and dy 300 with maxY 520 gives endY 520.
        int endY = Math.max(0, Math.min(maxY, startY + dy));
        mScroller.abortAnimation();
        // Starts from where the content is now and runs for 300 ms.
        mScroller.startScroll(0, getScrollY(), 0, endY - getScrollY(), 300);
        // Posts a redraw so computeScroll runs and steps the scroll.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll ends, which stops the redraw loop.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
