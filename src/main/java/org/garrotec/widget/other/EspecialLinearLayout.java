/*
 * Once complete() is called, gives the first TextView of every child row the width of the widest
 * visible one, so that the rows line up. Each draw measures the visible rows. When the widest
 * exceeds any width applied before, every row is widened and a new layout is requested.
 */
package org.garrotec.widget.other;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EspecialLinearLayout extends LinearLayout {
    /**
     * This value only grows, so rows never shrink and the cycle stops once no wider text appears.
     */
    int mMaxWidth = 0;
    boolean mComplete = false;

    public EspecialLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void complete() {
        mComplete = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if(mComplete) {
            int c = getChildCount();
            int w = 0;
            for(int i = 0; i < c; i++) {
                // Each child must be a LinearLayout whose first child is a TextView, or the casts
                // throw.
                LinearLayout child = (LinearLayout) getChildAt(i);
                if(child.isShown()) {
                    int width = child.getChildAt(0).getWidth();
                    if(width > w)
                        w = width;
                }
            }
            if(w > mMaxWidth) {
                mMaxWidth = w;
                // Hidden rows are widened too, so they already match when shown.
                for(int i = 0; i < c; i++) {
                    LinearLayout child = (LinearLayout) getChildAt(i);
                    ((TextView)child.getChildAt(0)).setWidth(w);
                }
                requestLayout();
            }
        }
    }
}
