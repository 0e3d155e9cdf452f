package com.selnolia.plex.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolia.plex.R;
import com.selnolia.plex.adapter.PlexServerAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.PlexResource;

import java.util.List;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;
import org.garrotec.widget.old.SnapRecyclerView;

/**
 * Description: Dialog for choose plex server
 */
public class PlexChooseServerDialog extends BasePopWindow implements BaseRecyclerAdapter.OnItemClickListener<PlexResource> {

    private final Context context;
    private final List<PlexResource> resourceList;
    private final View mLayout;
    private OnItemChooseClickListener onItemChooseClickListener = null;

    /**
     * The popup is sized to the width of layout and opens 20 pixels below it.
     */
    public PlexChooseServerDialog(Context context, View layout, List<PlexResource> resourceList) {
        super(context);
        this.context = context;
        this.resourceList = resourceList;
        this.mLayout = layout;
        initView();
        showAsDropDown(layout, 0, 20);
    }

    private void initView() {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_plex_list, null);
        setContentView(view);
        // The anchor's width is read at construction, so the anchor must already be laid out or
        // the width is zero.
        setWidth(mLayout.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches to dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        SnapRecyclerView serverList = view.findViewById(R.id.list);
        serverList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        PlexServerAdapter adapter = new PlexServerAdapter(context);
        serverList.setAdapter(adapter);
        adapter.setList(resourceList);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, List<PlexResource> list, int position) {
        // A listener must be set before an item is clicked; it starts as null.
        onItemChooseClickListener.onItemChooseClick(view, position, list);
        this.dismiss();
    }

    public interface OnItemChooseClickListener {
        void onItemChooseClick(View view, int position, List<PlexResource> list);
    }

    public void setOnItemChooseClickListener(OnItemChooseClickListener onItemChooseClickListener) {
        this.onItemChooseClickListener = onItemChooseClickListener;
    }
}
