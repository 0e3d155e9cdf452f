/*
 * Maps a key to a value returned as a plain Object.
 */
package org.garrotec.tool.itf;

public interface ValueGetter<K> {
    Object getValue(K k);

}
