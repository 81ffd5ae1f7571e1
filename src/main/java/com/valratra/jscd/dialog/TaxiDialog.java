/*
 * Shows a taxi's plate number as the title and its distance from a given location as the content.
 * setTaxiInfo and setLocation must be called before the dialog is shown, because initUIObject
 * reads both fields in onActivityCreated. The location may be null, but the taxi info may not.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.lygjt.R;

import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;

/**
 * 出租车信息对话框：车牌号及与当前位置的距离
 *
 */
public class TaxiDialog extends BaseDialog {

    /**
     * Required. A null value would throw in initUIObject.
     */
    private TaxiSdkBean taxiInfo;
    private BDLocation location;
    private TextView title;
    private TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_taxi;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    /**
     * Without a location (no fix yet) the distance shows empty.
     */
    private void initUIObject() {
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);

        // A null location is passed on to DistanceUtils as a null point instead of being
        // converted.
        LatLng me = location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
        // The Double getters are unboxed here, so the taxi's latitude and longitude must both be
        // non-null.
        LatLng taxi = new LatLng(taxiInfo.getLatitude(), taxiInfo.getLongitude());
        // Title and content are filled after the views are found, so the ids must exist in
        // dialog_taxi.
        title.setText(taxiInfo.getVehicleNum());
        content.setText("距离：" + DistanceUtils.getDistanceString(me, taxi));
    }

    /**
     * 须在显示对话框之前调用
     */
    public void setTaxiInfo(TaxiSdkBean taxiInfo) {
        this.taxiInfo = taxiInfo;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
