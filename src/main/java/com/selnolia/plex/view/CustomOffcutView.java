/*
 * Repaints on every drawable-state change and picks the fill colour from the selected state at
 * draw time.
 */
package com.selnolia.plex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A corner mark: it fills the triangle above the diagonal from its bottom-left to its top-right
 * corner, white while selected.
 */
public class CustomOffcutView extends View {

    private static final int NORMAL_COLOR = 0xFFE5A00D;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint and path are reused across draws, so onDraw allocates nothing; reset clears the
     * previous triangle before the new one is built.
     */
    private final Path mPath = new Path();

    public CustomOffcutView(Context context) {
        super(context);
    }

    public CustomOffcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomOffcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without invalidate, a change in selection would not show until something else caused a
        // redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is chosen on each draw, so it always matches the current isSelected value.
        mPaint.setColor(isSelected() ? Color.WHITE : NORMAL_COLOR);
        mPath.reset();
        // The path runs top-left, top-right, bottom-left; on a 40×40 view the corners are (0,0),
        // (40,0) and (0,40), covering half the area.
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(0, getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
