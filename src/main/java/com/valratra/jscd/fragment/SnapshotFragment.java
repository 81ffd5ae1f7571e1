/*
 * Shows snapshot points as markers on the shared Baidu map; the fragment's own layout is empty. On
 * the first resume it asks SnapshotService for the list, and on success it clears the map, draws
 * the list through a SnapshotOverlay and points the map's marker-click listener at it. A marker
 * tap opens a SnapshotDialog for that point, and a failed or null result only shows a toast.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.dialog.SnapshotDialog;
import com.valratra.jscd.overlay.SnapshotOverlay;
import com.valratra.jscd.service.SnapshotService;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;

/**
 * 电子抓拍界面
 */
public class SnapshotFragment extends BaseFragment {

    /**
     * Obtained on the first successful result and kept, so getOverlay is called once per fragment
     * instance.
     */
    private SnapshotOverlay mSnapshotOverlay;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_empty;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 显示电子抓拍
     */
    private void showSnapshotOverlay() {
        SnapshotService service = new SnapshotService(getActivity());
        service.setListener(new SnapshotService.OnSnapshotResultListener() {

            @Override
            public void onSearchSnapshotResult(ResultBean<List<SnapshotSdkBean>> result) {
                if (result != null && result.getResultCode() == ResultCode.SUCCESS) {
                    // 新建覆盖物
                    if (mSnapshotOverlay == null) {
                        mSnapshotOverlay = SnapshotOverlay.getOverlay();
                    }
                    // The map is cleared before drawing, and the marker-click listener is replaced
                    // so taps reach this overlay rather than the one set before.
                    clearBaiduMap();

                    // 显示覆盖物
                    mSnapshotOverlay.setBaiduMap(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(mSnapshotOverlay);
                    mSnapshotOverlay.setResult(result.getResult());
                    mSnapshotOverlay.addToMap();
                    mSnapshotOverlay.zoomToSpan();

                    // Attached after addToMap; each tap passes that marker's bean to
                    // showSnapshotInfo.
                    mSnapshotOverlay.setListener(new SnapshotOverlay.OnSnapshotListener() {

                        @Override
                        public boolean onClick(SnapshotSdkBean info) {
                            showSnapshotInfo(info);
                            return true;
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "无法获取高速视频数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sent after the listener is set, so the callback has somewhere to report.
        service.searchSnapshot();
    }

    /**
     * 显示电子抓拍详情
     * 
     * @param info 电子抓拍信息
     */
    private void showSnapshotInfo(SnapshotSdkBean info) {
        // A null bean opens no dialog.
        if (info != null) {
            SnapshotDialog dialog = new SnapshotDialog();
            dialog.setSnapshotInfo(info);
            dialog.show(getFragmentManager(), Constant.DL_TAG_SNAPSHOT);
        }
    }

    @Override
    public void onResume() {
        // 第一次进入初始化
        if (this.initCall) {
            // Runs once per initCall; later resumes leave the map as it is.
            showSnapshotOverlay();
            this.initCall = false;
        }
        super.onResume();
    }
}
