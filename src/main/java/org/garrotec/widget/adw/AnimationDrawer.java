/*
 * Abstract base for an object that draws an animation onto a canvas and reports whether it is
 * still animating.
 */
package org.garrotec.widget.adw;

import android.graphics.Canvas;

public abstract class AnimationDrawer {
	protected DrawRoot drawRoot;
	
	/**
	 * Stores the host that this drawer reaches back to through the protected drawRoot field.
	 */
	public void setDrawRoot(DrawRoot drawRoot) {
		this.drawRoot = drawRoot;
	}

	public abstract void draw(Canvas canvas);
	public abstract boolean isAnimating();
}
