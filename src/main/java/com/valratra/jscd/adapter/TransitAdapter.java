/*
 * Lists bus stops from an SDK result. Each row is numbered from 1 and shows the stop name with a
 * bus-stop suffix, the stop's distance from a reference point, and its address. The reference
 * point comes from setLocation and is read when each row is bound. Each stop's coordinates arrive
 * as strings, and getLocation parses them into a LatLng.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.bean.jscd.TransitSdkBean;

public class TransitAdapter extends SingleAdapter<TransitSdkBean> {

    /**
     * Reference point for distances. It is null until setLocation is called.
     */
    private LatLng location;

    public TransitAdapter(Context context, List<TransitSdkBean> dataList, int resource) {
        super(context, dataList, resource);
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache = null;
        TextView name = null;
        TextView distance = null;
        TextView address = null;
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

        TransitSdkBean bean = mDataList.get(position);
        // Numbering uses position + 1, so the first row reads "1." followed by the name and then
        // "(公交车站)".
        name.setText((position + 1) + "." + bean.getName() + "(公交车站)");
        distance.setText("距离" + DistanceUtils.getDistanceString(location, getLocation(bean)));
        address.setText(bean.getAddress());
        return convertView;
    }

    /**
     * Returns null when either coordinate string cannot be parsed as a double, after printing the
     * stack trace. That null is then passed to the distance helper as the stop's position.
     */
    private LatLng getLocation(TransitSdkBean bean) {
        LatLng location = null;
        try {
            location = new LatLng(Double.valueOf(bean.getLocation().getLat()), Double.valueOf(bean.getLocation().getLng()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return location;
    }

    private final class ViewCache {
        TextView name;
        TextView distance;
        TextView address;
    }
}
