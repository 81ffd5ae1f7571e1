/*
 * Fills bus line rows that show, for the up and down directions, the direction label, how many
 * stops away the bus is and its distance. getView recycles rows through a ViewCache tag holding
 * seven TextViews, and it formats the raw string fields with getCountStr and getDistanceStr. A
 * count that fails to parse or is negative shows NO_DATA, zero shows the arriving message, and a
 * positive count gets the stop suffix. A distance gets a slash prefix only when DistanceUtils
 * returns text.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.bean.BusInfoSdkBean;

public class BusInfoAdapter extends SingleAdapter<BusInfoSdkBean> {

    /**
     * Shown for any stop count that is not a non-negative integer, including a null or non-numeric
     * value.
     */
    private static final String NO_DATA = "暂无信息";

    public BusInfoAdapter(Context context, List<BusInfoSdkBean> dataList,
            int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView lineName;
        TextView upLine;
        TextView upCount;
        TextView upDistance;
        TextView downLine;
        TextView downCount;
        TextView downDistance;
        if (view == null) {
            view = View.inflate(mContext, mResource, null);
            lineName = (TextView) view.findViewById(R.id.tv_line_name);
            upLine = (TextView) view.findViewById(R.id.tv_up_line);
            upCount = (TextView) view.findViewById(R.id.tv_up_count);
            upDistance = (TextView) view.findViewById(R.id.tv_up_distance);
            downLine = (TextView) view.findViewById(R.id.tv_down_line);
            downCount = (TextView) view.findViewById(R.id.tv_down_count);
            downDistance = (TextView) view.findViewById(R.id.tv_down_distance);
            ViewCache cache = new ViewCache();
            cache.lineName = lineName;
            cache.upLine = upLine;
            cache.upCount = upCount;
            cache.upDistance = upDistance;
            cache.downLine = downLine;
            cache.downCount = downCount;
            cache.downDistance = downDistance;
            view.setTag(cache);
        } else {
            ViewCache cache = (ViewCache) view.getTag();
            lineName = cache.lineName;
            upLine = cache.upLine;
            upCount = cache.upCount;
            upDistance = cache.upDistance;
            downLine = cache.downLine;
            downCount = cache.downCount;
            downDistance = cache.downDistance;
        }
        BusInfoSdkBean bean = mDataList.get(position);

        lineName.setText(bean.getLineName());
        upLine.setText(bean.getUpLine());
        // Up and down fields are formatted the same way, so a missing count in one direction does
        // not affect the other.
        upCount.setText(getCountStr(bean.getUpCount()));
        upDistance.setText(getDistanceStr(bean.getUpDistance()));
        downLine.setText(bean.getDownLine());
        downCount.setText(getCountStr(bean.getDownCount()));
        downDistance.setText(getDistanceStr(bean.getDownDistance()));

        return view;
    }

    /**
     * 根据相距站数获取提示信息
     *
     * @param count 公交站数
     * @return 提示信息
     */
    private String getCountStr(String count) {
        String result = NO_DATA;
        try {
            // For example, "3" becomes "3站" and "0" becomes the arriving message. "-1" matches
            // neither branch and stays NO_DATA. A null or non-numeric value such as "abc" makes
            // parseInt throw, the exception is caught below, and the result is NO_DATA.
            int data = Integer.parseInt(count);
            if (data == 0)
                result = "即将进站";
            else if (data > 0)
                result = count + "站";

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取距离
     *
     * @param distance 距离
     * @return 距离文字，为空时不加前缀
     */
    private String getDistanceStr(String distance) {
        String result = DistanceUtils.getDistanceString(distance);
        // A non-empty result R is shown as "/" + R after the count; an empty result is returned as
        // is, so no lone slash appears.
        if (!StringUtils.isEmpty(result)) result = "/" + result;

        return result;
    }

    private final class ViewCache {
        TextView lineName;
        TextView upLine;
        TextView upCount;
        TextView upDistance;
        TextView downLine;
        TextView downCount;
        TextView downDistance;
    }

}
