/*
 * Snapshot that getScrapList takes before a comparison. It holds the items read around the focus,
 * each with its model position, and the index of the center item among them. It also holds the
 * focus position in the whole model, the old model's total count and the window half-width. The
 * fields are only stored and returned.
 */
package org.garrotec.tool.recycle;

import java.util.List;

public class ScrapList<T>
{
    private List<ItemPosition<T>> items;
    private int centerIndex;            //中间位置，指向items
    /**
     * Focus position in the whole model, capped to the last index; it may be -1 when the adapter
     * reports none or is empty.
     */
    private int focusPosition;

    private int size;                     //原模型数据总数

    /**
     * Half-width of the window read around the focus; compare also uses it to limit how far past
     * the anchor it searches.
     */
    private int maxVisibleItemCount;

    public ScrapList()  {   }

    public ScrapList(List<ItemPosition<T>> items, int centerIndex, int focusPosition, int size, int maxVisibleItemCount)
    {
        this.items = items;
        this.centerIndex = centerIndex;
        this.focusPosition = focusPosition;
        this.size = size;
        this.maxVisibleItemCount = maxVisibleItemCount;
    }


    public List<ItemPosition<T>> getItems()
    {
        return items;
    }

    public void setItems(List<ItemPosition<T>> items)
    {
        this.items = items;
    }

    public int getCenterIndex()
    {
        return centerIndex;
    }

    public void setCenterIndex(int centerIndex)
    {
        this.centerIndex = centerIndex;
    }

    public int getFocusPosition()
    {
        return focusPosition;
    }

    public void setFocusPosition(int focusPosition)
    {
        this.focusPosition = focusPosition;
    }

    public int getSize()
    {
        return size;
    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public int getMaxVisibleItemCount()
    {
        return maxVisibleItemCount;
    }

    public void setMaxVisibleItemCount(int maxVisibleItemCount)
    {
        this.maxVisibleItemCount = maxVisibleItemCount;
    }
}
