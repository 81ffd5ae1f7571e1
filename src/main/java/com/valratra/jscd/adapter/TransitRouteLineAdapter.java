/*
 * Summarises transit route options, one per row. The title chains the names of every bus and
 * subway leg, and the second line gives the total travel time and the total walking distance.
 * getTitle and getContent each walk the route's steps once, and both return an empty string for a
 * null route or a null step list.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.valratra.jscd.Constant;
import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.jscd.utils.TimeUtils;
import com.valratra.lygjt.R;

import java.util.List;

public class TransitRouteLineAdapter extends SingleAdapter<TransitRouteLine> {

    public TransitRouteLineAdapter(Context context, List<TransitRouteLine> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache = null;
        TextView title = null;
        TextView content = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, mResource, null);
            title = (TextView) convertView.findViewById(R.id.tv_title);
            content = (TextView) convertView.findViewById(R.id.tv_content);
            cache = new ViewCache();
            cache.title = title;
            cache.content = content;
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
            title = cache.title;
            content = cache.content;
        }

        TransitRouteLine route = mDataList.get(position);

        title.setText(getTitle(route));
        content.setText(getContent(route));

        return convertView;
    }

    /**
     * Vehicle titles are joined in step order with Constant.LINK_ARROW, and steps of other types
     * are skipped. For example, bus line A, then a walk, then subway B gives "A" + LINK_ARROW +
     * "B".
     */
    private String getTitle(TransitRouteLine route) {
        String title = "";
        if (route != null && route.getAllStep() != null) {
            for (TransitStep step : route.getAllStep()) {
                if (step.getStepType() == TransitStep.TransitRouteStepType.BUSLINE
                        || step.getStepType() == TransitStep.TransitRouteStepType.SUBWAY) {
                    VehicleInfo vehicle = step.getVehicleInfo();
                    if (StringUtils.isEmpty(title)) {
                        title = vehicle.getTitle();
                    } else {
                        title += Constant.LINK_ARROW + vehicle.getTitle();
                    }
                }
            }
        }
        return title;
    }

    private String getContent(TransitRouteLine route) {
        String content = "";
        if (route != null && route.getAllStep() != null) {
            // Time adds up the durations of every step, but distance counts only walking steps, so
            // riding distance never enters the walking figure. For example, a walk, a bus ride and
            // a walk with durations 300, 900 and 120 and distances 400, 5000 and 150 give a time
            // of 1320 and a distance of 550.
            long time = 0, distance = 0;
            for (TransitStep step : route.getAllStep()) {
                time += step.getDuration();
                if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    distance += step.getDistance();
                }
            }
            // The text reads: the formatted time, LINK_DOT, the word for walking, then the
            // formatted walking distance.
            content = TimeUtils.getTimeString(time) + Constant.LINK_DOT + "步行" + DistanceUtils.getDistanceString(distance);
        }
        return content;
    }

    private final class ViewCache {
        TextView title;
        TextView content;
    }
}
