package org.garrotec.tool.recycle;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SingleExpandableAdapter<G, T, VH extends RecyclerView.ViewHolder>
        extends ExpandableAdapter<G, T, VH>
{
    /**
     * -1 means no group is recorded as expanded.
     */
    private int expandedPosition = -1;


    @Override
    public void collapseGroup(int groupPosition)
    {
        super.collapseGroup(groupPosition);
        if (groupPosition == expandedPosition)
        {
            expandedPosition = -1;
        }
    }

    @Override
    public boolean expandGroup(int groupPosition)
    {
        boolean result = super.expandGroup(groupPosition);
        // A recorded group past the end belongs to a group list replaced since; nothing to collapse.
        if (expandedPosition != -1 && groupPosition != expandedPosition
                && expandedPosition < getGroupCount())
        {
            collapseGroup(expandedPosition);
        }
        // Recorded even when expandGroup returned false (a group with no children yet is still
        // marked expanded), so that group is collapsed on the next expand.
        expandedPosition = groupPosition;
        return result;
    }

}
