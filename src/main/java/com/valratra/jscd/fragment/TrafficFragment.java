/*
 * Shows traffic events as map markers. On the first resume, showTrafficOverlay asks TrafficService
 * for events using an empty string argument. On success it binds the shared TrafficOverlay to the
 * map, draws the markers and opens a TrafficDialog when one is tapped. Unlike the taxi screen, it
 * neither clears the map first nor zooms to the markers. removeTrafficOverlay lets callers take
 * the markers off again.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.dialog.TrafficDialog;
import com.valratra.jscd.overlay.TrafficOverlay;
import com.valratra.jscd.service.TrafficService;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;

/**
 * 交通服务
 */
public class TrafficFragment extends BaseFragment {

    /**
     * Null until the first successful search; after that it holds the instance from
     * TrafficOverlay.getOverlay().
     */
    private TrafficOverlay mTrafficOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_empty;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /***
     * 显示路况事件
     */
    public void showTrafficOverlay(){
        TrafficService mTrafficService = new TrafficService(getActivity());
        mTrafficService.setListener(new TrafficService.OnTrafficResultListener(){
            @Override
            public void onSearchTrafficResult(ResultBean<List<TrafficSdkBean>> result) {

                if(result != null && result.getResultCode() == ResultCode.SUCCESS){
                    if(mTrafficOverlay == null){
                        mTrafficOverlay = TrafficOverlay.getOverlay();
                    }
                    mTrafficOverlay.setBaiduMap(mBaiduMap);
                    // Replaces whatever marker click listener the map had, so only this layer
                    // receives marker taps from then on.
                    mBaiduMap.setOnMarkerClickListener(mTrafficOverlay);
                    mTrafficOverlay.setResult(result.getResult());
                    // addToMap first removes the markers this overlay drew earlier, so calling
                    // showTrafficOverlay again replaces its markers instead of duplicating them.
                    mTrafficOverlay.addToMap();
                    mTrafficOverlay.setListener(new TrafficOverlay.OnTrafficListener() {
                        @Override
                        public boolean onClick(TrafficSdkBean bean) {
                            showTrafficInfo(bean);
                            // Returning true makes the overlay's onMarkerClick report the tap as
                            // handled to the map.
                            return true;
                        }
                    });
                }else{
                    Toast.makeText(getActivity(), "无法获取路况事件数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The listener must be registered before this call, because the result is delivered only
        // through it.
        mTrafficService.searchTraffic("");
    }

    /***
     * 移除路况图层
     */
    public void removeTrafficOverlay(){
        // Before the first successful search the overlay does not exist, so this call does
        // nothing.
        if(mTrafficOverlay != null){
            mTrafficOverlay.removeFromMap();
        }
    }

    /***
     * 显示详细信息
     * @param bean
     */
    private void showTrafficInfo(TrafficSdkBean bean){
        if(bean != null){
            TrafficDialog mTrafficDialog = new TrafficDialog();
            mTrafficDialog.setTrafficInfo(bean);
            mTrafficDialog.show(getFragmentManager(), Constant.DL_TAG_TRAFFIC);
        }
    }

    @Override
    public void onResume() {
        // The initCall flag from BaseFragment limits the automatic search to the first resume.
        if(initCall){
            showTrafficOverlay();
            initCall = false;
        }
        super.onResume();
    }
}
