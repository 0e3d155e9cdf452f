/*
 * Contract RecycleTaskX relies on to read the current model around the focus and to receive
 * computed results.
 */
package org.garrotec.tool.recycle;

public interface TaskAdapter<T>
{
    /**
     * 设置比较结果
     */
    void setList(RecycleResult<T> result);

    /**
     * 焦点在模型上的位置
     */
    int getFocusIndex();

    /**
     * 实际上显示的个数，可能隐藏了一些项
     */
    int getItemCount();

    /**
     * 模型上的数据总数
     */
    int getDataSize();

    T getItem(int position);
}
