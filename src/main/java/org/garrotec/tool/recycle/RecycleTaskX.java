/*
 * Keeps a RecyclerView in step with data that a subclass builds from a parameter. It works out on
 * a background thread which positions to remove, insert and change, then applies that result on
 * the handler's thread. execute queues requests: one ComparatorThread runs at a time, a newer
 * request replaces any queued one, and the queued one starts only after the running one's result
 * reaches the adapter. executeImmediately cancels the running thread and skips the comparison. The
 * comparison reads only a window of adapter data around the focus, after waiting for item
 * animations, and aligns old and new lists at an anchor item with an equal key.
 */
package org.garrotec.tool.recycle;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.garrotec.tool.Toolc;
import org.garrotec.tool.others.CancelledException;

/**
 * RecycleTask分2大模块，第1大模块是比较之前列表，第2大模块是管理比较任务的启动和结束
 * 比较之前列表：包括从适配器获得当前列表（见getScrapList()），然后从getNewList()获得新列表
 */
public abstract class RecycleTaskX<K, P, T> implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener
{
    private RecyclerView list;
    private TaskAdapter<T> adapter;
    private int              maxVisibleItemCount;
    private final Object LOCK       = new Object();
    private final Object ANIM_LOCK  = new Object();
    /**
     * Upper bound, in ms, on the wait in getScrapList: the sum of the animator's four durations
     * read at construction, e.g. 100 + 100 + 100 + 100 gives 400.
     */
    private       long   animDuration;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that ran the
     * constructor. Results, focus checks and queue advancement all run there.
     */
    private Handler                    handler      = new Handler();
    /**
     * Request waiting to start. Each newer execute call overwrites it, so only the latest pending
     * parameter survives. Guarded by LOCK.
     */
    private ComparatorThread           next         = null;
    /**
     * Thread that has been started and whose result is not yet applied; null means nothing is in
     * flight.
     */
    private ComparatorThread           last         = null;
    /**
     * Set when a result is handed to the adapter and cleared by onAnimationsFinished. A comparison
     * that starts meanwhile waits on ANIM_LOCK before reading the adapter.
     */
    private boolean                    isAnimating  = false;

    public RecycleTaskX(RecyclerView list, TaskAdapter<T> adapter, int maxVisibleItemCount)
    {
        this.list = list;
        this.adapter = adapter;
        this.maxVisibleItemCount = maxVisibleItemCount;
        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        animDuration = animator.getRemoveDuration() + animator.getChangeDuration() + animator.getMoveDuration() + animator.getAddDuration();
    }

    public void execute(P p)
    {
        execute(p, false);
    }

    public void executeImmediately(P p)
    {
        execute(p, true);
    }

    public void execute(P p, boolean immediately)
    {
        synchronized (LOCK)
        {
            // An immediate request runs with doAnimation false, so it delivers the whole new list
            // with no ranges.
            next = new ComparatorThread(p, !immediately);
            if (immediately)
            {
                //取消上一次的
                if (last != null)
                {
                    // The replaced thread's result is either never posted or removed from the
                    // handler. Its ResultSetRunnable also leaves last alone, since last now
                    // belongs to the new thread.
                    last.cancel();
                }
                //立刻执行最后一次
                startNext();
            } else if (last == null)//没有正在执行的，立刻执行；否则新的挂上，等上一次完成后执行
            {
                startNext();
            }
        }
    }

    /**
     * Cancelling the running thread also keeps its posted result from reaching the adapter.
     */
    public void cancel()
    {
        if (last != null)
        {
            last.cancel();
            last = null;
        }
        if (next != null)
        {
            next.cancel();
            next = null;
        }
    }

    /**
     * compare calls equals on the returned key, so it must not be null. It must stay the same for
     * an item whose content changes, or that item is removed and reinserted.
     */
    protected abstract K getKey(T t);

    /**
     * Called on the background ComparatorThread with the parameter given to execute, so it may
     * block without holding up the handler's thread.
     */
    protected abstract List<T> getNewList(P p);

    /**
     * The default reports no changes, so matched items never enter the change list. Override to
     * compare the contents of items with equal keys.
     */
    protected boolean isChanged(T scrapItem, T newItem)
    {
        return false;
    }


    /**
     * 从适配器中取得焦点前后各maxVisibleItemCount范围内的当前数据，
     * 如果正在执行动画，那么先等候动画结束（最多animDuration）
     */

    protected ScrapList<T> getScrapList()
    {
        synchronized (ANIM_LOCK)
        {
            // Waits only once, for at most animDuration. If animations outlast it, or cancel
            // interrupts the wait, the window is read anyway.
            if (isAnimating)
            {
                try
                {
                    ANIM_LOCK.wait(animDuration);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        List<ItemPosition<T>> items = new ArrayList<>();
        // Uses the model count, not getItemCount, so the window and every position taken from it
        // are model positions.
        int itemCount = adapter.getDataSize();
        // May be -1; start then clamps to 0 and the window covers only the first
        // maxVisibleItemCount-1 items. A focus kept from a longer list is kept within this one.
        int focusPosition = Math.min(adapter.getFocusIndex(), itemCount - 1);    //焦点可能在不可见位置
        // With 100 items, focus 50 and maxVisibleItemCount 10, start is 40 and end is 60. Items 40
        // to 59 are read, and the focus sits at local index 10.
        int start = Math.max(focusPosition - maxVisibleItemCount, 0);
        int end = Math.min(focusPosition + maxVisibleItemCount, itemCount);
        for (int i = start; i < end; i ++)
        {
            T t = adapter.getItem(i);
            // Each item keeps its model position, which compare later uses as its removal position
            // in the old list.
            items.add(new ItemPosition<>(t, i));
        }
        int index = 0;
        if (focusPosition != -1)
        { // focusPosition表示在全局中的位置，现在要将它置于局部中
            index = focusPosition - start;
        }
        // With an empty adapter, items is empty, and compare takes its empty-old-list branch
        // before the center is ever used.
        index = Toolc.minMax(index, 0, items.size() - 1);
        return new ScrapList<>(items, index, focusPosition, itemCount, maxVisibleItemCount);
    }

    /**
     * 将结果传递给适配器
     */
    protected void onResult(RecycleResult<T> result)
    {
        // A non-animated result replaces the list wholesale, so running animations are ended first
        // instead of being left to play over it.
        if (!result.isDoAnimation())
        {
            RecyclerView.ItemAnimator animator = list.getItemAnimator();
            if (animator.isRunning())
            {
                animator.endAnimations();
            }
        }
        // Focus is sampled before setList, because the update may remove the focused child.
        boolean isFocused = (list.findFocus() != null);
        adapter.setList(result);
        // Set here and cleared only through the animator listener that CheckRunnable registers, so
        // the next comparison sees the pending animations.
        isAnimating = true;
        // Posted rather than run now, so the focus check runs in a later message, after this one
        // has returned.
        handler.post(new CheckRunnable(result, isFocused));
    }

    private class CheckRunnable implements Runnable
    {
        private RecycleResult<T> result;
        private boolean isFocused;

        public CheckRunnable(RecycleResult<T> result, boolean isFocused)
        {
            this.result = result;
            this.isFocused = isFocused;
        }

        /**
         * After restoring focus, ItemAnimator.isRunning with a listener calls it at once if
         * nothing is running, otherwise when all animations end. Either way onAnimationsFinished
         * follows each applied result.
         */
        @Override
        public void run()
        {
            /** 如果原来有焦点，现在不见了焦点，那么聚焦在设定位置，如果无设定位置，那么聚焦在列表上 */
            if (isFocused && isLossFocus() && !tryFocus())
            {
                // Falls back to the list itself when the result has no focus position, or when
                // that position has no child on screen.
                list.requestFocus();
            }

            /** 动画结束后由onAnimationsFinished()通知 */
            list.getItemAnimator().isRunning(RecycleTaskX.this);
        }

        /**
         * True when no child is focused, or when the focused child's holder has no adapter
         * position, as with a removed item still on screen.
         */
        private boolean isLossFocus()
        {
            for (int i = 0; i < list.getChildCount(); i++)
            {
                View child = list.getChildAt(i);
                if (child.isFocused())
                {
                    RecyclerView.ViewHolder viewHolder =
                            list.getChildViewHolder(child);
                    return viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION;
                }
            }
            return true;
        }

        /**
         * Focuses the child laid out at the result's focus position. Returns false if the result
         * has none (-1) or no child holds that position.
         */
        private boolean tryFocus()
        {
            int position = result.getFocusPosition();

            if (position == -1)
            {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i ++)
            {
                View child = list.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = list.getChildViewHolder(child);
                if (position == viewHolder.getAdapterPosition())
                {
                    return child.requestFocus();
                }
            }
            return false;
        }
    }


    /**
     * Runs on the handler's thread: it applies the result, then advances the queue.
     */
    private class ResultSetRunnable implements Runnable
    {
        private RecycleResult<T> result;
        private ComparatorThread thread;

        private ResultSetRunnable(RecycleResult<T> result, ComparatorThread thread)
        {
            this.result = result;
            this.thread = thread;
        }

        @Override
        public void run()
        {
            RecycleTaskX.this.onResult(result);
            //清除标志
            synchronized (LOCK)
            {
                // A cancelled thread was replaced by executeImmediately, whose thread now owns
                // last. Clearing last here would let a queued request start while that thread
                // still runs.
                if (!thread.isCancelled())
                {
                    last = null;
                    if (next != null)//有下一个，那么执行下一个
                    {
                        // The queued request starts only now, after this result is applied, so its
                        // getScrapList reads the updated adapter.
                        startNext();
                    }
                }
            }
        }
    }

    /**
     * The caller must hold LOCK and next must be non-null. The started thread becomes last,
     * marking it as in flight.
     */
    private void startNext()
    {
        next.start();
        last = next;
        next = null;
    }

    /**
     * A ComparatorThread executes list comparison in a separate background thread.
     * Upon success, the List that best differentiates the new list from the
     * current display data is returned and sent to the adapter to do the
     * updates.
     */
    private class ComparatorThread extends Thread
    {
        /**
         * The posted result, kept so cancel can remove it from the handler before it runs.
         */
        private ResultSetRunnable runnable = null;

        private P p;
        private boolean doAnimation;
        /**
         * Set by cancel under this object's lock and read by checkCancel on the worker thread.
         */
        private boolean cancel = false;

        private ComparatorThread(P p, boolean doAnimation)
        {
            this.p = p;
            this.doAnimation = doAnimation;
        }

        boolean isCancelled()
        {
            return cancel;
        }

        /**
         * A CancelledException ends the thread without posting, so neither the adapter nor last is
         * touched.
         */
        @Override
        public void run()
        {
            try
            {
                doIt();
            } catch (CancelledException ignored) { }
        }

        private void doIt() throws CancelledException
        {
            List<T> newList = getNewList(p);
            // Checked after the possibly long getNewList, so a cancelled request skips the
            // comparison.
            checkCancel();

            RecycleResult<T> result;
            if (doAnimation)
            {
                result = compare(newList);
            } else
            {
                // Without animation the result carries only the new list, with no remove or insert
                // ranges.
                result = new RecycleResult<>(newList);
            }

            // Checked and posted under this thread's lock, as cancel runs, so a cancel either
            // stops the post or removes the posted runnable.
            synchronized (this)
            {
                checkCancel();
                runnable = new ResultSetRunnable(result, this);
                handler.post(runnable);
            }
        }

        /** 比较当前列表和新列表，得到删除、插入和变更的位置 */
        private RecycleResult<T> compare(List<T> newList)
        {
            List<PositionCount> removes = new ArrayList<>();
            List<PositionCount> inserts = new ArrayList<>();
            List<Integer> changes = new ArrayList<>();              //变更的位置
            // Stays -1 in the empty-list branches. Otherwise it is set from the old focus
            // position, capped to the new list's count.
            int newSelPosition = -1;

            // 从适配器中得到当前显示的数据，只是焦点附近的一部分
            ScrapList<T> scrapList = getScrapList();
            List<ItemPosition<T>> scrapItems = scrapList.getItems();

            if (scrapItems.isEmpty())                               //2.1 如果原列表为空
            {                                                       //新增加整个list集合
                if (!newList.isEmpty())
                {
                    inserts.add(new PositionCount(0, newList.size()));
                }
            } else if (newList.isEmpty())                           //2.2 如果新列表为空
            {                                                       //删除原集合
                // Removes by the old model count rather than the window size, since the whole old
                // list goes.
                removes.add(new PositionCount(0, scrapList.getSize()));
            } else                                                  // 2.3 那么由两个列表比较
            {
                // The selection keeps the old focus position, clamped to the new list's count.
                newSelPosition = Toolc.minMax(scrapList.getFocusPosition(), 0, newList.size() - 1);
                // 找到index，表示最佳比较区域
                Point point = findCenterIndex(scrapItems, newList, scrapList.getCenterIndex());
                if (point == null)                                  //找不到相同的元素，这就意味着完全两样，删除所有，重新插入
                {
                    removes.add(new PositionCount(0, scrapList.getSize()));
                    inserts.add(new PositionCount(0, newList.size()));
                    return new RecycleResult<>(newList, removes, inserts, changes, newSelPosition);
                }
                int scrapIndex = point.x;                           //在剪切列表中的位置
                int index      = point.y;                           //在新列表中的位置
                int upLimit   = scrapList.getMaxVisibleItemCount();
                // Downward matches are looked for only up to maxVisibleItemCount past the anchor
                // in the new list. An old item whose key lies further down is removed, and its new
                // copy is inserted.
                int downLimit = Math.min(index + upLimit, newList.size());
                int pos       = index + 1;                          //新列表中下一个待匹配的位置
                // Old items after the anchor are matched in order and pos only moves forward. An
                // item that moved above an earlier match is therefore removed and reinserted, not
                // moved.
                for (int i = scrapIndex + 1; i < scrapItems.size(); i++)         //向下查找scrapItems中的每个元素在newList中的位置
                {
                    ItemPosition<T> item0 = scrapItems.get(i);
                    T t_old = item0.getItem();
                    K k_old = getKey(t_old);
                    boolean needRemove = true;
                    for (int j = pos; j < downLimit; j++)
                    {
                        T t_new = newList.get(j);
                        K k_new = getKey(t_new);
                        if (k_old.equals(k_new))
                        {
                            if (isChanged(t_old, t_new))
                            {
                                changes.add(j);
                            }
                            if (j > pos)                                        // 新列表中多了1个或多个元素，插入
                            {
                                // E.g. pos 5 and a match at j 7: new items 5 and 6 are inserted,
                                // count 2.
                                inserts.add(new PositionCount(pos, j - pos));
                            }
                            pos = j + 1;
                            needRemove = false;
                            break;
                        }
                    }
                    if (needRemove)                                             // 新列表中没有这个元素，删除之
                    {
                        // Removes use old-list model positions, while inserts and changes use
                        // new-list positions.
                        removes.add(new PositionCount(item0.getPosition(), 1));
                    }
                }
                // Old items past the window were never compared, so they are all removed, and the
                // new items from pos to the end are inserted instead.
                int removeStart = scrapItems.get(scrapItems.size() - 1).getPosition() + 1;  // 剪切列表之后的位置
                if (removeStart < scrapList.getSize())                          // 删除剪切列表之后的所有元素
                {
                    removes.add(new PositionCount(removeStart, scrapList.getSize() - removeStart));
                }
                if (pos < newList.size())                                       // 插入新列表剩余的元素
                {
                    inserts.add(new PositionCount(pos, newList.size() - pos));
                }

                // Mirrors downLimit: the upward search reaches at most maxVisibleItemCount above
                // the anchor, and never below 0.
                upLimit = Math.max(index - upLimit, 0);
                pos = index - 1;
                // Mirror of the downward pass: pos moves toward 0, and the gap between a match j
                // and pos is inserted starting at j + 1.
                for (int i = scrapIndex - 1; i >= 0; i--)                       //向上查找
                {
                    ItemPosition<T> item0 = scrapItems.get(i);
                    T t_old = item0.getItem();
                    K k_old = getKey(t_old);
                    boolean needRemove = true;
                    for (int j = pos; j >= upLimit; j--)
                    {
                        T t_new = newList.get(j);
                        K k_new = getKey(t_new);
                        if (k_old.equals(k_new))
                        {
                            if (isChanged(t_old, t_new))
                            {
                                changes.add(j);
                            }
                            if (j < pos)
                            {
                                // E.g. pos 6 and a match at j 3: new items 4 to 6 are inserted,
                                // count 3.
                                inserts.add(new PositionCount(j + 1, pos - j));
                            }
                            pos = j - 1;
                            needRemove = false;
                            break;
                        }
                    }
                    if (needRemove)                                             // 新列表中没有这个元素，删除之
                    {
                        removes.add(new PositionCount(item0.getPosition(), 1));
                    }
                }
                int removeEnd = scrapItems.get(0).getPosition();                // scrapItems的起始位置
                if (removeEnd > 0)                                              // 删除剪切列表之前的所有元素
                {
                    removes.add(new PositionCount(0, removeEnd));
                }
                if (pos >= 0)                                                   // 插入新列表前面剩余的元素
                {
                    // Whatever of the new list lies above the last upward match, positions 0
                    // through pos, is inserted.
                    inserts.add(new PositionCount(0, pos + 1));
                }
            }

            // Example: old keys A,B,C,D at positions 0-3 with center B, and a new list B,X,C,E.
            // The anchor is (1,0). Downward, C matches at 2, giving insert (1,1); D is unmatched,
            // giving remove (3,1); E remains, giving insert (3,1). Upward, A is unmatched, giving
            // remove (0,1). Removes then run 3 before 0, leaving B,C, and the inserts yield
            // B,X,C,E.
            removes = merge(removes);
            // Removing in descending order keeps lower old positions valid while higher ones go.
            // Inserts stay ascending, so each one lands at its final new-list position.
            Collections.reverse(removes);                                       // 要从尾部删除
            inserts = merge(inserts);
            return new RecycleResult<>(newList, removes, inserts, changes, newSelPosition);
        }

        /**
         * 从whoFocus开始向两边查找whoChange中第一个在reference中存在的元素，如果找不到返回null，
         * 如果找到那么返回Point，x表示whoChange中的index，y表示reference中的index
         */
        private Point findCenterIndex(List<ItemPosition<T>> whoChange,  List<T> reference, int whoFocus){
            //focus在里面
            int target = find(whoChange, reference, whoFocus);
            if (target != -1)
            {
                return new Point(whoFocus, target);
            }
            //focus不在里面
            int maxDistance = Math.max(whoFocus, whoChange.size() - whoFocus);
            // Probes outward, alternating above and below the center. With 5 items and center 1,
            // maxDistance is 4 and the order is 1, 0, 2, 3, 4.
            for (int i = 0; i < maxDistance; i ++)
            {
                int upValue   = whoFocus - (i + 1);
                int downValue = whoFocus + (i + 1);
                if (upValue >= 0 &&
                        (target = find(whoChange, reference, upValue)) != -1)
                {
                    return new Point(upValue, target);
                }
                if (downValue < whoChange.size() &&
                        (target = find(whoChange, reference, downValue)) != -1)
                {
                    return new Point(downValue, target);
                }
            }
            return null;
        }
        /**
         * Scans the whole new list, unlike the limited passes in compare, and returns the first
         * index with an equal key. With duplicate keys, the earliest new copy anchors the
         * comparison.
         */
        private int find(List<ItemPosition<T>> whoChange,  List<T> reference, int whoFocus)
        {
            ItemPosition<T> focus = whoChange.get(whoFocus);
            K key_old = getKey(focus.getItem());
            for (int i = 0; i < reference.size(); i ++)
            {
                T t = reference.get(i);
                K key_new = getKey(t);
                if (key_old.equals(key_new))
                {
                    return i;
                }
            }
            return -1;
        }


        /**
         * Sorts the given list in place by position, then folds ranges that touch exactly. For
         * example, (3,1),(4,2),(8,1) becomes (3,3),(8,1); overlapping ranges stay separate.
         */
        private List<PositionCount> merge(List<PositionCount> list){//默认从小到大排序
            Collections.sort(list, new Comparator<PositionCount>()
            {
                @Override
                public int compare(PositionCount o1, PositionCount o2)
                {
                    return o1.getPosition() - o2.getPosition();
                }
            });
            List<PositionCount> newList = new ArrayList<>();
            for (int i = 0; i < list.size(); i ++)                                  // 合并数据
            {
                PositionCount item1 = list.get(i);
                int start = item1.getPosition();
                int count = item1.getCount();
                for (int j = i + 1; j < list.size(); j ++)
                {                                                                   //每发现一个相邻段，那么更新右边界
                    PositionCount item2 = list.get(j);
                    if (start + count != item2.getPosition())
                    {
                        break;
                    }
                    count += item2.getCount();
                    // Skips the folded entries, so the outer loop resumes after the run.
                    i = j;
                }
                newList.add(new PositionCount(start, count));
            }
            return newList;
        }

        private void checkCancel() throws CancelledException
        {
            if (cancel)
            {
                throw new CancelledException();
            }
        }

        /**
         * The interrupt wakes a wait in getScrapList early. Work inside getNewList stops only if
         * that code reacts to interrupts.
         */
        void cancel()
        {
            synchronized (this)
            {
                cancel = true;
                if (runnable != null)
                {
                    handler.removeCallbacks(runnable);
                }
                try
                {
                    this.interrupt();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAnimationsFinished() {
        // Called by the animator through the listener registered in CheckRunnable. It wakes a
        // comparison waiting in getScrapList before that wait's timeout.
        synchronized (ANIM_LOCK) {
            isAnimating = false;
            ANIM_LOCK.notify();
        }
    }

}
