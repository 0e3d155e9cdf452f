package org.garrotec.tool.recycle;

/**
 * An item together with its position in the list it was taken from.
 */
public class ItemPosition<T> {

    private final T item;
    private final int position;

    /**
     * The position is kept as given and never changes afterwards.
     */
    public ItemPosition(T item, int position) {
        this.item = item;
        this.position = position;
    }

    public T getItem() {
        return item;
    }

    public int getPosition() {
        return position;
    }
}
