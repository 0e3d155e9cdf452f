package com.selnolia.plex.base;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.selnolia.plex.view.ScrollLinearLayout;

/**
 * Base of the home screen, whose root scrolls so that the focused row stays on screen.
 */
public class BasePlexFragment extends BaseFragment {

    protected int mHeightPixel;
    protected ScrollLinearLayout myScrollView;

    /**
     * Follows the focus inside myScrollView and scrolls it when the newly focused view would end
     * below the screen (mHeightPixel) or above the top of myScrollView.
     */
    protected void autoScrollListener() {
        // The listener sees every focus change in the window, so changes outside myScrollView are
        // filtered out below.
        myScrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus == null || !isDescendant(newFocus)) {
                    return;
                }
                Rect rect = new Rect();
                newFocus.getDrawingRect(rect);
                // This maps the rect into myScrollView's content coordinates. Subtracting scrollY
                // then gives its offset from the visible top.
                myScrollView.offsetDescendantRectToMyCoords(newFocus, rect);
                int top = rect.top - myScrollView.getScrollY();
                int bottom = rect.bottom - myScrollView.getScrollY();
                // For example, with bottom 1200 and height 1080, the view scrolls down by 120.
                int height = Math.min(mHeightPixel, myScrollView.getHeight());
                if (bottom > height) {
                    myScrollView.smoothScrollBy(bottom - height);
                } else if (top < 0) {
                    // A negative top scrolls up just far enough to show the view's top edge.
                    myScrollView.smoothScrollBy(top);
                }
            }
        });
    }

    private boolean isDescendant(View view) {
        Object parent = view.getParent();
        // The walk stops at the first parent that is not a View, the root of the view tree.
        while (parent instanceof View) {
            if (parent == myScrollView) {
                return true;
            }
            parent = ((View) parent).getParent();
        }
        return false;
    }
}
