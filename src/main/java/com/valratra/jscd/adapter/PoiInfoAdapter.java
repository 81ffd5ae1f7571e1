/*
 * Lists map points of interest, each row showing a name, an address and the distance from a
 * reference point. Callers supply that point through setLocation, and getView reads it each time a
 * row is bound, so a change affects only rows bound afterwards. Rows come from the constructor's
 * layout, and their three text views are kept in a tag cache so recycled rows can reuse them.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.lygjt.R;

import java.util.List;

public class PoiInfoAdapter extends SingleAdapter<PoiInfo> {
    /**
     * Reference point for the distance column. It stays null until setLocation is called and is
     * passed unchanged to DistanceUtils.
     */
    private LatLng location;

    public PoiInfoAdapter(Context context, List<PoiInfo> dataList, int resource) {
        super(context, dataList, resource);
    }

    /**
     * 设置位置
     *
     * @param location
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache = null;
        TextView name = null;
        TextView address = null;
        TextView distance = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, mResource, null);
            name = (TextView) convertView.findViewById(R.id.tv_name);
            distance = (TextView) convertView.findViewById(R.id.tv_distance);
            address = (TextView) convertView.findViewById(R.id.tv_address);
            cache = new ViewCache();
            cache.name = name;
            cache.distance = distance;
            cache.address = address;
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
            name = cache.name;
            distance = cache.distance;
            address = cache.address;
        }

        PoiInfo bean = mDataList.get(position);
        name.setText(bean.name);
        // Distance is worked out on every bind, from location to the point of interest's own
        // coordinates.
        distance.setText(DistanceUtils.getDistanceString(location, bean.location));
        address.setText(bean.address);

        return convertView;
    }

    private final class ViewCache {
        TextView name;
        TextView address;
        TextView distance;
    }
}
