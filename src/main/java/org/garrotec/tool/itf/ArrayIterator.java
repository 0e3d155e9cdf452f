/*
 * Walks an array once from index 0, passing each element to a NameGetter and returning its result.
 * It is its own Iterable, so it serves a single for-each loop.
 */
package org.garrotec.tool.itf;

import java.util.Iterator;

public final class ArrayIterator<K,V> implements Iterator<V>, Iterable<V> {
    private K [] ts;
    private int index = 0;
    private NameGetter<K,V> nameGetter;
    public ArrayIterator(K[] ts, NameGetter<K, V> nameGetter) {
        this.ts = ts;
        this.nameGetter = nameGetter;
    }



    @Override
    public boolean hasNext() {
        return index < ts.length;
    }

    @Override
    public V next() {
        return nameGetter.getValue(ts[index++]);
    }

    @Override
    public Iterator<V> iterator() {
        return this;
    }
}
