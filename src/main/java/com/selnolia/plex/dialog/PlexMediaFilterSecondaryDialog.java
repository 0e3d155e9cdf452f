/*
 * Shows a drop-down list of the values for one filter and reports the chosen value as a merged
 * parameter map. The constructor builds the view, asks the server for the filter's values by its
 * key, and shows the popup. When the reply arrives, the list is filled and the entry matching the
 * filter's current value is marked; if the reply has no entries, an empty-state text is shown
 * instead. A click copies the caller's existing parameters, sets this filter's parameter to the
 * clicked entry's key and hands the map to the listener. D-pad right closes the popup.
 */
package com.selnolia.plex.dialog;

import android.annotation.SuppressLint;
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
import com.selnolia.plex.adapter.PlexFilterSecondaryAdapter;
import com.selnolia.plex.base.BasePopWindow;
import com.selnolia.plex.bean.PlexCategoryInfo;
import com.selnolia.plex.bean.dto.DirectoryDTO;
import com.selnolia.plex.bean.dto.FilterDTO;
import com.selnolia.plex.service.PlexApiCallback;
import com.selnolia.plex.service.PlexServerApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.garrotec.tool.recycle.BaseRecyclerAdapter;
import org.garrotec.widget.old.SnapRecyclerView;

public class PlexMediaFilterSecondaryDialog extends BasePopWindow implements BaseRecyclerAdapter.OnItemClickListener<DirectoryDTO>, BaseRecyclerAdapter.OnItemKeyListener<DirectoryDTO> {

    private final Context context;
    private OnItemChooseClickListener onItemChooseClickListener = null;
    private TextView noData;
    /**
     * The caller's current filter parameters. They are only read, copied into newParams on each
     * click, and may be null.
     */
    private final Map<String, Object> filterParams;
    /**
     * Reused for every click: it is cleared and refilled, so the listener receives the same map
     * instance each time and should copy it if it keeps it past the next click.
     */
    private final Map<String,Object> newParams = new HashMap<>();
    private SnapRecyclerView secondaryList;
    private PlexFilterSecondaryAdapter secondaryAdapter;
    private final FilterDTO filterDTO;

    public PlexMediaFilterSecondaryDialog(Context context, View parent, Map<String, Object> params, FilterDTO filter) {
        super(context);
        this.context = context;
        this.filterParams = params;
        this.filterDTO = filter;
        initView();

        // The offsets are dp converted to pixels: at density 2.0 the popup sits 500 px left of the
        // anchor's left edge and 20 px below it.
        float density = Resources.getSystem().getDisplayMetrics().density;
        showAsDropDown(parent, (int) (-250* density), 20);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_plex_movie_filter_secondary, null);
        setContentView(contentView);
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 180 dp wide, which is 360 px at density 2.0; the height follows the list content.
        setWidth((int) (180 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        /* 设置弹出窗口特征(点击disMiss其它地方和Back键关闭) */
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        // A non-null background is what lets outside touches and Back dismiss a PopupWindow on
        // older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());

        noData = contentView.findViewById(R.id.noData);
        /* 滚动面板 */
        secondaryList = contentView.findViewById(R.id.list);
        secondaryList.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        // The values are fetched by the filter's key, and the reply is handled in
        // setPlexServerFilterSecondaryData.
        getFilterSecondaryData(filterDTO.getKey());
        secondaryAdapter = new PlexFilterSecondaryAdapter(context);
        secondaryList.setAdapter(secondaryAdapter);
        secondaryAdapter.setOnItemClickListener(this);
        secondaryAdapter.setOnItemKeyListener(this);

    }

    public void setOnItemChooseClickListener(OnItemChooseClickListener onItemChooseClickListener) {
        this.onItemChooseClickListener = onItemChooseClickListener;
    }

    public interface OnItemChooseClickListener {
        public void onItemChooseClick(View view, Map<String,Object> params, int position) ;
    }

    @Override
    public void onItemClick(View view, List<DirectoryDTO> list, int position) {
        // Marks the clicked row as chosen in the adapter before the parameters are built.
        secondaryAdapter.setChoose(position);
        String paramsKey = filterDTO.getFilter();
        String paramsValue = list.get(position).getKey();

        newParams.clear();
        if (filterParams != null && !filterParams.isEmpty()) {
            for (String key : filterParams.keySet()) {
                newParams.put(key, filterParams.get(key));
            }
        }
        // Put last so it overrides any value the caller already had for this parameter. For
        // example, {sort=titleSort} with filter genre and clicked key 12 gives {sort=titleSort,
        // genre=12}.
        newParams.put(paramsKey,paramsValue);

        onItemChooseClickListener.onItemChooseClick(view,newParams, position);
    }

    @Override
    public boolean onItemKey(View view, int keycode, KeyEvent event, List<DirectoryDTO> list, int position) {
        // Only a D-pad right key-down is consumed, and it closes the popup. Every other key or
        // action returns false, so normal focus movement still happens.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keycode) {
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        dismiss();
                        return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    //设置数据
    private void setPlexServerFilterSecondaryData(PlexCategoryInfo datas) {
        // A container size of zero shows the no-data text in place of the list.
        if (datas.getMediaContainer().getSize() > 0) {
            secondaryList.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);

            List<DirectoryDTO> directoryDTOList = datas.getMediaContainer().getDirectory();
            for (DirectoryDTO directoryDTO : directoryDTOList) {
                String key = directoryDTO.getKey();
                // Because of the break, only the first entry whose key equals the filter's current
                // value is marked; if none match, no row is marked.
                if(key.equals(filterDTO.getFilterValue())){
                    directoryDTO.setChoose(true);
                    break;
                }
            }

            secondaryAdapter.setList(directoryDTOList);
        }else{
            secondaryList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    private void getFilterSecondaryData(String key) {
        PlexServerApi.getInstance(context).getPlexMovieFilterSecondaryDatas(new PlexApiCallback<PlexCategoryInfo>() {
            @Override
            public void onNext(PlexCategoryInfo plexCategoryInfo) {
                setPlexServerFilterSecondaryData(plexCategoryInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Errors get only the callback's default handling, and the list is not filled.
                super.onError(e);
            }
        }, key);
    }
}
