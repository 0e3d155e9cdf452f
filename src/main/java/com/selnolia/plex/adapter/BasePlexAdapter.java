/*
 * Gives every adapter that extends it the same focus effect: after the base focus handling, the
 * item view is animated to 106% scale on both axes when focused and back to 100% when focus
 * leaves, over 250 ms.
 */
package com.selnolia.plex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.garrotec.tool.anim.AnimationHelper;
import org.garrotec.tool.recycle.BaseRecyclerAdapter;

public abstract class BasePlexAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    @Override
    protected void onItemFocusChange(View v, VH holder, boolean hasFocus) {
        super.onItemFocusChange(v, holder, hasFocus);
        float scale = hasFocus ? 1.06F : 1.0F;
        AnimationHelper.create(holder.itemView)
                .ofFloat("scaleX", scale)
                .ofFloat("scaleY", scale)
                .setDuration(250)
                .autoCancel()
                .start();
    }
}
