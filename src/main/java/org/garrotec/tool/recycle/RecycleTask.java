/*
 * Fixes RecycleTaskX's parameter type to Void so subclasses supply their list without a parameter.
 * getNewList(Void) is final and forwards to getNewList(), and both execute methods pass null as
 * the parameter.
 */
package org.garrotec.tool.recycle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RecycleTask<K, T> extends RecycleTaskX<K, Void, T> {

    public RecycleTask(RecyclerView recyclerView, TaskAdapter<T> adapter, int viewportItemCount) {
        super(recyclerView, adapter, viewportItemCount);
    }

    abstract protected List<T> getNewList();

    public void execute() {
        execute(null);
    }

    public void executeImmediately() {
        executeImmediately(null);
    }

    @Override
    protected final List<T> getNewList(Void param){
        return getNewList();
    }
}
