/*
 * Specialises FilterTaskX for filters that need no parameter. The filter overloads pass a null
 * Void parameter, and getNewList(Void) delegates to the parameterless getNewList that subclasses
 * implement.
 */
package org.garrotec.tool.recycle;

import java.util.List;

@Deprecated
public abstract class FilterTask<K, T> extends FilterTaskX<K, Void, T> {

    public void filter() {
        // Defaults to neither cancelling the previous run nor animating.
        filter(false, false);
    }

    public void filter(boolean cancelLast, boolean doAnimation) {
        filter(null, cancelLast, doAnimation);
    }

    @Override
    protected final List<T> getNewList(Void param) {
        return getNewList();
    }

    protected abstract List<T> getNewList();

}
