/*
 * Binds bike-rental site beans to rows showing the site name with the 站 suffix, the operating
 * company in the address field, and the distance from a location set through setLocation. Rows are
 * inflated only when no recycled view is given, and their three TextViews are kept in a ViewCache
 * tag for reuse. The distance comes from DistanceUtils, comparing the stored location, which may
 * still be null, with the site's coordinates.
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

import renvizo.moa.sdk.bean.jscd.BikeSiteSdkBean;

public class BikeSiteAdapter extends SingleAdapter<BikeSiteSdkBean> {

    private LatLng location;

    public BikeSiteAdapter(Context context, List<BikeSiteSdkBean> dataList,
            int resource) {
        super(context, dataList, resource);
    }

    /**
     * Rows already on screen keep their old distance text until the list binds them again.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView name;
        TextView distance;
        TextView address;
        if (view == null) {
            view = View.inflate(mContext, mResource, null);
            name = (TextView) view.findViewById(R.id.tv_name);
            distance = (TextView) view.findViewById(R.id.tv_distance);
            address = (TextView) view.findViewById(R.id.tv_address);
            ViewCache cache = new ViewCache();
            cache.name = name;
            cache.distance = distance;
            cache.address = address;
            view.setTag(cache);
        } else {
            ViewCache cache = (ViewCache) view.getTag();
            name = cache.name;
            distance = cache.distance;
            address = cache.address;
        }
        BikeSiteSdkBean bean = mDataList.get(i);
        // Y is passed as the latitude and X as the longitude, matching LatLng's (latitude,
        // longitude) argument order.
        LatLng latLng = new LatLng(bean.getY(), bean.getX());

        // A site named A is shown as "A站"; the suffix is added on every bind and is never stored
        // in the bean.
        name.setText(bean.getName() + "站");
        address.setText(bean.getCompany());
        distance.setText(DistanceUtils.getDistanceString(location, latLng));

        return view;
    }

    private final class ViewCache {
        TextView name;
        TextView distance;
        TextView address;
    }

}
