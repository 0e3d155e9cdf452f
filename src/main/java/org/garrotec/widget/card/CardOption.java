/*
 * Describes adapter changes as command objects. Each class stores its positions and, in doOption,
 * passes them to the matching CardTransact method, so a change can be held and later applied to
 * any CardTransact.
 */
package org.garrotec.widget.card;

public interface CardOption {

    void doOption(CardTransact transact);

    /**
     * Requests a full refresh and carries no positions.
     */
    final class Change implements CardOption {

        @Override
        public void doOption(CardTransact transact) {
            transact.refresh();
        }
    }

    /**
     * Marks a single item as changed.
     */
    final class Update implements CardOption {

        private int position;

        public Update(int position) {
            this.position = position;
        }

        @Override
        public void doOption(CardTransact transact) {
            transact.update(position);
        }
    }

    /**
     * Inserts count items starting at positionStart.
     */
    final class Insert implements CardOption {

        private int positionStart, count;

        public Insert(int positionStart, int count) {
            this.positionStart = positionStart;
            this.count = count;
        }

        @Override
        public void doOption(CardTransact transact) {
            transact.insert(positionStart, count);
        }
    }

    /**
     * Removes count items starting at positionStart.
     */
    final class Remove implements CardOption {

        private int positionStart, count;

        public Remove(int positionStart, int count) {
            this.positionStart = positionStart;
            this.count = count;
        }

        @Override
        public void doOption(CardTransact transact) {
            transact.remove(positionStart, count);
        }
    }

    /**
     * Moves one item from fromPosition to toPosition.
     */
    final class Move implements CardOption {

        private int fromPosition, toPosition;

        public Move(int fromPosition, int toPosition) {
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }

        @Override
        public void doOption(CardTransact transact) {
            transact.move(fromPosition, toPosition);
        }
    }

    /**
     * Swaps the items at pa and pb.
     */
    final class Exchange implements CardOption {

        private int pa, pb;

        public Exchange(int pa, int pb) {
            this.pa = pa;
            this.pb = pb;
        }

        @Override
        public void doOption(CardTransact transact) {
            transact.exchange(pa, pb);
        }
    }

}
