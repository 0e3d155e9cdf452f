/*
 * Maps a key to a typed value, as ArrayIterator does per element.
 */
package org.garrotec.tool.itf;

public interface NameGetter<K,V> {
    V getValue(K k);

}
