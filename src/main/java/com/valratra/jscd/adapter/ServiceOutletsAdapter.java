/*
 * Lists service facility categories followed by service outlet names, and each row is a TextView
 * showing the item's name. The constructor passes its list to the parent, then initTypes replaces
 * mDataList with a newly built list, so rows come from that list and not from the dataList
 * argument.
 */
package com.valratra.jscd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valratra.jscd.Constant;
import com.valratra.jscd.bean.FacilityType;
import com.valratra.jscd.bean.OutLetsBean;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceOutletsAdapter extends SingleAdapter<OutLetsBean> {

    public ServiceOutletsAdapter(Context context, List<OutLetsBean> dataList, int resource) {
        super(context, dataList, resource);
        initTypes();
    }

    /**
     * Row order is fixed: the four FacilityType entries come first, then one entry per
     * Constant.SERVICE_OUTLETS element in array order. With three outlets, for example, there are
     * seven rows and the outlets sit at positions 4 to 6.
     */
    private void initTypes() {
        // This replaces the list the parent received, so anyone holding that list will not see
        // these rows in it.
        mDataList = new ArrayList<>();
        mDataList.add(new OutLetsBean(FacilityType.NAVI_ZXCCZD.getTags(), FacilityType.NAVI_ZXCCZD));
        mDataList.add(new OutLetsBean(FacilityType.NAVI_SMKCZD.getTags(), FacilityType.NAVI_SMKCZD));
        mDataList.add(new OutLetsBean(FacilityType.NAVI_JPDSD.getTags(), FacilityType.NAVI_JPDSD));
        mDataList.add(new OutLetsBean(FacilityType.NAVI_HCPDSD.getTags(), FacilityType.NAVI_HCPDSD));
        for (int i = 0; i < Constant.SERVICE_OUTLETS.length; i++) {
            mDataList.add(new OutLetsBean(Constant.SERVICE_OUTLETS[i]));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = null;

        if (convertView == null) {
            // The root of item_service_outlets is cast straight to TextView, so that layout must
            // be a single TextView; the constructor's resource id is unused.
            name = (TextView) View.inflate(mContext, R.layout.item_service_outlets, null);
            convertView = name;
        } else {
            name = (TextView) convertView;
        }

        OutLetsBean bean = mDataList.get(position);
        name.setText(bean.getName());

        return convertView;
    }

}
