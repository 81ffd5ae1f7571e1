/*
 * Offers coach, train and flight tickets. Each option's TextView sends its click to onClick, which
 * picks a URL string resource by view id, opens WebActivity with it under Constant.WEB_URL, and
 * closes the dialog.
 */
package com.valratra.jscd.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.WebActivity;
import com.valratra.lygjt.R;

/**
 * 出行购票对话框：汽车票、火车票、机票，各自打开对应的网页。
 *
 */
public class TravelDialog extends BaseDialog implements View.OnClickListener {

    private TextView coach;
    private TextView train;
    private TextView flight;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_travel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    private void initUIObject() {
        coach = (TextView) findViewById(R.id.tv_coach);
        train = (TextView) findViewById(R.id.tv_train);
        flight = (TextView) findViewById(R.id.tv_flight);

        // These child views consume their own taps, so a tap on them does not reach the base
        // view's dismiss listener. onClick has to dismiss instead.
        coach.setOnClickListener(this);
        train.setOnClickListener(this);
        flight.setOnClickListener(this);
    }

    /**
     * 打开所选票务的网页并关闭对话框
     */
    @Override
    public void onClick(View v) {
        // Coach is the default, so only the train and flight ids change it. For example, tapping
        // tv_train selects default_train_url, and tapping tv_coach keeps default_coach_url.
        int urlResId = R.string.default_coach_url;
        switch (v.getId()) {
            case R.id.tv_train:
                urlResId = R.string.default_train_url;
                break;
            case R.id.tv_flight:
                urlResId = R.string.default_flight_url;
                break;
        }
        // getActivity supplies the context, so the dialog must still be attached when clicked.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra(Constant.WEB_URL, getString(urlResId));
        startActivity(intent);
        // Dismissing after startActivity means the dialog is gone when the user comes back from
        // the web page.
        this.dismiss();
    }
}
