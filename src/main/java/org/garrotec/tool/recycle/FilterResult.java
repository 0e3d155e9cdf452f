/*
 * Value holder that the adapters' setList overloads consume: the new list, the single positions
 * removed, inserted and changed, a focus position, and whether to animate. The adapters send these
 * notifications in removed, inserted, changed order. They fall back to a full refresh when
 * animation is off or either the old or the new list is empty.
 */
package org.garrotec.tool.recycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterResult<T> {
    private List<T> list = Collections.emptyList();
    private ArrayList<Integer> removedPositions = new ArrayList<>();
    private ArrayList<Integer> insertPositions = new ArrayList<>();
    private ArrayList<Integer> changePositions = new ArrayList<>();
    /**
     * Remains -1 and doAnimation false when built with the no-argument constructor, which also
     * leaves every position list empty.
     */
    private int focusPosition = -1;
    private boolean doAnimation;

    public FilterResult() {
    }

    /**
     * The lists are kept by reference, and the getters return those same ArrayList objects.
     */
    public FilterResult(List<T> list, ArrayList<Integer> removedPositions, ArrayList<Integer> insertPositions, ArrayList<Integer> changePositions, int focusPosition, boolean doAnimation) {
        this.list = list;
        this.removedPositions = removedPositions;
        this.insertPositions = insertPositions;
        this.changePositions = changePositions;
        this.focusPosition = focusPosition;
        this.doAnimation = doAnimation;
    }

    public List<T> getList() {
        return list;
    }

    public ArrayList<Integer> getRemovedPositions() {
        return removedPositions;
    }

    public ArrayList<Integer> getInsertPositions() {
        return insertPositions;
    }

    public ArrayList<Integer> getChangePositions() {
        return changePositions;
    }

    public int getFocusPosition() {
        return focusPosition;
    }

    public boolean isDoAnimation() {
        return doAnimation;
    }
}
