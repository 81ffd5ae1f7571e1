/*
 * Renders each step of a cycling route as a row with the shared route_step icon and the step's
 * instruction text. A row is inflated only when no recycled view is given, and its icon and text
 * views are kept in a ViewCache tag so reused rows skip findViewById. Every step gets the same
 * drawable, whatever its direction.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.BikingRouteLine;
import com.valratra.lygjt.R;

import java.util.List;

public class BikingStepAdapter extends SingleAdapter<BikingRouteLine.BikingStep> {

    public BikingStepAdapter(Context context,
            List<BikingRouteLine.BikingStep> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView icon;
        TextView explain;
        if (view == null) {
            view = View.inflate(mContext, mResource, null);
            icon = (ImageView) view.findViewById(R.id.iv_step_icon);
            explain = (TextView) view.findViewById(R.id.tv_step_explain);
            ViewCache cache = new ViewCache();
            cache.icon = icon;
            cache.explain = explain;
            view.setTag(cache);
        } else {
            ViewCache cache = (ViewCache) view.getTag();
            icon = cache.icon;
            explain = cache.explain;
        }
        BikingRouteLine.BikingStep step = mDataList.get(position);

        explain.setText(step.getInstructions());
        // The image is set again on each bind, so a recycled row cannot carry over a different
        // icon.
        icon.setImageResource(R.drawable.route_step);

        return view;
    }

    private final class ViewCache {
        ImageView icon;
        TextView explain;
    }

}
