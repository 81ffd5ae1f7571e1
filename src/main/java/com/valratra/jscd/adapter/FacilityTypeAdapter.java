/*
 * Presents every FacilityType constant, in declaration order, as a cell of centered text with an
 * optional icon above it. The types array is filled once in the constructor, and the count, item
 * and id all index into it, with the position itself serving as the id. getView reuses the
 * TextView itself as the recycled view and resets the drawable, text and padding on each bind.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valratra.jscd.bean.FacilityType;
import com.valratra.lygjt.R;

public class FacilityTypeAdapter extends BaseAdapter {

    private Context mContext;

    private FacilityType[] types;

    public FacilityTypeAdapter(Context context) {
        mContext = context;
        types = FacilityType.values();
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int i) {
        return types[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView type;
        if (view == null) {
            type = (TextView) View.inflate(mContext,
                    R.layout.item_facility_type, null);
            type.setGravity(Gravity.CENTER);
            view = type;
        } else {
            type = (TextView) view;
        }

        Drawable top = null;
        // The ticket agent types have no icon (0) and show their text only.
        if (types[i].getIcon() != 0) {
            top = mContext.getResources()
                    .getDrawable(types[i].getIcon());
            // setCompoundDrawables does not size the drawable itself; without these bounds it
            // would have zero size and would not be visible.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        }
        // A null top clears any icon left on a recycled view by a type that had one.
        type.setCompoundDrawables(null, top, null, null);

        type.setText(types[i].getTags());
        type.setPadding(10, 10, 10, 10);
        return view;
    }
}
