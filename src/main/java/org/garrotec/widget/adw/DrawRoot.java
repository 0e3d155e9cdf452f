/*
 * Interface a host implements so an AnimationDrawer can call back into it.
 */
package org.garrotec.widget.adw;

import android.graphics.Canvas;
import android.view.View;

public interface DrawRoot {
	void postAnimation();
	void superDraw(Canvas canvas);
	View getRoot();
}
