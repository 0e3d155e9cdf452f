/*
 * A RecyclerView subclass whose three constructors only pass their arguments to RecyclerView, so
 * it behaves just as a plain RecyclerView does.
 */
package org.garrotec.widget.old;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView used for the app's D-pad lists.
 */
public class SnapRecyclerView extends RecyclerView {

    public SnapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is handed on unchanged as the default style attribute.
     */
    public SnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
