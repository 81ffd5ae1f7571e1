/*
 * Shows past search keywords, one per row, using the item_history layout itself as the row's
 * TextView.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratra.jscd.db.model.PoiHistory;
import com.valratra.lygjt.R;

import java.util.List;

public class PoiHistoryAdapter extends SingleAdapter<PoiHistory> {

    public PoiHistoryAdapter(Context context, List<PoiHistory> dataList, int resource) {
        super(context, dataList, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView history = null;

        if (convertView == null) {
            // The inflated root is cast straight to TextView, so item_history must have a TextView
            // at its root; the constructor's resource id is not used here.
            history = (TextView) View.inflate(mContext, R.layout.item_history, null);
            convertView = history;
        } else {
            history = (TextView) convertView;
        }

        PoiHistory poi = mDataList.get(position);
        history.setText(poi.getKeywords());

        return convertView;
    }
}
