/*
 * Carries a new list together with the positions that describe how it differs from the previous
 * one. The one-argument constructor leaves every position list empty and doAnimation false, while
 * the full constructor sets doAnimation to true. Lists are stored by reference.
 */
package org.garrotec.tool.recycle;

import java.util.Collections;
import java.util.List;

public class RecycleResult<T> {

    /**
     * The list after the change.
     */
    private List<T> list;

    // 删除项的位置信息
    private List<PositionCount> removedPositions = Collections.emptyList();

    // 插入项的位置信息
    private List<PositionCount> insertedPositions = Collections.emptyList();

    // 变化项的位置信息
    private List<Integer> changedPositions = Collections.emptyList();

    /**
     * Defaults to 0 when not given.
     */
    private int focusPosition = 0;

    /**
     * Only the full constructor or the setter makes this true.
     */
    private boolean doAnimation = false;

    /**
     * The defaults above remain: empty, immutable position lists and no animation.
     */
    public RecycleResult(List<T> list) {
        this.list = list;
    }

    public RecycleResult(List<T> list, List<PositionCount> removedPositions,
                         List<PositionCount> insertedPositions,
                         List<Integer> changedPositions,
                         int focusPosition) {
        this.list = list;
        this.removedPositions = removedPositions;
        this.insertedPositions = insertedPositions;
        this.changedPositions = changedPositions;
        this.focusPosition = focusPosition;
        this.doAnimation = true;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<PositionCount> getRemovedPositions() {
        return removedPositions;
    }

    public void setRemovedPositions(List<PositionCount> removedPositions) {
        this.removedPositions = removedPositions;
    }

    public List<PositionCount> getInsertedPositions() {
        return insertedPositions;
    }

    public void setInsertedPositions(List<PositionCount> insertedPositions) {
        this.insertedPositions = insertedPositions;
    }

    public List<Integer> getChangedPositions() {
        return changedPositions;
    }

    public void setChangedPositions(List<Integer> changedPositions) {
        this.changedPositions = changedPositions;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition) {
        this.focusPosition = focusPosition;
    }

    public boolean isDoAnimation() {
        return doAnimation;
    }

    public void setDoAnimation(boolean doAnimation) {
        this.doAnimation = doAnimation;
    }
}
