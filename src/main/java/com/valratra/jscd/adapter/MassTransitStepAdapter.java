/*
 * Fills list rows for a route made of groups of transit steps: each data item is itself a list of
 * steps, and its row shows the first step's instructions beside a fixed step icon. Rows are
 * inflated from the layout given to the constructor, and recycled rows take their child views from
 * a cache kept in the row's tag.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.MassTransitRouteLine.TransitStep;
import com.valratra.lygjt.R;

import java.util.List;

public class MassTransitStepAdapter extends SingleAdapter<List<TransitStep>> {

    public MassTransitStepAdapter(Context context, List<List<TransitStep>> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCache cache = null;
        ImageView icon = null;
        TextView explain = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, mResource, null);
            icon = (ImageView) convertView.findViewById(R.id.iv_step_icon);
            explain = (TextView) convertView.findViewById(R.id.tv_step_explain);
            cache = new ViewCache();
            cache.icon = icon;
            cache.explain = explain;
            convertView.setTag(cache);
        } else {
            cache = (ViewCache) convertView.getTag();
            icon = cache.icon;
            explain = cache.explain;
        }

        // Only element 0 of each group is shown, and an empty group makes get(0) throw.
        TransitStep step = mDataList.get(position).get(0);

        explain.setText(step.getInstructions());

        icon.setImageResource(R.drawable.route_step);

        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so recycled rows skip findViewById.
     */
    private final class ViewCache {
        ImageView icon;
        TextView explain;
    }
}
