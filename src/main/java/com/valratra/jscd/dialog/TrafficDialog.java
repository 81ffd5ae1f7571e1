/*
 * Shows a traffic event with the road name as the title and the event description as the content.
 * setTrafficInfo must be called before the dialog is shown, because onActivityCreated reads the
 * bean straight away.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.valratra.lygjt.R;

import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;

/**
 * 路况事件对话框：道路名称与事件描述
 *
 */
public class TrafficDialog extends BaseDialog {

    private TrafficSdkBean trafficInfo;
    private TextView title;
    private TextView content;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_traffic;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    private void initUIObject() {
        title = (TextView) findViewById(R.id.tv_title);
        content = (TextView) findViewById(R.id.tv_content);

        // A null bean throws here. A null road name or content shows as empty text, since TextView
        // treats null text as empty.
        title.setText(trafficInfo.getRoadName());
        content.setText(trafficInfo.getContent());
    }

    /**
     * 须在显示对话框之前调用
     */
    public void setTrafficInfo(TrafficSdkBean trafficInfo) {
        this.trafficInfo = trafficInfo;
    }
}
