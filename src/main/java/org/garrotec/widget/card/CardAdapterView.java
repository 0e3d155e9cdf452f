package org.garrotec.widget.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.List;

/**
 * Base of CardGridView and CardListView: a vertically scrolling ViewGroup that shows the cards of
 * an Adapter in rows and draws a selector over the selected card.
 * <p>
 * Only the cards whose positions are visible exist as children. Each child carries its position in
 * its LayoutParams. Changes that the adapter reports are queued as CardOptions and replayed at the
 * next layout; they turn into CardActions on the children, which this view, as their
 * ActionDirector, carries out frame by frame: new cards fade in, removed ones fade out, moved ones
 * slide to their new place.
 * <p>
 * The content is scrolled with View.scrollTo to mScroller's current y, so children are laid out in
 * content coordinates: a card's center is getCenterPoint(position).
 */
public abstract class CardAdapterView extends ViewGroup implements ActionDirector, CardTransact {

    /**
     * Shared initial value of mSelectorBounds. Subclasses replace it with the card size once they
     * know it, and test for this very instance to do it only once.
     */
    protected static final Rect ZERO_BOUNDS_RECT = new Rect();

    protected Adapter mAdapter;
    protected int mItemCount;

    /**
     * Space kept free around the cards, in pixels, inside the scrolled content.
     */
    protected Rect mBorder = new Rect();
    protected int mRowHeight;
    protected int mVerticalSpace;

    /**
     * How far below the top (above the bottom) a row is kept when the selection moves up (down);
     * -1 means the row is centered instead.
     */
    protected int mElasticTop = -1;
    protected int mElasticBottom = -1;

    /**
     * The position the selection moves to, and the position the selector has reached.
     */
    protected int mTargetPosition;
    protected int mSelectedPosition;

    protected Drawable mSelector;
    /**
     * Size of the selector; it is drawn centered on the card's center.
     */
    protected Rect mSelectorBounds = ZERO_BOUNDS_RECT;
    /**
     * Set to put the selector on mTargetPosition at the next draw instead of sliding it there.
     */
    protected boolean mRequestDrawSelectorOnTarget;

    protected Scroller mScroller;

    private Point mSelectorCenter;
    private int mLayoutFirst;
    private int mLayoutLast;

    /**
     * A single instance, so addOption can post it and onDetachedFromWindow can remove it.
     */
    private final Runnable mLayoutRequest = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * computeScroll runs during drawing, so it posts this instead of adding or dropping children
     * there.
     */
    private final Runnable mScrollLayout = new Runnable() {
        @Override
        public void run() {
            layoutChildren();
            invalidate();
        }
    };

    /**
     * Reposts itself every animation frame while some card's action is unfinished.
     */
    private final Runnable mActionRunner = new Runnable() {
        @Override
        public void run() {
            if (runActions()) {
                postOnAnimation(this);
            } else {
                // Every action has ended: a layout pass drops the cards that moved out of sight.
                requestLayout();
            }
            invalidate();
        }
    };

    public CardAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        setFocusable(true);
        // The view keeps the focus itself; the selector is drawn only while it is focused.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Center of the card at position, in content coordinates.
     */
    protected abstract Point getCenterPoint(int position);

    /**
     * Measures a card with the size its cell gives it.
     */
    protected abstract void onMeasureItem(View view, ViewGroup.LayoutParams params);

    /**
     * Moves the selection to position and jumps the scroll so that it shows.
     */
    public abstract void setSelection(int position);

    /**
     * Moves the selection to position and scrolls smoothly so that it shows.
     */
    public abstract void scrollToPosition(int position);

    public abstract int getFirstVisiblePosition();

    public abstract int getLastVisiblePosition();

    /**
     * Called at each layout after the item count is updated, so that the scroll offset can be
     * brought back within the content.
     */
    public void onCheckLayout() {
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The old adapter stops posting layout requests to this view.
            mAdapter.mView = null;
        }
        mAdapter = adapter;
        // A queued frame would otherwise run actions on children that are removed next.
        removeCallbacks(mActionRunner);
        removeAllViewsInLayout();
        mItemCount = 0;
        mTargetPosition = 0;
        mSelectedPosition = 0;
        mSelectorCenter = null;
        if (adapter != null) {
            adapter.mHelper.reset();
            adapter.mView = this;
            mItemCount = adapter.getCount();
        }
        requestLayout();
        invalidate();
    }

    public void setSelector(Drawable selector) {
        mSelector = selector;
        invalidate();
    }

    public void setRowHeight(int rowHeight) {
        mRowHeight = rowHeight;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        mVerticalSpace = verticalSpace;
        requestLayout();
    }

    public void setBorder(int left, int top, int right, int bottom) {
        mBorder.set(left, top, right, bottom);
        requestLayout();
    }

    /**
     * Unlike the other setters, this requests no layout.
     */
    public void setElastic(int top, int bottom) {
        mElasticTop = top;
        mElasticBottom = bottom;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Replays the adapter's queued changes, runs the actions once, drops the cards that are out of
     * sight, lays out the settled cards and creates the missing visible ones.
     */
    protected void layoutChildren() {
        // Rows without height give no visible range.
        if (mAdapter == null || mRowHeight + mVerticalSpace <= 0) {
            return;
        }
        // Options replay in queue order. Each one sees a card at the position its pending action
        // holds, so it builds on the earlier ones.
        List<CardOption> options = mAdapter.mHelper.getOptions();
        for (CardOption option : options) {
            option.doOption(this);
        }
        // The count is read after the options, so it matches the data they describe.
        mItemCount = mAdapter.getCount();
        // With an empty adapter both positions fall to 0; dispatchDraw then skips the selector.
        if (mTargetPosition >= mItemCount) {
            mTargetPosition = Math.max(mItemCount - 1, 0);
        }
        if (mSelectedPosition >= mItemCount) {
            mSelectedPosition = Math.max(mItemCount - 1, 0);
        }
        // Running the actions once here makes new actions take their first step in this pass.
        runActions();
        onCheckLayout();

        mLayoutFirst = getFirstVisiblePosition();
        mLayoutLast = getLastVisiblePosition();
        int first = Math.max(mLayoutFirst, 0);
        // With 10 items and a visible range of 8..15 this gives 8..9. With no items last is -1,
        // the array is empty and no card is made.
        int last = Math.min(mLayoutLast, mItemCount - 1);
        boolean[] present = new boolean[Math.max(last - first + 1, 0)];
        // Backwards, because removeViewInLayout shifts the later children.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            boolean visible = lp.position >= first && lp.position <= last;
            // A card in an action is neither measured, placed nor dropped here, even when out of
            // range. The layout requested after the last action ends drops it.
            if (lp.action != null) {
                // A card in the middle of an action stays where the action puts it.
                if (visible) {
                    present[lp.position - first] = true;
                }
            } else if (!visible) {
                removeViewInLayout(child);
            } else {
                present[lp.position - first] = true;
                onMeasureItem(child, lp);
                layoutItem(child, lp.position);
            }
        }
        for (int position = first; position <= last; position++) {
            if (!present[position - first]) {
                // Each visible position without a card gets one through a create action, run once
                // here.
                CardAction.obtain(position).create().execute(this);
            }
        }

        // Removing first keeps at most one runner queued.
        removeCallbacks(mActionRunner);
        if (hasActions()) {
            postOnAnimation(mActionRunner);
        }
    }

    /**
     * Runs every child's pending action once and tells whether some are still unfinished.
     */
    private boolean runActions() {
        boolean pending = false;
        // Backwards, because an action may remove its own child.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            CardAction action = lp.action;
            if (action != null) {
                // A finished action is cleared from the params, so hasActions and positionOf no
                // longer see it.
                if (action.execute(this)) {
                    lp.action = null;
                } else {
                    pending = true;
                }
            }
        }
        return pending;
    }

    private boolean hasActions() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).action != null) {
                return true;
            }
        }
        return false;
    }

    private void layoutItem(View view, int position) {
        Point center = getCenterPoint(position);
        // Integer halves center the card; a 101-wide card centered at x 50 spans 0..101.
        int left = center.x - view.getMeasuredWidth() / 2;
        int top = center.y - view.getMeasuredHeight() / 2;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    /**
     * A third of the way, but at least one pixel, so that a slide always ends.
     */
    private static int step(int distance) {
        // Integer division truncates toward zero: 10 gives 3, -10 gives -3, 2 and -2 give 1 and
        // -1, and 0 stays 0.
        int step = distance / 3;
        return step == 0 ? Integer.signum(distance) : step;
    }

    // ActionDirector

    /**
     * Makes the card of layoutPosition and puts it at the place of fromPosition.
     */
    @Override
    public View createItem(int fromPosition, int layoutPosition) {
        View view = mAdapter.onCreateView(this, layoutPosition);
        if (view == null) {
            // A null view adds no card.
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The adapter's sizes are copied into this class's params; a view without params gets
        // MATCH_PARENT both ways.
        LayoutParams lp = params == null
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(params.width, params.height);
        lp.position = layoutPosition;
        // Adding in layout avoids requesting another layout from within the current one.
        addViewInLayout(view, -1, lp, true);
        mAdapter.onBindView(view, layoutPosition);
        onMeasureItem(view, lp);
        // Placed at fromPosition, so a later moveTo slides it from there.
        layoutItem(view, fromPosition);
        invalidate();
        return view;
    }

    /**
     * Slides the card one step toward the place of toPosition; true once it is there.
     */
    @Override
    public boolean moveItemTo(View view, int toPosition) {
        Point center = getCenterPoint(toPosition);
        // The offset between the card's top-left and where layoutItem would put it for toPosition.
        int dx = center.x - view.getMeasuredWidth() / 2 - view.getLeft();
        int dy = center.y - view.getMeasuredHeight() / 2 - view.getTop();
        if (dx == 0 && dy == 0) {
            return true;
        }
        view.offsetLeftAndRight(step(dx));
        view.offsetTopAndBottom(step(dy));
        invalidate();
        return false;
    }

    @Override
    public void updateItem(View view, int layoutPosition) {
        mAdapter.onBindView(view, layoutPosition);
    }

    @Override
    public void removeItem(View view) {
        removeViewInLayout(view);
        invalidate();
    }

    // CardTransact: the adapter's changes, applied to the cards that exist.

    private int positionOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // A card in an action counts at the action's position rather than the one it was laid out
        // for.
        return lp.action != null ? lp.action.getPosition() : lp.position;
    }

    private CardAction actionOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (lp.action == null) {
            // A card gets at most one action; later options change that same action.
            lp.action = new CardAction(child, lp.position);
        }
        return lp.action;
    }

    @Override
    public void refresh() {
        int count = mAdapter.getCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // Cards past the new count fade out and the others are rebound. Positions below 0 are
            // left alone.
            if (position >= count) {
                actionOf(child).remove();
            } else if (position >= 0) {
                actionOf(child).update();
            }
        }
    }

    @Override
    public void update(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (positionOf(child) == position) {
                actionOf(child).update();
            }
        }
    }

    @Override
    public void insert(int positionStart, int count) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // insert(3, 2) moves 3 to 5 and 7 to 9; 0..2 stay.
            if (position >= positionStart) {
                actionOf(child).moveTo(position + count);
            }
        }
    }

    @Override
    public void remove(int positionStart, int count) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // remove(3, 2) drops 3 and 4, moves 5 to 3 and 8 to 6.
            if (position >= positionStart + count) {
                actionOf(child).moveTo(position - count);
            } else if (position >= positionStart) {
                actionOf(child).remove();
            }
        }
    }

    @Override
    public void move(int fromPosition, int toPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            // move(2, 5) sends 2 to 5 and shifts 3..5 down to 2..4. move(5, 2) sends 5 to 2 and
            // shifts 2..4 up to 3..5.
            if (position == fromPosition) {
                actionOf(child).moveTo(toPosition);
            } else if (fromPosition < toPosition && position > fromPosition
                    && position <= toPosition) {
                actionOf(child).moveTo(position - 1);
            } else if (fromPosition > toPosition && position >= toPosition
                    && position < fromPosition) {
                actionOf(child).moveTo(position + 1);
            }
        }
    }

    @Override
    public void exchange(int pa, int pb) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            // Only the two cards swap; when pa equals pb the card moves onto its own place.
            if (position == pa) {
                actionOf(child).moveTo(pb);
            } else if (position == pb) {
                actionOf(child).moveTo(pa);
            }
        }
    }

    // Scrolling and the selector

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroll follows the scroller only while it still runs.
            scrollTo(0, mScroller.getCurrY());
            // Cards are created and dropped outside the draw pass, once the visible range changed.
            if (mAdapter != null && mRowHeight + mVerticalSpace > 0
                    && (getFirstVisiblePosition() != mLayoutFirst
                    || getLastVisiblePosition() != mLayoutLast)) {
                removeCallbacks(mScrollLayout);
                post(mScrollLayout);
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelector == null) {
            // Without a selector the selection counts as reached at once.
            mSelectedPosition = mTargetPosition;
            return;
        }
        if (mItemCount == 0) {
            return;
        }
        Point target = getCenterPoint(mTargetPosition);
        if (mRequestDrawSelectorOnTarget || mSelectorCenter == null) {
            mRequestDrawSelectorOnTarget = false;
            mSelectorCenter = target;
        } else if (!mSelectorCenter.equals(target.x, target.y)) {
            mSelectorCenter.offset(step(target.x - mSelectorCenter.x),
                    step(target.y - mSelectorCenter.y));
            // Redraws keep coming until the selector sits on the target.
            postInvalidateOnAnimation();
        }
        if (mSelectorCenter.equals(target.x, target.y)) {
            // mSelectedPosition catches up only when the selector sits exactly on the target; step
            // guarantees it gets there.
            mSelectedPosition = mTargetPosition;
        }
        // The selector keeps moving while unfocused but is drawn only with focus.
        if (isFocused()) {
            int w = mSelectorBounds.width();
            int h = mSelectorBounds.height();
            int left = mSelectorCenter.x - w / 2;
            int top = mSelectorCenter.y - h / 2;
            mSelector.setBounds(left, top, left + w, top + h);
            mSelector.draw(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing posted may run after the view leaves the window.
        removeCallbacks(mLayoutRequest);
        removeCallbacks(mScrollLayout);
        removeCallbacks(mActionRunner);
        super.onDetachedFromWindow();
    }

    /**
     * Layout data of a card: the position it shows and the action it is in the middle of.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        private int position;
        private CardAction action;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setAction(CardAction action) {
            this.action = action;
        }
    }

    /**
     * Supplies the cards. After its data changes it reports the change with one of the notify
     * methods; the view replays the changes at its next layout.
     */
    public static abstract class Adapter {

        /**
         * Each adapter owns its queue of changes until a view replays them.
         */
        private final CardAdapterHelper mHelper = new CardAdapterHelper();
        /**
         * volatile, because addOption may read it on another thread than the one setAdapter wrote
         * it on.
         */
        private volatile CardAdapterView mView;

        public abstract int getCount();

        public abstract View onCreateView(ViewGroup parent, int position);

        public abstract void onBindView(View view, int position);

        public void notifyDataSetChanged() {
            addOption(new CardOption.Change());
        }

        public void notifyItemChanged(int position) {
            addOption(new CardOption.Update(position));
        }

        public void notifyItemRangeInserted(int positionStart, int count) {
            addOption(new CardOption.Insert(positionStart, count));
        }

        public void notifyItemRangeRemoved(int positionStart, int count) {
            addOption(new CardOption.Remove(positionStart, count));
        }

        public void notifyItemMoved(int fromPosition, int toPosition) {
            addOption(new CardOption.Move(fromPosition, toPosition));
        }

        public void notifyItemExchanged(int pa, int pb) {
            addOption(new CardOption.Exchange(pa, pb));
        }

        /**
         * May be called from any thread: the helper is synchronized and the layout is requested
         * through the view's message queue.
         */
        private void addOption(CardOption option) {
            mHelper.addOption(option);
            CardAdapterView view = mView;
            if (view != null) {
                view.post(view.mLayoutRequest);
            }
        }
    }
}
