/*
 * Shows taxis inside the map's visible area. On the first resume it asks TaxiService for taxis
 * within the current map bounds. On success it clears the map, loads the result into the shared
 * TaxiOverlay, draws and zooms to the markers, and opens a TaxiDialog for a tapped marker. A null
 * or failed result only shows a short toast.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.dialog.TaxiDialog;
import com.valratra.jscd.overlay.TaxiOverlay;
import com.valratra.jscd.service.TaxiService;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;

/**
 * 出租车
 */
public class TaxiFragment extends BaseFragment {

    /**
     * Fetched from TaxiOverlay.getOverlay() on the first successful result, then reused for later
     * results.
     */
    private TaxiOverlay mTaxiOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_empty;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /***
     * 显示出租车
     */
    private void showTaxiOverlay(){
        TaxiService mTaxiService = new TaxiService(getActivity());
        mTaxiService.setListener(new TaxiService.OnTaxiResultListener(){
            @Override
            public void onSearchTaxiResult(ResultBean<List<TaxiSdkBean>> result) {
                if(result != null && result.getResultCode() == ResultCode.SUCCESS){
                    if(mTaxiOverlay == null){
                        mTaxiOverlay = TaxiOverlay.getOverlay();
                    }
                    // Runs before addToMap, so clearing the map cannot remove the taxi markers
                    // added just below.
                    clearBaiduMap();
                    mTaxiOverlay.setBaiduMap(mBaiduMap);
                    // The overlay replaces any marker click listener another layer set on this
                    // map; its onMarkerClick calls the listener registered below.
                    mBaiduMap.setOnMarkerClickListener(mTaxiOverlay);
                    mTaxiOverlay.setResult(result.getResult());
                    mTaxiOverlay.addToMap();
                    // Must follow addToMap, because zoomToSpan reads the markers that addToMap
                    // created.
                    mTaxiOverlay.zoomToSpan();

                    mTaxiOverlay.setListener(new TaxiOverlay.OnTaxiListener() {
                        @Override
                        public boolean onClick(TaxiSdkBean taxiSdkBean) {
                            showDetail(taxiSdkBean);
                            // The overlay's onMarkerClick returns this value to the map.
                            return false;
                        }
                    });

                }else{
                    Toast.makeText(getActivity(), "无法获取风景区数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The bounds are read at call time, so the search covers only the area visible now.
        // Results come back through the listener registered above.
        mTaxiService.searchTaxi(mBaiduMap.getMapStatus().bound);
    }

    /***
     * 显示详细信息
     * @param taxi
     */
    private void showDetail(TaxiSdkBean taxi){
        if(taxi != null){
            TaxiDialog mTaxiDialog = new TaxiDialog();
            mTaxiDialog.setTaxiInfo(taxi);
            mTaxiDialog.setLocation(getLocation());
            mTaxiDialog.show(getFragmentManager(), Constant.DL_TAG_TAXI);
        }

    }

    @Override
    public void onResume() {
        // initCall, inherited from BaseFragment, makes the search run on the first resume only;
        // later resumes leave the map as it is.
        if(initCall){
            showTaxiOverlay();
            initCall = false;
        }
        super.onResume();
    }
}
