/*
 * Binds the map SDK's saved favorite points to rows showing each point's name and address. getView
 * inflates a row only when no recycled view is given, and it keeps the two TextViews in a
 * ViewCache tag so reused rows skip findViewById.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.valratra.lygjt.R;

import java.util.List;

public class FavoriteAdapter extends SingleAdapter<FavoritePoiInfo> {

    public FavoriteAdapter(Context context, List<FavoritePoiInfo> dataList,
            int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView name;
        TextView address;
        if (view == null) {
            view = View.inflate(mContext, mResource, null);
            name = (TextView) view.findViewById(R.id.tv_name);
            address = (TextView) view.findViewById(R.id.tv_address);
            ViewCache cache = new ViewCache();
            cache.name = name;
            cache.address = address;
            view.setTag(cache);
        } else {
            ViewCache cache = (ViewCache) view.getTag();
            name = cache.name;
            address = cache.address;
        }
        FavoritePoiInfo info = mDataList.get(position);
        name.setText(info.getPoiName());
        address.setText(info.getAddr());

        return view;
    }

    /**
     * This is held as the row's tag. Any recycled view passed to getView must carry one, since the
     * cast below relies on views that this adapter inflated.
     */
    private final class ViewCache {
        TextView name;
        TextView address;
    }

}
