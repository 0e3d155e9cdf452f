/*
 * Records pending operations on one card as bit flags and carries them out over repeated calls to
 * execute. Callers mark create, update, move or remove, then call execute with an ActionDirector
 * until it returns true. Between calls, an unfinished action stays attached to the view's
 * CardAdapterView.LayoutParams. Fade-in and fade-out are 300 ms alpha animators, and when each one
 * stops running its step counts as finished.
 */
package org.garrotec.widget.card;

import android.animation.ObjectAnimator;
import android.view.View;

public class CardAction {	
	public final static int INACTIVE = 0x00;
	public final static int CREATE = 0x01;
	public final static int UPDATE = 0x02;
	public final static int MOVE = 0x04;
	public final static int REMOVE = 0x08;
	
	private View view = null;
	/**
	 * Target position: moveTo changes it, and remove sets it to -1. fromPosition keeps the
	 * constructor value for createItem.
	 */
	private int position;
	private int fromPosition;
	
	private int layoutPosition;
	
	/**
	 * Bitwise OR of the flag constants; for example, CREATE plus MOVE gives 0x05.
	 */
	private int actions = INACTIVE;
	
	private ObjectAnimator showAnimator = null;
	private ObjectAnimator hideAnimator = null;
	
	public CardAction(int position) {
		this.position = position;
		this.fromPosition = this.layoutPosition = position;
	}
	
	public CardAction(View view, int position) {
		this.view = view;
		this.position = position;
		this.fromPosition = this.layoutPosition = position;
	}
	
	public static CardAction obtain(int position) {
		return new CardAction(position);
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public int getFromPosition() {
		return this.fromPosition;
	}
	
	public CardAction create() {
		actions = actions | CREATE;
		return this;
	}
	
	public CardAction update() {
		actions = actions | UPDATE;
		return this;
	}
	
	public CardAction moveTo(int position) {
		actions = actions | MOVE;
		this.position = position;
		this.layoutPosition = position;
		return this;
	}
	
	public CardAction remove() {
		position = -1;
		// A card marked for creation that never received a view has nothing to fade out, so
		// removing it clears all pending work.
		if (view == null && hasAction(CREATE)) {
			actions = INACTIVE;
		} else {
			actions = actions | REMOVE;
		}
		return this;
	}

	/**
	 * 执行action
	 * @param director
	 * @return 是否执行完毕
	 */
	public boolean execute(ActionDirector director) {
		if (actions == INACTIVE) {
			return true;
		}
		
		boolean done = true;
		if (view == null) {
			view = director.createItem(fromPosition, layoutPosition);
			if (view == null) {
				// 此时的action就没有意义了，当然done设为true
				return true;
			} else if (hasAction(MOVE)) {
				done = false;
			}
		} else {
			if (hasAction(UPDATE)) {
				director.updateItem(view, layoutPosition);
				removeAction(UPDATE);
			}
			if (hasAction(MOVE)) {
				// If moveItemTo returns false, MOVE stays set and is retried on the next call.
				if (director.moveItemTo(view, layoutPosition)) {
					removeAction(MOVE);
				} else {
					done = false;
				}
			}
		}
		
		if (hasAction(CREATE)) {
			if (showAnimator == null) {
			    // The animator is created only once. Later calls keep returning false while it
			    // runs, then clear CREATE.
			    showAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
			    showAnimator.setDuration(300).start();
			    done = false;
			} else if (showAnimator.isRunning()) {
				done = false;
			} else {
				removeAction(CREATE);
			}
		}
		
		if (hasAction(REMOVE)) {
			if (hideAnimator == null) {
				hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 0);
				hideAnimator.setDuration(300).start();
			    done = false;
			} else if (hideAnimator.isRunning()) {
				done = false;
			} else {
				// The view is handed to the director only after the fade-out has finished.
				director.removeItem(view);
			}
		}
		
        CardAdapterView.LayoutParams lp = (CardAdapterView.LayoutParams) view.getLayoutParams();
        lp.setPosition(position);
        // Stores this action on the view while work remains, and clears it once done.
        lp.setAction(done ? null : this);
		
		return done;
	}
	
	private boolean hasAction(int action) {
		return (actions & action) != 0;
	}
	
	private void removeAction(int action) {
		actions = actions & ~action;
	}
}
