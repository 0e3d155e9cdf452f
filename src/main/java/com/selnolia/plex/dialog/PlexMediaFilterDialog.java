/*
 * Drop-down popup that lets the user pick a media filter from two lists. setFilterDTOData splits
 * the given filters by type: "boolean" ones go to the parent list and all others to the secondary
 * list. Each non-empty list is headed by an added "All" entry, which is chosen only when no other
 * entry in that list is. Choices leave through OnItemChooseClickListener as a parameter map. A
 * non-All secondary entry first opens PlexMediaFilterSecondaryDialog, whose result is passed on
 * the same way. The focus listeners remember one focused position across both lists, so calling
 * setFilterDTOData again restores focus there.
 */
package com.selnolia.plex.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexFilterTypeAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.dto.FilterDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garrotec.widget.old.SnapRecyclerView;

public class PlexMediaFilterDialog extends BasePopWindow {
    private PlexFilterTypeAdapter parentAdapter;
    private PlexFilterTypeAdapter secondaryAdapter;

    private final Context context;
    private final List<FilterDTO> parentFilters = new ArrayList<>();
    private final List<FilterDTO> secondaryFilters = new ArrayList<>();
    private TextView point;
    private TextView line;
    private SnapRecyclerView parentList;
    private SnapRecyclerView secondaryList;
    private final View mLayout;
    /**
     * Last focused row in each list; the focus listeners keep at most one of the two at a value
     * other than -1.
     */
    private int focusParentPos = -1;
    private int focusSecondPos = -1;
    /**
     * Must be set through setOnItemChooseClickListener before any click, since the click handlers
     * call it without a null check.
     */
    private OnItemChooseClickListener onItemChooseClickListener = null;

    public PlexMediaFilterDialog(Context context, View v, List<FilterDTO> filterDTOS) {
        super(context);
        this.context = context;
        this.mLayout = v;
        initView();
        setFilterDTOData(filterDTOS);
        // The popup opens 20 px below the anchor view as soon as it is constructed.
        showAsDropDown(v, 0, 20);
    }

    public void setFilterDTOData(List<FilterDTO> filterDTOS) {
        // Focus is put on point before the lists are cleared and refilled.
        point.requestFocus();
        parentFilters.clear();
        secondaryFilters.clear();
        for (FilterDTO filterDTO : filterDTOS) {
            if (filterDTO.getFilterType().equals("boolean")) {
                parentFilters.add(filterDTO);
            } else {
                secondaryFilters.add(filterDTO);
            }
        }
        // Counts chosen boolean filters. With entries a (not chosen) and b (chosen), number is 1
        // and the added All entry is not chosen; with none chosen, All is.
        int number = 0;
        for (FilterDTO parentFilter : parentFilters) {
            boolean choose = parentFilter.isChoose();
            if (choose) {
                number++;
            }
        }

        if (parentFilters.size() > 0) {
            if (number == 0) {
                parentFilters.add(0, new FilterDTO("all", context.getString(R.string.all), "boolean", "filter", true));
            } else {
                parentFilters.add(0, new FilterDTO("all", context.getString(R.string.all), "boolean", "filter", false));
            }
            parentAdapter.setList(parentFilters);
        } else {
            // With no boolean filters, the parent list and its divider line are hidden.
            parentList.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        int second = 0;
        for (FilterDTO secondaryFilter : secondaryFilters) {
            if (secondaryFilter.isChoose()) {
                second++;
            }
        }

        // The secondary All entry has an empty filter key and type "string"; the secondary list
        // stays visible even when it has no filters.
        if (secondaryFilters.size() > 0) {
            if (second == 0) {
                secondaryFilters.add(0, new FilterDTO("", context.getString(R.string.all), "string", "filter", true));
            } else {
                secondaryFilters.add(0, new FilterDTO("", context.getString(R.string.all), "string", "filter", false));
            }
            secondaryAdapter.setList(secondaryFilters);
        }
        // A remembered position is refocused; with none remembered, focus goes to the top of the
        // first non-empty list.
        if (focusParentPos != -1) {
            focusList(parentList, focusParentPos);
        }
        if (focusSecondPos != -1) {
            focusList(secondaryList, focusSecondPos);
        }
        if (focusParentPos == -1 && focusSecondPos == -1) {
            if (parentFilters.size() > 0) {
                focusList(parentList, 0);
            } else if (secondaryFilters.size() > 0){
                focusList(secondaryList, 0);
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View anchor = inflater.inflate(R.layout.dialog_plex_movie_filter, null);
        setContentView(anchor);
        // Width is 180 dp, converted with the system display density; height follows the content.
        float density = Resources.getSystem().getDisplayMetrics().density;
        setWidth((int) (180 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, with outside touch on, a touch outside the popup
        // dismisses it.
        setBackgroundDrawable(new BitmapDrawable());

        point = anchor.findViewById(R.id.point);
        line = anchor.findViewById(R.id.line);
        parentList = anchor.findViewById(R.id.parentList);
        secondaryList = anchor.findViewById(R.id.secondaryList);
        parentList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        secondaryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        parentAdapter = new PlexFilterTypeAdapter(context);
        parentList.setAdapter(parentAdapter);
        parentAdapter.setList(parentFilters);
        parentAdapter.setOnItemClickListener((itemView, list, position) -> {
            FilterDTO filterDTO = list.get(position);
            Map<String, Object> params = new HashMap<>();
            String filter = filterDTO.getFilter();
            // The All entry sends an empty map; any other entry sends its filter key with value 1.
            if (!filter.equals("all"))
                params.put(filter, 1);
            onItemChooseClickListener.onItemChooseClick(itemView, params);
        });
        parentAdapter.setOnItemFocusChangeListener((itemView, hasFocus, list, position) -> {
            if (hasFocus) {
                focusParentPos = position;
                focusSecondPos = -1;
            }
        });
        parentAdapter.setOnItemKeyListener((itemView, keyCode, event, list, position) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    // Up on any parent row closes the popup; returning false lets the key still
                    // reach other handlers.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        dismiss();
                        break;
                }
            }
            return false;
        });

        secondaryAdapter = new PlexFilterTypeAdapter(context);
        secondaryList.setAdapter(secondaryAdapter);
        secondaryAdapter.setList(secondaryFilters);
        secondaryAdapter.setOnItemClickListener((itemView, list, position) -> {
            Map<String, Object> params = new HashMap<>();
            // Only the first chosen boolean filter other than All is carried into the parameters,
            // so a secondary choice keeps it.
            for (FilterDTO parentFilter : parentFilters) {
                boolean choose = parentFilter.isChoose();
                String filter = parentFilter.getFilter();
                if (choose && !filter.equals("all")) {
                    params.put(filter, 1);
                    break;
                }
            }
            // Position 0 is the added All entry, which sends just the boolean filter with no
            // secondary value.
            if (position == 0) {
                onItemChooseClickListener.onItemChooseClick(itemView, params);
            } else {
                FilterDTO filterDTO = list.get(position);
                PlexMediaFilterSecondaryDialog secondaryDialog =
                        new PlexMediaFilterSecondaryDialog(context, mLayout, params, filterDTO);
                secondaryDialog.setOnItemChooseClickListener((itemView1, params1, position1) ->
                        onItemChooseClickListener.onItemChooseClick(itemView1, params1));
            }
        });
        secondaryAdapter.setOnItemFocusChangeListener((itemView, hasFocus, list, position) -> {
            if (hasFocus) {
                focusSecondPos = position;
                focusParentPos = -1;
            }
        });
    }

    public void setOnItemChooseClickListener(OnItemChooseClickListener itemChooseClickListener) {
        this.onItemChooseClickListener = itemChooseClickListener;
    }

    /**
     * Callback receiving the clicked view and the map of filter keys to values for the chosen
     * filter.
     */
    public interface OnItemChooseClickListener {
        void onItemChooseClick(View itemView, Map<String, Object> params);
    }
}
