/*
 * Runs each filter request on its own worker thread, diffs the filtered and sorted list against
 * the current one by key, and posts the diff to the handler's thread. filter() stores the newest
 * request in next; it starts at once when nothing is running, or when immediately is set, in which
 * case the running task is cancelled first. Otherwise it waits, and ResultSetRunnable starts it
 * after the previous result is delivered. LOCK guards next and last. WRITE_LOCK makes diffs run
 * one at a time and keeps a worker blocked until its result has been applied.
 */
package org.garrotec.tool.recycle;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public abstract class FilterTaskX<K, P, T> {

    /**
     * Guards next and last; filter() and ResultSetRunnable take it before changing either.
     */
    private final Object LOCK = new Object();
    /**
     * A worker holds it for its whole diff and wait, so diffs against getScrapList() never
     * overlap; it is also the monitor the worker waits on and ResultSetRunnable notifies.
     */
    private final Object WRITE_LOCK = new Object();

    /**
     * Newest request not yet started; a later filter() call replaces it, so only the latest
     * pending parameter survives.
     */
    private FilterSortComparator next = null;
    /**
     * Task whose result has not been applied yet; null means a new request may start at once.
     */
    private FilterSortComparator last = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this object, and results are applied there.
     */
    private Handler handler;

    public FilterTaskX() {
        handler = new Handler();
    }

    public void filter(P param) {
        filter(param, false, false);
    }

    public void filter(P param, boolean immediately, boolean doAnimation) {
        synchronized (LOCK) {
            next = new FilterSortComparator(param, doAnimation);
            if (immediately) {
                if (last != null) {
                    last.cancel();
                }
                startNext();
            } else if (last == null) {
                startNext();
            }
        }
    }

    /**
     * Clears both references, so the next filter() call finds last null and starts at once.
     */
    public void cancel() {
        if (last != null) {
            last.cancel();
            last = null;
        }
        if (next != null) {
            next.cancel();
            next = null;
        }
    }

    /**
     * Applied to getNewList()'s result on the worker thread; the default returns the same list.
     */
    protected List<T> filter(List<T> list) {
        return list;
    }

    /**
     * The list the new one is diffed against, read on the worker thread while WRITE_LOCK is held.
     */
    protected abstract List<T> getScrapList();

    abstract protected List<T> getNewList(P param);

    protected void sort(List<T> list) {
    }

    /**
     * Equal keys mark the same item across lists; a new item's key must not be null, because
     * equals is called on it.
     */
    protected abstract K getKey(T item);

    protected abstract void onResult(FilterResult<T> result);

    protected int findFocusPosition(P param, List<T> list) {
        return -1;
    }

    /**
     * Defaults to false, so no changed positions are reported unless this is overridden.
     */
    protected boolean isChanged(T oldItem, T newItem) {
        return false;
    }

    /**
     * Both callers hold LOCK and have checked or just set next; moving it into last makes later
     * requests queue behind it.
     */
    private void startNext() {
        next.start();
        last = next;
        next = null;
    }

    private class FilterSortComparator extends Thread {

        private P param;
        private ResultSetRunnable runnable = null;
        private boolean cancel = false;
        private boolean doAnimation;

        private FilterSortComparator(P param, boolean doAnimation) {
            this.param = param;
            this.doAnimation = doAnimation;
        }

        @Override
        public void run() {
            // Filtering and sorting happen outside WRITE_LOCK, so they can overlap a cancelled
            // task that still holds it.
            List<T> newList = filter(getNewList(param));
            sort(newList);
            synchronized (WRITE_LOCK) {
                List<T> oldList = getScrapList();

                ArrayList<Integer> insertedPosition = new ArrayList<>();
                ArrayList<Integer> changedPosition = new ArrayList<>();
                ArrayList<Integer> removedPosition = new ArrayList<>();

                int oldPosition = 0;
                // Single forward scan: each new item looks for its key at or after oldPosition,
                // and a match at j marks old items oldPosition..j-1 removed and moves oldPosition
                // to j+1. Example, old [A,B,C] and new [A,C,D]: A matches 0, C skips B (removed
                // 1), D finds nothing (inserted 2). A reordered item can therefore surface as a
                // removal plus an insertion.
                for (int i = 0; i < newList.size(); i++) {
                    final T newItem = newList.get(i);
                    K key = getKey(newItem);
                    boolean currentInserted = true;
                    for (int j = oldPosition; j < oldList.size(); j++) {
                        T oldItem = oldList.get(j);
                        if (key.equals(getKey(oldItem))) {
                            // 元素修改
                            if (isChanged(oldItem, newItem)) {
                                // Changed and inserted positions are new-list indices; removed
                                // positions are old-list indices.
                                changedPosition.add(i);
                            }
                            // oldPosition 之前的元素要删除
                            if (oldPosition < j) {
                                for (int k = oldPosition; k < j; k++) {
                                    removedPosition.add(k);
                                }
                            }
                            oldPosition = j + 1;
                            currentInserted = false;
                            break;
                        }
                    }
                    if (currentInserted) {
                        // 元素插入
                        insertedPosition.add(i);
                    }
                }

                // oldPosition 之后的元素要删除
                if (oldPosition < oldList.size()) {
                    // Removals are collected in ascending order; reversing them gives descending
                    // order, so removing one never shifts a position still waiting to be removed.
                    for (int i = oldPosition; i < oldList.size(); i++) {
                        removedPosition.add(i);
                    }
                }

                // 这里反转好了，后面只要正序遍历就行了
                Collections.reverse(removedPosition);

                int focusPosition = findFocusPosition(param, newList);

                // A cancelled task returns before posting, so LOCK's last is not cleared and no
                // queued task starts from here. The check and the post hold this thread's lock, as
                // cancel does, so a cancel either stops the post or removes the posted runnable.
                synchronized (this) {
                    if (cancel) {
                        return;
                    }

                    FilterResult<T> newState = new FilterResult<>(newList,
                            removedPosition, insertedPosition, changedPosition, focusPosition, doAnimation);

                    runnable = new ResultSetRunnable(newState);
                    // The runnable is stored before posting so that cancel() can remove it from
                    // the queue.
                    handler.post(runnable);
                }

                // block and wait result setted, next task can be started.
                try {
                    // wait() releases WRITE_LOCK so ResultSetRunnable can take it and notify; an
                    // interrupt from cancel() also ends the wait and is caught here.
                    WRITE_LOCK.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }

        /**
         * Uses the same monitor as the posting block in run(), so setting the flag and removing
         * the callback cannot interleave with a post; the interrupt ends a worker blocked in
         * wait().
         */
        void cancel() {
            synchronized (this) {
                cancel = true;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                try {
                    this.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 在 UI 线程中，将计算好的排序和过滤结果设置到视图和界面
     */
    private class ResultSetRunnable implements Runnable {

        private FilterResult<T> result;

        private ResultSetRunnable(FilterResult<T> result) {
            this.result = result;
        }

        @Override
        public void run() {
            // Delivers first, then wakes the waiting worker, then frees last and starts any
            // pending request, so a new task starts only after onResult has run.
            onResult(result);
            synchronized (WRITE_LOCK) {
                WRITE_LOCK.notify();
            }
            synchronized (LOCK) {
                last = null;
                if (next != null) {
                    startNext();
                }
            }
        }
    }
}
