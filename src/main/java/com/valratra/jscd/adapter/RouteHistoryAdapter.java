/*
 * Shows past route searches, one per row, as the start name and the end name joined by
 * Constant.LINK_LINE, with item_history used as a bare TextView row.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratra.jscd.Constant;
import com.valratra.jscd.db.model.RouteHistory;
import com.valratra.lygjt.R;

import java.util.List;

public class RouteHistoryAdapter extends SingleAdapter<RouteHistory> {

    public RouteHistoryAdapter(Context context, List<RouteHistory> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView history = null;

        if (convertView == null) {
            // As in the keyword history list, the layout root must be a TextView, and the
            // constructor's resource id is ignored.
            history = (TextView) View.inflate(mContext, R.layout.item_history, null);
            convertView = history;
        } else {
            history = (TextView) convertView;
        }

        RouteHistory route = mDataList.get(position);
        // The names are joined by plain concatenation, so a null name shows as the text "null".
        history.setText(route.getFromName() + Constant.LINK_LINE + route.getToName());

        return convertView;
    }
}
