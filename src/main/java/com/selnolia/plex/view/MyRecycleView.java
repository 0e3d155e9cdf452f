/*
 * Scrolls the focused item of this RecyclerView against edge margins, or centres it when margins
 * are unset, and moves D-pad focus onto items not yet laid out. A key press goes from
 * dispatchKeyEvent to next or previous, which start a one-item smooth scroll and park the target
 * position in AutoFocus; each draw retries focusing it and snaps it once its view exists. Focus
 * changes reach snapToView through requestChildFocus and AutoSnap, and the scroll listener snaps
 * the focused child again when scrolling stops. The snap margins from setSnap are shared by the
 * snap and focus-picking routines, and requestSnapFocus chooses an entry child for focus arriving
 * from a given direction.
 */
package com.selnolia.plex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecycleView extends RecyclerView {
    /**
     * Pending focus target: next and previous fill it, and each draw tries to drain it.
     */
    private AutoFocus mAutoFocus = new AutoFocus();
    /**
     * Keeps the last child snapped after a focus change, so a repeated report for the same child
     * can be told apart from a new focus.
     */
    private AutoSnap mAutoSnap = new AutoSnap();
    /**
     * Snap margins in view pixels, measured inward from each edge; -1 means unset. On the
     * scrolling axis, if either margin of the pair is -1, snapToView centres the item instead, and
     * several focus pickers switch to centre-based choices.
     */
    private int mLeftSnap = -1;
    private int mRightSnap = -1;
    private int mTopSnap = -1;
    private int mBottomSnap = -1;

    public MyRecycleView(Context context) {
        this(context, null);
    }

    public MyRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the idle-snap listener is always registered.
     */
    public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        OnScrollListener scrollChangeListener = new OnScrollListener() {
            // Starts at idle so only real transitions pass the check below; repeated reports of
            // the same state are ignored.
            private int lastState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (lastState != newState) {
                    lastState = newState;
                    // When a fling or smooth scroll ends, the focused child is snapped again so
                    // it rests at the snap margins or centre.
                    if (newState == SCROLL_STATE_IDLE) {
                        View focus = MyRecycleView.this.getLayoutManager().getFocusedChild();
                        if (focus != null) {
                            MyRecycleView.this.snapToView(focus);
                        }
                    }
                }

            }
        };
        this.addOnScrollListener(scrollChangeListener);
        // Keeps the list itself out of focus so D-pad focus lands on its children; the snap logic
        // only acts on a focused child.
        this.setFocusable(false);
    }

    /**
     * Arguments are in left, top, right, bottom order, unlike the field declarations. Pass -1 to
     * leave a side unset; for example setSnap(-1, 40, -1, 40) keeps the focused item of a vertical
     * list at least 40 px inside the top and bottom edges, while the same values on a horizontal
     * list give centring because left and right are -1.
     */
    public void setSnap(int left, int top, int right, int bottom) {
        this.mLeftSnap = left;
        this.mTopSnap = top;
        this.mRightSnap = right;
        this.mBottomSnap = bottom;
    }

    public int getSnapLeft() {
        return this.mLeftSnap;
    }

    public int getSnapTop() {
        return this.mTopSnap;
    }

    public int getSnapRight() {
        return this.mRightSnap;
    }

    public int getSnapBottom() {
        return this.mBottomSnap;
    }


    /**
     * super runs first so the ViewGroup records the new focused child before AutoSnap reads it
     * through the layout manager's getFocusedChild.
     */
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        this.mAutoSnap.snap();
    }

    @Override
    public void draw(Canvas c) {
        // Drawing after each layout pass gives AutoFocus a chance to find its pending position,
        // since a smooth scroll lays out new children frame by frame.
        super.draw(c);
        this.mAutoFocus.tryFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        // Grid layouts are skipped here and use the default focus search; only linear lists get
        // the next/previous handling.
        if (layoutManager != null && !(layoutManager instanceof GridLayoutManager)) {
            // GridLayoutManager is a subclass of LinearLayoutManager, which is why it had to be
            // excluded before this cast.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // In a vertical list only DOWN/UP go to next/previous, and in a horizontal list
                // only RIGHT/LEFT do. The other keys fall through to the default search.
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    // Only ACTION_DOWN is handled here; the matching ACTION_UP always goes to
                    // super.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                if (next(linearLayoutManager)) {
                                    return true;
                                }
                                break;
                            case KeyEvent.KEYCODE_DPAD_UP:
                                if (previous(linearLayoutManager)) {
                                    return true;
                                }
                                break;
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (next(linearLayoutManager)) {
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (previous(linearLayoutManager)) {
                                return true;
                            }
                            break;
                    }
                }
            }
        }
        // Also reached when next/previous return false, because the neighbour is already laid out or
        // the end is reached; the default focus search then moves focus.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Grid counterpart of previous: the target is one span count back, so span 4 and position 6
     * give position 2. A laid-out target is focused at once with FOCUS_UP; otherwise the list
     * scrolls back one row height and the target waits in AutoFocus. Positions in the first row
     * (below the span count) return false.
     */
    private boolean previousRow(GridLayoutManager layoutManager) {
        View focus = layoutManager.getFocusedChild();
        if (focus != null) {
            int position = layoutManager.getPosition(focus);
            int column = layoutManager.getSpanCount();
            if (position >= column) {
                int nextPosition = position - column;
                View view = layoutManager.findViewByPosition(nextPosition);
                if (view != null) {
                    return view.requestFocus(FOCUS_UP);
                }

                // The scroll starts only when idle, so keys pressed during a scroll do not stack
                // distances; the target is still updated, so the newest one wins.
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurement(focus);
                    this.smoothScrollBy(0, -rowHeight);
                }
                this.mAutoFocus.focus(nextPosition);
                return true;
            }
        }
        return false;
    }

    /**
     * The row check compares the row index of the focused item with that of the last item. With 10
     * items and span 4, count is 9 and the last row is 9 / 4 = 2; position 8 is in row 2 and
     * returns false, while position 6 targets min(10, 9) = 9, so a short last row lands on the
     * final item.
     */
    private boolean nextRow(GridLayoutManager layoutManager) {
        View focus = layoutManager.getFocusedChild();
        if (focus != null) {
            int position = layoutManager.getPosition(focus);
            int column = layoutManager.getSpanCount();
            int count = getAdapter().getItemCount() - 1;
            if (position / column >= count / column) {
                return false;
            } else {
                int nextPosition = Math.min(position + column, count);
                View view = layoutManager.findViewByPosition(nextPosition);
                if (view != null) {
                    return view.requestFocus(FOCUS_DOWN);
                }
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurement(focus);
                    this.smoothScrollBy(0, rowHeight);
                }
                this.mAutoFocus.focus(nextPosition);
                return true;
            }
        }
        // Returns true with no focused child, unlike previousRow, so the key is swallowed.
        return true;
    }

    /**
     * Moves back one item in a linear list. When the previous item is already laid out it returns
     * false so the framework's focus search moves focus; otherwise it scrolls back by the focused
     * item's decorated size and queues position - 1 in AutoFocus. Position 0 and a missing focused
     * child also return false.
     */
    private boolean previous(LinearLayoutManager layoutManager) {
        View focus = layoutManager.getFocusedChild();
        if (focus != null) {
            int position = layoutManager.getPosition(focus);
            if (position > 0) {
                int nextPosition = position - 1;
                View view = layoutManager.findViewByPosition(nextPosition);

                if (view != null) {
                    return false;
                }

                if (getScrollState() == SCROLL_STATE_IDLE) {
                    // The scroll axis decides the distance: a vertical list scrolls by the
                    // decorated height, a horizontal one by the decorated width, which the
                    // vertical helper gives as its measurement in the other axis.
                    if (layoutManager.canScrollVertically()) {
                        int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurement(focus);
                        this.smoothScrollBy(0, -rowHeight);
                    } else {
                        int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurementInOther(focus);
                        this.smoothScrollBy(-rowHeight, 0);
                    }
                }
                this.mAutoFocus.focus(nextPosition);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Forward counterpart of previous. count is the last index, so the last item returns false and
     * leaves the key to the default search. Unlike previous, having no focused child returns true,
     * which consumes the key.
     */
    private boolean next(LinearLayoutManager layoutManager) {
        View focus = layoutManager.getFocusedChild();
        if (focus != null) {
            int position = layoutManager.getPosition(focus);
            int count = getAdapter().getItemCount() - 1;
            if (position >= count) {
                return false;
            } else {
                int nextPosition = position + 1;
                View view = layoutManager.findViewByPosition(nextPosition);
                if (view != null) {
                    return false;
                }
                if (getScrollState() == SCROLL_STATE_IDLE) {
                    if (layoutManager.canScrollVertically()) {
                        int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurement(focus);
                        smoothScrollBy(0, rowHeight);
                    } else {
                        int rowHeight = OrientationHelper.createVerticalHelper(layoutManager).getDecoratedMeasurementInOther(focus);
                        smoothScrollBy(rowHeight, 0);
                    }
                }
                this.mAutoFocus.focus(nextPosition);
                return true;
            }
        }
        return true;
    }


    /**
     * Picks one of four snap routines from the scroll axis and the margin pair on that axis; a
     * single -1 in the pair is enough to switch to centring. Any layout that does not scroll
     * vertically is treated as horizontal.
     */
    private void snapToView(View view) {
        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager.canScrollVertically()) {
            if (mTopSnap == -1 || mBottomSnap == -1) {
                centerVerticalSnap(view, layoutManager);
            } else {
                verticalSnap(view, layoutManager);
            }
        } else {
            if (mLeftSnap == -1 || mRightSnap == -1) {
                centerHorizontalSnap(view, layoutManager);
            } else {
                horizontalSnap(view, layoutManager);
            }
        }
    }

    /**
     * Scrolls so the item's centre meets the centre of the list. Example: padding top 20 and 600
     * px of padded space give a target of 20 + 300 = 320; an item with top 500 and height 100 has
     * centre 550, so dy is 230. If the last item's bottom is only 80 px past the padded end, dy is
     * cut to 80.
     */
    private void centerVerticalSnap(View view, RecyclerView.LayoutManager lm) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = lm.getDecoratedTop(view) + lp.topMargin;
        OrientationHelper orientationHelper = OrientationHelper.createVerticalHelper(lm);
        int h = orientationHelper.getDecoratedMeasurement(view);
        int centerV = top + h / 2;
        int centerH;
        // With clipToPadding the centre is taken within the padded area; without it, half the
        // layout manager's height is used.
        if (lm.getClipToPadding()) {
            centerH = orientationHelper.getStartAfterPadding() + orientationHelper.getTotalSpace() / 2;
        } else {
            centerH = orientationHelper.getEnd() / 2;
        }

        int dy = centerV - centerH;
        if (dy != 0) {
            // When scrolling back, how far the first item's top (if it is laid out) lies above the
            // padded start caps the scroll so it does not go past the start.
            if (dy < 0) {
                View firstView = lm.findViewByPosition(0);
                if (firstView != null) {
                    dy = Math.max(dy, lm.getDecoratedTop(firstView) - orientationHelper.getStartAfterPadding());
                }
            } else {
                View lastView = lm.findViewByPosition(lm.getItemCount() - 1);
                if (lastView != null) {
                    int bottom = lm.getDecoratedBottom(lastView);
                    // When scrolling forward, the scroll is capped by how far the last item's
                    // bottom goes beyond the padded end, so the list does not overscroll.
                    dy = Math.min(dy, bottom - orientationHelper.getEndAfterPadding());
                }
            }
            smoothScrollBy(0, dy);
        }
    }

    /**
     * Scrolls only as far as needed to keep the item at least mTopSnap below the top edge and
     * mBottomSnap above the bottom edge; an item already inside both margins does not move. The
     * top check is tried first and wins when both are violated.
     */
    private void verticalSnap(View view, RecyclerView.LayoutManager lm) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int top = lm.getDecoratedTop(view) + lp.topMargin;
        int topEdge;
        int bottomEdge;
        if (lm.getClipToPadding()) {
            // The edges are the padded bounds with clipToPadding, otherwise the full height.
            topEdge = this.getPaddingTop();
            bottomEdge = this.getHeight() - this.getPaddingBottom();
        } else {
            topEdge = 0;
            bottomEdge = lm.getHeight();
        }
        int dy1;

        // Example: padding top 20, mTopSnap 40 and item top 50 give 50 - 40 = 10, which is above
        // 20, so dy1 = 50 - 40 - 20 = -10; scrolling by -10 moves the item to 60, exactly 40 below
        // the padded edge. The first item's top, when laid out, limits the scroll so it stops at
        // the padding.
        if (top - mTopSnap < topEdge) {
            dy1 = top - mTopSnap - topEdge;

            View firstView = lm.findViewByPosition(0);
            if (firstView != null) {
                dy1 = Math.max(dy1, lm.getDecoratedTop(firstView) - getPaddingTop());
            }
            smoothScrollBy(0, dy1);
        } else {
            int bottom = view.getBottom() + lm.getBottomDecorationHeight(view) + lp.bottomMargin;
            // Example: height 600 with no padding, mBottomSnap 40 and bottom 580 give 620 > 600,
            // so dy1 = 20; the last item's bottom beyond the padded end limits it, as the first
            // item does at the top.
            if (bottom + mBottomSnap > bottomEdge) {
                dy1 = bottom + mBottomSnap - bottomEdge;
                View lastView = lm.findViewByPosition(lm.getItemCount() - 1);
                if (lastView != null) {
                    dy1 = Math.min(dy1, lm.getDecoratedBottom(lastView) - (getHeight() - getPaddingBottom()));
                }
                smoothScrollBy(0, dy1);
            }
        }

    }

    /**
     * Horizontal mirror of centerVerticalSnap; the item's width comes from the vertical helper's
     * measurement in the other axis. Example: width 1000 and no padding give a target of 500; an
     * item at left 800 with width 200 has centre 900, so dx is 400, then cut to how far the last
     * item's right edge lies beyond the padded right end.
     */
    private void centerHorizontalSnap(View view, RecyclerView.LayoutManager lm) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = lm.getDecoratedLeft(view) + lp.leftMargin;
        OrientationHelper orientationHelper = OrientationHelper.createVerticalHelper(lm);
        int w = orientationHelper.getDecoratedMeasurementInOther(view);
        int centerV = left + w / 2;
        int centerH;
        if (lm.getClipToPadding()) {
            centerH = lm.getPaddingLeft() + (lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()) / 2;
        } else {
            centerH = lm.getWidth() / 2;
        }

        int dx = centerV - centerH;
        if (dx != 0) {
            if (dx < 0) {
                View firstView = lm.findViewByPosition(0);
                if (firstView != null) {
                    dx = Math.max(dx, lm.getDecoratedLeft(firstView) - lm.getPaddingLeft());
                }
            } else {
                View lastView = lm.findViewByPosition(lm.getItemCount() - 1);
                if (lastView != null) {
                    int right = lm.getDecoratedRight(lastView);
                    // Capped at the padded end, as in the vertical case.
                    dx = Math.min(dx, right - (lm.getWidth() - lm.getPaddingRight()));
                }
            }
            smoothScrollBy(dx, 0);
        }
    }

    /**
     * Horizontal mirror of verticalSnap. Example: mLeftSnap 50, no padding and item left 30 give
     * 30 - 50 = -20 < 0, so dx1 = -20 and the item ends at 50. On the right, mRightSnap 50, width
     * 1000 and item right 980 give 1030 > 1000, so dx1 = 30. The left check is tried first.
     */
    private void horizontalSnap(View view, RecyclerView.LayoutManager lm) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int left = lm.getDecoratedLeft(view) + lp.leftMargin;
        int leftEdge;
        int rightEdge;
        if (lm.getClipToPadding()) {
            leftEdge = this.getPaddingLeft();
            rightEdge = this.getWidth() - this.getPaddingRight();
        } else {
            leftEdge = 0;
            rightEdge = this.getWidth();
        }
        int dx1;

        if (left - mLeftSnap < leftEdge) {
            dx1 = left - mLeftSnap - leftEdge;

            View firstView = lm.findViewByPosition(0);
            if (firstView != null) {
                dx1 = Math.max(dx1, lm.getDecoratedLeft(firstView) - getPaddingLeft());
            }
            smoothScrollBy(dx1, 0);
        } else {
            int right = view.getRight() + lm.getRightDecorationWidth(view) + lp.rightMargin;
            if (right + mRightSnap > rightEdge) {
                dx1 = right + mRightSnap - rightEdge;
                View lastView = lm.findViewByPosition(lm.getItemCount() - 1);
                if (lastView != null) {
                    dx1 = Math.min(dx1, lm.getDecoratedRight(lastView) - (getWidth() - getPaddingRight()));
                }
                smoothScrollBy(dx1, 0);
            }
        }
    }

    /**
     * Same as the two-argument form with no reference view, so pickers that use the focused view's
     * centre get 0 from getCenterX or getCenterY.
     */
    public boolean requestSnapFocus(int direction) {
        return this.requestSnapFocus(direction, null);
    }

    /**
     * Gives focus to a child suited to focus entering from the given direction, with requestFocus
     * as the reference for alignment. GridLayoutManager is tested before LinearLayoutManager
     * because it is a subclass. Returns false with no children, no layout manager, a layout
     * manager of another kind, or when the chosen child refuses focus.
     */
    public boolean requestSnapFocus(int direction, View requestFocus) {
        if (getChildCount() == 0) {
            return false;
        }
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm == null) {
            return false;
        }
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gm = (GridLayoutManager) lm;
            if (gm.canScrollHorizontally()) {
                return snapFocusHorizontallyGrid(direction, requestFocus);
            } else {
                return snapFocusVerticalGrid(direction, requestFocus);
            }
        } else if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            if (llm.canScrollHorizontally()) {
                return snapFocusHorizontallyList(direction, requestFocus);
            } else {
                return snapFocusVerticalList(direction, requestFocus);
            }
        } else {
            return false;
        }
    }

    /**
     * FORWARD and BACKWARD share the DOWN picker. Returns the chosen child's requestFocus result,
     * or false when the direction matches no case.
     */
    private boolean snapFocusHorizontallyGrid(int direction, View focused) {
        View focus = null;
        switch (direction) {
            case FOCUS_UP:
                focus = focusHorizontallyGridUp(focused);
                break;
            case FOCUS_DOWN:
            case FOCUS_FORWARD:
            case FOCUS_BACKWARD:
                focus = focusHorizontallyGridDown(focused);
                break;
            case FOCUS_LEFT:
                focus = focusHorizontallyGridLeft(focused);
                break;
            case FOCUS_RIGHT:
                focus = focusHorizontallyGridRight(focused);
                break;
        }
        if (focus != null) {
            return focus.requestFocus();
        }
        return false;
    }

    /**
     * For focus moving up into a horizontal grid. The reference is half the width when either
     * horizontal margin is unset, else the focused view's centre. Children outside the horizontal
     * snap area are skipped unless they are the first item starting at x >= 0 or the last item
     * ending within the width. With nothing picked, the last child is used.
     */
    private View focusHorizontallyGridUp(View focused) {
        int center;
        if (mLeftSnap == -1 || mRightSnap == -1) {
            center = getWidth() / 2;
        } else {
            center = getCenterX(focused);
        }
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int maxBottom = Integer.MIN_VALUE;
        int end = getChildCount() - 1;
        int right = getWidth();
        int snapLeft = mLeftSnap;
        int snapRight = right - mRightSnap;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }
        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int b = item.getBottom();
            int l = item.getLeft();
            int r = item.getRight();
            int c = (l + r) / 2;
            int dx = Math.abs(c - center);

            // A child replaces the current pick only if it is no farther from the reference and
            // its bottom is no higher, so the result depends on child order. Scanning runs from
            // the last child down, so ties go to the earlier child.
            if (dx <= minCenter) {
                if (b >= maxBottom) {
                    boolean inside;
                    if (l < snapLeft || r > snapRight) {
                        int position = getChildAdapterPosition(item);
                        // && binds tighter than ||, so this reads (starts at or after 0 and is
                        // position 0) or (ends within the width and is the last position).
                        // Example: the first item at left 0 with mLeftSnap 40 still counts as
                        // inside.
                        inside = l >= 0 && position == 0 || r <= right && position == lastPosition;
                    } else {
                        inside = true;
                    }
                    if (inside) {
                        minCenter = dx;
                        maxBottom = b;
                        focus = item;
                    }
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * Downward mirror of focusHorizontallyGridUp: scans children in order and keeps one that is no
     * farther from the reference and whose top is no lower; ties go to the later child. Falls back
     * to the first child.
     */
    private View focusHorizontallyGridDown(View focused) {
        int centerX;
        if (mLeftSnap == -1 || mRightSnap == -1) {
            centerX = getWidth() / 2;
        } else {
            centerX = getCenterX(focused);
        }
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int minTop = Integer.MAX_VALUE;
        int right = getWidth();

        int snapLeft = mLeftSnap;
        int snapRight = right - mRightSnap;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int t = item.getTop();
            int l = item.getLeft();
            int r = item.getRight();
            int c = (l + r) / 2;
            int dx = Math.abs(c - centerX);

            if (dx <= minCenter) {
                if (t <= minTop) {

                    boolean inside;
                    if (l < snapLeft || r > snapRight) {
                        int position = getChildAdapterPosition(item);
                        inside = l >= 0 && position == 0 || r <= right && position == lastPosition;
                    } else {
                        inside = true;
                    }

                    if (inside) {
                        minCenter = dx;
                        minTop = t;
                        focus = item;
                    }
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * For focus moving left into a horizontal grid: prefers children further right and vertically
     * near the focused view's centre, with the same no-worse-on-both rule as
     * focusHorizontallyGridUp. Without a right margin the centre picker is used. Falls back to the
     * last child.
     */
    private View focusHorizontallyGridLeft(View focused) {
        if (mRightSnap == -1) {
            return focusCenterOfHorizontallyGrid(focused);
        }
        int center = getCenterY(focused);
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE;
        int end = getChildCount() - 1;

        int right = getWidth();
        int snapRight = right - mRightSnap;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int r = item.getRight();
            int t = item.getTop();
            int b = item.getBottom();
            int c = (t + b) / 2;
            int dy = Math.abs(c - center);
            if (dy <= minCenter) {
                if (r >= maxRight) {
                    // Example: width 1000 and mRightSnap 100 give a line at 900; a child ending at
                    // 950 is kept only if it is the last item, and one ending at 1010 never is.
                    if (r > snapRight) {
                        if (r > right) {
                            continue;
                        } else if (getChildAdapterPosition(item) != lastPosition) {
                            continue;
                        }
                    }
                    minCenter = dy;
                    maxRight = r;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * Mirror of the left picker for focus moving right: prefers small left edges near the focused
     * view's vertical centre, skipping children that start before mLeftSnap unless they are
     * position 0 starting at x >= 0. Without a left margin the centre picker is used.
     */
    private View focusHorizontallyGridRight(View focused) {
        if (mLeftSnap == -1) {
            return focusCenterOfHorizontallyGrid(focused);
        }
        int center = getCenterY(focused);
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int l = item.getLeft();
            int t = item.getTop();
            int b = item.getBottom();
            int c = (t + b) / 2;
            int dy = Math.abs(c - center);
            if (dy <= minCenter) {
                if (l <= minLeft) {
                    if (l < mLeftSnap) {
                        if (l < 0 || getChildAdapterPosition(item) != 0) {
                            continue;
                        }
                    }
                    minCenter = dy;
                    minLeft = l;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Picks the child nearest both the horizontal middle of the list and the focused view's
     * vertical centre. A child replaces the pick only when it is no worse on both axes, so one
     * much closer on one axis but slightly worse on the other is passed over.
     */
    private View focusCenterOfHorizontallyGrid(View focused) {
        int centerX = getWidth() / 2;
        int centerY = getCenterY(focused);

        View focus = null;
        int minDx = Integer.MAX_VALUE;
        int minDy = Integer.MAX_VALUE;

        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int cx = (item.getLeft() + item.getRight()) / 2;
            int cy = (item.getTop() + item.getBottom()) / 2;

            int dx = Math.abs(cx - centerX);
            int dy = Math.abs(cy - centerY);

            if (dx <= minDx && dy <= minDy) {
                minDx = dx;
                minDy = dy;
                focus = item;
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }


    /**
     * Vertical-grid dispatcher with the same direction mapping as the horizontal one.
     */
    private boolean snapFocusVerticalGrid(int direction, View focused) {
        View focus = null;
        switch (direction) {
            case FOCUS_UP:
                focus = focusVerticalGridUp(focused);
                break;
            case FOCUS_DOWN:
            case FOCUS_FORWARD:
            case FOCUS_BACKWARD:
                focus = focusVerticalGridDown(focused);
                break;
            case FOCUS_LEFT:
                focus = focusVerticalGridLeft(focused);
                break;
            case FOCUS_RIGHT:
                focus = focusVerticalGridRight(focused);
                break;
        }
        if (focus != null) {
            return focus.requestFocus();
        }
        return false;
    }

    /**
     * For focus moving up into a vertical grid: prefers children lower down and horizontally near
     * the focused view's centre, with the no-worse-on-both rule. Children whose bottom passes
     * height - mBottomSnap are skipped unless they are the last item ending within the height.
     * Without a bottom margin the centre picker is used.
     */
    private View focusVerticalGridUp(View focused) {
        if (mBottomSnap == -1) {
            return focusCenterOfVerticalGrid(focused);
        }
        int center = getCenterX(focused);
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int maxBottom = Integer.MIN_VALUE;

        int bottom = getHeight();
        int snapBottom = bottom - mBottomSnap;

        int end = getChildCount() - 1;


        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int b = item.getBottom();
            int l = item.getLeft();
            int r = item.getRight();
            int c = (l + r) / 2;
            int dx = Math.abs(c - center);
            if (dx <= minCenter) {
                if (b >= maxBottom) {

                    if (b > snapBottom) {
                        if (b > bottom) {
                            continue;
                        } else {
                            if (getChildAdapterPosition(item) != lastPosition) {
                                continue;
                            }
                        }
                    }

                    minCenter = dx;
                    maxBottom = b;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * Mirror for focus moving down: prefers small tops near the focused view's horizontal centre
     * and skips children starting above mTopSnap unless they are position 0 with top >= 0.
     */
    private View focusVerticalGridDown(View focused) {
        if (mTopSnap == -1) {
            return focusCenterOfVerticalGrid(focused);
        }
        int center = getCenterX(focused);
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int minTop = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int t = item.getTop();
            int l = item.getLeft();
            int r = item.getRight();
            int c = (l + r) / 2;
            int dx = Math.abs(c - center);
            if (dx <= minCenter) {
                if (t <= minTop) {
                    if (t < mTopSnap) {
                        if (t < 0 || getChildAdapterPosition(item) != 0) {
                            continue;
                        }
                    }

                    minCenter = dx;
                    minTop = t;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * For focus moving left into a vertical grid: prefers children further right and near the
     * reference, which is half the height when either vertical margin is unset, else the focused
     * view's centre. Children crossing a vertical snap line are skipped unless they are the first
     * item starting at y >= 0 or the last item ending within the height. Falls back to the last
     * child.
     */
    private View focusVerticalGridLeft(View focused) {
        int center;
        if (mTopSnap == -1 || mBottomSnap == -1) {
            center = getHeight() / 2;
        } else {
            center = getCenterY(focused);
        }
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE;
        int end = getChildCount() - 1;

        int bottom = getHeight();
        int snapTop = mTopSnap;
        int snapBottom = bottom - mBottomSnap;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int r = item.getRight();
            int t = item.getTop();
            int b = item.getBottom();
            int c = (t + b) / 2;
            int dy = Math.abs(c - center);
            if (dy <= minCenter) {
                if (r >= maxRight) {

                    boolean inside;
                    if (t < snapTop || b > snapBottom) {
                        int position = getChildAdapterPosition(item);
                        inside = t >= 0 && position == 0 || b <= bottom && position == lastPosition;
                    } else {
                        inside = true;
                    }
                    if (inside) {
                        minCenter = dy;
                        maxRight = r;
                        focus = item;
                    }
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * Mirror of focusVerticalGridLeft for focus moving right: scans forward, prefers small left
     * edges near the reference, and falls back to the first child.
     */
    private View focusVerticalGridRight(View focused) {
        int centerY;
        if (mTopSnap == -1 || mBottomSnap == -1) {
            centerY = getHeight() / 2;
        } else {
            centerY = getCenterY(focused);
        }
        View focus = null;
        int minCenter = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;

        int bottom = getHeight();
        int snapTop = mTopSnap;
        int snapBottom = bottom - mBottomSnap;


        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }


        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int l = item.getLeft();
            int t = item.getTop();
            int b = item.getBottom();
            int c = (t + b) / 2;
            int dy = Math.abs(c - centerY);
            if (dy <= minCenter) {
                if (l <= minLeft) {

                    boolean inside;
                    if (t < snapTop || b > snapBottom) {
                        int position = getChildAdapterPosition(item);

                        inside = t >= 0 && position == 0 || b <= bottom && position == lastPosition;
                    } else {
                        inside = true;
                    }

                    if (inside) {
                        minCenter = dy;
                        minLeft = l;
                        focus = item;
                    }
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Same both-axes rule as focusCenterOfHorizontallyGrid with the axes swapped: the focused
     * view's horizontal centre and the vertical middle of the list.
     */
    private View focusCenterOfVerticalGrid(View focused) {
        int centerX = getCenterX(focused);
        int centerY = getHeight() / 2;
        View focus = null;
        int minDx = Integer.MAX_VALUE;
        int minDy = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int cx = (item.getLeft() + item.getRight()) / 2;
            int cy = (item.getTop() + item.getBottom()) / 2;

            int dx = Math.abs(cx - centerX);
            int dy = Math.abs(cy - centerY);

            if (dx <= minDx && dy <= minDy) {
                minDx = dx;
                minDy = dy;
                focus = item;
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }


    /**
     * Horizontal-list dispatcher: up, down, forward and backward all choose by horizontal position
     * relative to the reference view, while left and right choose by the snap edges alone.
     */
    private boolean snapFocusHorizontallyList(int direction, View focused) {
        View focus = null;
        switch (direction) {
            case FOCUS_UP:
            case FOCUS_DOWN:
            case FOCUS_FORWARD:
            case FOCUS_BACKWARD:
                focus = focusHorizontalUpOrDown(focused);
                break;
            case FOCUS_LEFT:
                focus = focusHorizontalListLeft();
                break;
            case FOCUS_RIGHT:
                focus = focusHorizontalListRight();
                break;
        }
        if (focus != null) {
            return focus.requestFocus();
        }
        return false;
    }

    /**
     * Picks the child whose horizontal centre is nearest the focused view's, among children inside
     * the horizontal snap area or the first or last item within bounds. The strict comparison lets
     * the earliest child win a tie. Without both horizontal margins, the child nearest the middle
     * is chosen.
     */
    private View focusHorizontalUpOrDown(View focused) {
        if (mLeftSnap == -1 || mRightSnap == -1) {
            return focusCenterOfHorizontalList();
        }
        int center = getCenterX(focused);
        View focus = null;
        int min = Integer.MAX_VALUE;
        int right = getWidth();
        int snapLeft = mLeftSnap;
        int snapRight = right - mRightSnap;
        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int l = item.getLeft();
            int r = item.getRight();
            int c = (l + r) / 2;
            int dx = Math.abs(c - center);
            if (dx < min) {
                boolean inside;
                if (l < snapLeft || r > snapRight) {
                    int position = getChildAdapterPosition(item);
                    inside = l >= 0 && position == 0 || r <= right && position == lastPosition;
                } else {
                    inside = true;
                }
                if (inside) {
                    min = dx;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * For focus moving left into a horizontal list, picks the child with the largest right edge
     * that still ends at or before width - mRightSnap, or the last item ending within the width.
     * Scanning from the end with the r <= max skip means equal right edges keep the later child.
     */
    private View focusHorizontalListLeft() {
        if (mRightSnap == -1) {
            return focusCenterOfHorizontalList();
        }
        View focus = null;
        int max = Integer.MIN_VALUE;
        int snapRight = getWidth() - mRightSnap;
        int end = getChildCount() - 1;
        int right = getWidth();
        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int r = item.getRight();
            if (r <= max) {
                continue;
            }
            if (r > snapRight) {
                if (r <= right) {
                    int position = getChildAdapterPosition(item);
                    if (position != lastPosition) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            max = r;
            focus = item;
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * For focus moving right, picks the child with the smallest left edge at or after mLeftSnap,
     * or position 0 starting at x >= 0. Example: mLeftSnap 40 with children at left -100, 20 and
     * 260: -100 is skipped, 20 is skipped unless it is position 0, so 260 is chosen.
     */
    private View focusHorizontalListRight() {
        if (mLeftSnap == -1) {
            return focusCenterOfHorizontalList();
        }
        View focus = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int l = item.getLeft();
            if (l >= min) {
                continue;
            }

            if (l < mLeftSnap) {
                if (l < 0 || getChildAdapterPosition(item) != 0) {
                    continue;
                }
            }

            min = l;
            focus = item;
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Picks the child whose horizontal centre is nearest the list's middle; the earliest child
     * wins ties.
     */
    private View focusCenterOfHorizontalList() {
        View focus = null;
        int center = getWidth() / 2;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int c = (item.getLeft() + item.getRight()) / 2;
            int dx = Math.abs(center - c);
            if (dx < min) {
                min = dx;
                focus = item;
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Vertical-list dispatcher: left and right both use the focused view's vertical position,
     * while up and down use the snap edges.
     */
    private boolean snapFocusVerticalList(int direction, View focused) {
        View focus = null;
        switch (direction) {
            case FOCUS_UP:
                focus = focusVerticalListUp();
                break;
            case FOCUS_DOWN:
            case FOCUS_FORWARD:
            case FOCUS_BACKWARD:
                focus = focusVerticalListDown();
                break;
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                focus = focusVerticalListLeftOrRight(focused);
                break;
        }
        if (focus != null) {
            return focus.requestFocus();
        }
        return false;
    }

    /**
     * For focus moving up into a vertical list, picks the child with the largest bottom that still
     * ends at or above height - mBottomSnap. Example: height 800 and mBottomSnap 60 give 740;
     * children ending at 700 and 780 yield the one at 700 unless the one at 780 is the last item.
     */
    private View focusVerticalListUp() {
        if (mBottomSnap == -1) {
            return focusCenterOfVerticalList();
        }
        View focus = null;
        int max = Integer.MIN_VALUE;
        int bottom = getHeight();
        int snapBottom = bottom - mBottomSnap;
        int end = getChildCount() - 1;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = end; i >= 0; i--) {
            View item = getChildAt(i);
            int b = item.getBottom();
            if (b <= max) {
                continue;
            }
            // A child crossing the bottom snap line counts only if it is the last adapter item and
            // ends within the list; a child extending below the list is always skipped.
            if (b > snapBottom) {
                if (b <= bottom) {
                    int position = getChildAdapterPosition(item);
                    if (position != lastPosition) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            max = b;
            focus = item;
        }
        if (focus == null) {
            focus = getChildAt(end);
        }
        return focus;
    }

    /**
     * For focus moving down, picks the child with the smallest top at or below mTopSnap, or
     * position 0 starting at y >= 0. Falls back to the first child.
     */
    private View focusVerticalListDown() {
        if (mTopSnap == -1) {
            return focusCenterOfVerticalList();
        }
        View focus = null;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int t = item.getTop();
            if (t >= min) {
                continue;
            }
            if (t < mTopSnap) {
                if (t < 0 || getChildAdapterPosition(item) != 0) {
                    continue;
                }
            }
            min = t;
            focus = item;
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * For left or right moves, picks the child whose vertical centre is nearest the reference: the
     * focused view's centre when both vertical margins are set, else half the height. Children
     * failing the snap check count only as the first or last item within bounds; the earliest
     * child wins ties.
     */
    private View focusVerticalListLeftOrRight(View focused) {
        int center;
        if (mTopSnap == -1 || mBottomSnap == -1) {
            center = getHeight() / 2;
        } else {
            center = getCenterY(focused);
        }
        View focus = null;
        int min = Integer.MAX_VALUE;
        int bottom = getHeight();
        int snapBottom = bottom - mBottomSnap;

        int lastPosition;
        Adapter adapter = getAdapter();
        if (adapter == null) {
            lastPosition = 0;
        } else {
            lastPosition = adapter.getItemCount() - 1;
        }

        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int t = item.getTop();
            int b = item.getBottom();
            int c = (t + b) / 2;
            int dy = Math.abs(c - center);
            if (dy < min) {
                boolean inside;
                if (t < mTopSnap || t > snapBottom) {
                    int position = getChildAdapterPosition(item);
                    inside = t >= 0 && position == 0 || b <= bottom && position == lastPosition;
                } else {
                    inside = true;
                }
                if (inside) {
                    min = dy;
                    focus = item;
                }
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Picks the child whose vertical centre is nearest the list's middle, the earliest child on
     * ties.
     */
    private View focusCenterOfVerticalList() {
        View focus = null;
        int center = getHeight() / 2;
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            int c = (item.getTop() + item.getBottom()) / 2;
            int dy = Math.abs(center - c);
            if (dy < min) {
                min = dy;
                focus = item;
            }
        }
        if (focus == null) {
            focus = getChildAt(0);
        }
        return focus;
    }

    /**
     * Horizontal centre of the view in this list's coordinates, found by subtracting the positions
     * of both views summed up their parent chains, so shared ancestors cancel out. Example: list
     * at 100 and view spanning 300 to 500 give (200 + 400) / 2 = 300. A null view gives 0.
     */
    private int getCenterX(View view) {
        if (view == null) {
            return 0;
        }
        Rect root = getBounds(this);
        Rect fr = getBounds(view);

        int start = fr.left - root.left;
        int end = fr.right - root.left;
        return (start + end) / 2;
    }

    /**
     * Vertical counterpart of getCenterX, measured from this list's top.
     */
    private int getCenterY(View view) {
        if (view == null) {
            return 0;
        }
        Rect root = getBounds(this);
        Rect fr = getBounds(view);

        int top = fr.top - root.top;
        int bottom = fr.bottom - root.top;
        return (top + bottom) / 2;
    }

    /**
     * Adds getLeft and getTop of the view and of each ViewGroup parent in turn, stopping at the
     * first parent that is not a ViewGroup; the width and height come from the view itself.
     */
    private Rect getBounds(View v) {
        int left = v.getLeft();
        int top = v.getTop();

        View view = v;
        while (view.getParent() instanceof ViewGroup) {
            view = (View) view.getParent();
            left += view.getLeft();
            top += view.getTop();
        }
        return new Rect(left, top, left + v.getWidth(), top + v.getHeight());
    }

    /**
     * Snaps after focus changes, once per newly focused child.
     */
    private class AutoSnap {
        private View lastFocus = null;

        private AutoSnap() {
        }

        private void snap() {
            RecyclerView.LayoutManager layoutManager = MyRecycleView.this.getLayoutManager();
            View focus = layoutManager.getFocusedChild();
            // Only a child different from the last one snapped triggers snapToView; a repeat
            // report for the same child does nothing.
            if (focus != null && !focus.equals(this.lastFocus)) {
                this.lastFocus = focus;
                MyRecycleView.this.snapToView(focus);
            }

        }
    }

    // Holds a pending adapter position and focuses it once its view has been laid out.
    private class AutoFocus {
        /**
         * -1 means no pending target; any other value is an adapter position.
         */
        private int position = -1;

        private AutoFocus() {
        }

        /**
         * Overwrites any earlier pending target, so quick repeated presses keep only the newest
         * position.
         */
        private void focus(int position) {
            this.position = position;
        }

        /**
         * Runs after every draw. Once the view exists it takes focus, is snapped into place, and
         * the pending position is cleared so it is handled only once; while the view is missing,
         * the position stays pending.
         */
        private void tryFocus() {
            if (this.position != -1) {
                // Null until the scroll started by next/previous or nextRow/previousRow brings the target
                // row on screen.
                View view = MyRecycleView.this.getLayoutManager().findViewByPosition(this.position);
                if (view != null) {
                    view.requestFocus();

                    MyRecycleView.this.snapToView(view);
                    this.position = -1;
                }

            }
        }
    }
}
