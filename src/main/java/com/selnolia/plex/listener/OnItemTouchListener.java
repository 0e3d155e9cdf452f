/*
 * Callback interface that receives a move from one position index to another.
 */
package com.selnolia.plex.listener;

public interface OnItemTouchListener {

    void onItemMove(int start, int last);
}
