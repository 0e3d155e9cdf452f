/*
 * Animates the view toward a target position and size by adjusting its RelativeLayout margins and
 * size one step per draw. flyTo stores the target, sets needFly and forces a draw. onDraw then
 * moves each of the four values toward its target with compute and reapplies the params, until all
 * four match and needFly is cleared.
 */
package org.garrotec.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class FlyImageView extends AppCompatImageView {
    int fx, fy, fw=100, fh=40;
    boolean needFly = false;

    public FlyImageView(Context context) {
        super(context);
    }

    public FlyImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views whose layout params are not RelativeLayout ones are drawn without moving.
        if(needFly && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            // When all four values reach their targets the animation stops. Otherwise
            // setLayoutParams requests a new layout, and the draw that follows takes the next
            // step.
            if(lp.leftMargin != fx || lp.width != fw || lp.topMargin != fy || lp.height != fh) {
                lp.leftMargin = compute(fx, lp.leftMargin);
                lp.width = compute(fw, lp.width);
                lp.topMargin = compute(fy, lp.topMargin);
                lp.height = compute(fh, lp.height);
                setLayoutParams(lp);
            }else{
                needFly = false;
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Moves c 70% of the way toward f plus one pixel and never overshoots. For example, c=0 and
     * f=100 gives 71, 92, 98, then 100, so it always converges even when the remaining gap is
     * under one pixel.
     */
    private int compute(float f, float c) {
        if(f > c) {
            c += 0.7f * (f - c) + 1;
            if(c > f)
                c = f;
        }else{
            c -= 0.7f * (c - f) + 1;
            if(c < f)
                c = f;
        }
        return (int) c;
    }

    public void flyTo(int x, int y, int w, int h) {
        needFly = true;
        fx = x;
        fw = w;
        fy = y;
        fh = h;
        // Forces a draw so that onDraw starts stepping even when nothing else has changed.
        invalidate();
    }
}
