package org.garrotec.tool.recycle;

/**
 * A run of count items starting at position, as used for range inserts and removes.
 */
public class PositionCount {

    private final int position;
    private final int count;

    /**
     * Both values are kept unchecked; e.g. (3, 2) stands for positions 3 and 4.
     */
    public PositionCount(int position, int count) {
        this.position = position;
        this.count = count;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }
}
