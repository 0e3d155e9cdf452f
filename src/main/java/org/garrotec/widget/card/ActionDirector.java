/*
 * Operations that CardAction.execute calls to create, update, move and remove a card's view.
 */
package org.garrotec.widget.card;

import android.view.View;

public interface ActionDirector {
    View createItem(int fromPosition, int layoutPosition);
    boolean moveItemTo(View view, int toPosition);
    void updateItem(View view, int layoutPosition);
    void removeItem(View view);
}
