/*
 * Lists mass-transit route options, each row showing a summary title and the route's duration
 * formatted by DurationUtils. getTitle walks the nested step lists in order, asks getStepInfo for
 * a label for each step, skips empty labels, and joins the rest with Constant.LINK_ARROW.
 * getStepInfo labels only train, plane and coach steps; any other vehicle type gives an empty
 * string and drops out of the title.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.valratra.jscd.Constant;
import com.valratra.jscd.utils.DurationUtils;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import java.util.List;

public class MassTransitRouteLineAdapter extends SingleAdapter<MassTransitRouteLine> {

    public MassTransitRouteLineAdapter(Context context,
            List<MassTransitRouteLine> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView title;
        TextView content;
        if (view == null) {
            view = View.inflate(mContext, mResource, null);
            title = (TextView) view.findViewById(R.id.tv_title);
            content = (TextView) view.findViewById(R.id.tv_content);
            ViewCache cache = new ViewCache();
            cache.title = title;
            cache.content = content;
            view.setTag(cache);
        } else {
            ViewCache cache = (ViewCache) view.getTag();
            title = cache.title;
            content = cache.content;
        }
        MassTransitRouteLine line = mDataList.get(position);

        title.setText(getTitle(line));
        // The duration value is passed to DurationUtils as it comes from the route.
        content.setText(
                DurationUtils.getDurationString(line.getDuration()));

        return view;
    }

    /**
     * 获取乘车信息
     *
     * @param line 路线
     * @return 乘车信息
     */
    private String getTitle(MassTransitRouteLine line) {
        String result = "";
        // A null route or a null step list gives an empty title rather than an exception.
        if (line == null || line.getNewSteps() == null)
            return result;

        for (List<MassTransitRouteLine.TransitStep> steps : line.getNewSteps()) {
            for (MassTransitRouteLine.TransitStep step : steps) {
                // getStepInfo is called again when the label is appended. For example, a train
                // step T1, a walking step and a coach step from A to B give T1, arrow, A, arrow,
                // B, because the coach label contains an arrow of its own.
                if (StringUtils.isEmpty(getStepInfo(step))) continue;
                if (StringUtils.isEmpty(result))
                    result = getStepInfo(step);
                else
                    result += Constant.LINK_ARROW + getStepInfo(step);
            }
        }

        return result;
    }

    /**
     * 获取路线细节
     *
     * @param step 路线细节
     * @return 详情
     */
    private String getStepInfo(MassTransitRouteLine.TransitStep step) {
        String result = "";
        if (step == null) return result;
        // Vehicle types without a case here, such as walking or city transit, leave the result
        // empty.
        switch (step.getVehileType()) {
            case ESTEP_TRAIN:
                result = step.getTrainInfo().getName();
                break;
            case ESTEP_PLANE:
                // An airline X and a flight name Y give "X(Y)".
                result = step.getPlaneInfo().getAirlines() + "(" +
                        step.getPlaneInfo().getName() + ")";
                break;
            case ESTEP_COACH:
                result = step.getCoachInfo().getDepartureStation() +
                        Constant.LINK_ARROW + step.getCoachInfo().getArriveStation();
                break;
            default:
                break;
        }

        return result;
    }

    private final class ViewCache {
        TextView title;
        TextView content;
    }

}
