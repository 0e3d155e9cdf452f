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
        if (result)
        {
            if (expandedPosition != -1 && groupPosition != expandedPosition)
            {
                collapseGroup(expandedPosition);
            }
            expandedPosition = groupPosition;
        }
        return result;
    }

}
