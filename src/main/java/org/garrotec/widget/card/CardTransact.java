/*
 * Receives the changes that CardOption objects apply: refresh, update, range insert and remove,
 * move and exchange.
 */
package org.garrotec.widget.card;

public interface CardTransact {

    void refresh();

    void update(int position);

    void insert(int positionStart, int count);

    void remove(int positionStart, int count);

    void move(int fromPosition, int toPosition);

    void exchange(int pa, int pb);

}
