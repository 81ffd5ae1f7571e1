/*
 * Shows transport facilities of one chosen type on the Baidu map and moves a panel between three
 * states: picking a type, a result list, and one facility's details. A type reaches
 * showFacilityOverlay from the FacilityDialog callback, or from the stored facilityType on the
 * first resume after initCall is set. It then asks FacilityService to search within the current
 * map bounds around the app's location. A successful reply refills the reused overlay, routes
 * marker taps to showDetail and fills the list through showResult. setStatus keeps the status
 * field matched to the visible panel, and the back, keyword and close views read it to step back
 * or hide.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.adapter.FacilityAdapter;
import com.valratra.jscd.bean.FacilityType;
import com.valratra.jscd.dialog.FacilityDialog;
import com.valratra.jscd.overlay.FacilityOverlay;
import com.valratra.jscd.service.FacilityService;
import com.valratra.jscd.view.PoiInfoView;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;

/**
 * 交通设施
 */
public class FacilityFragment extends BaseFragment implements View.OnClickListener,FacilityDialog.OnFacilityTypeListener {
    /**
     * Records which panel is showing; the back button reads it to decide between stepping back to
     * the list and hiding the fragment.
     */
    public enum Status {
        TYPE, RESULT, DETAIL
    }

    /**
     * Set to TYPE without calling setStatus, so this default opens no dialog; a back tap in this
     * state hides the fragment.
     */
    private Status status = Status.TYPE;
    //搜索结果列表
    private TextView resultTitle;
    private ListView resultList;
    private ImageView resultBack;
    private TextView resultKeywords;
    private ImageView resultClose;
    private LinearLayout facilityResult;
    //覆盖物对象
    private FacilityOverlay mFacilityOverlay;
    private FacilityType facilityType;
    //详细信息
    private PoiInfoView facilityDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_facility;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        facilityResult = (LinearLayout) findViewById(R.id.ll_facility_result);
        facilityDetail = (PoiInfoView) findViewById(R.id.pv_facility_detail);
        resultTitle = (TextView) findViewById(R.id.tv_result_title);
        resultList = (ListView) findViewById(R.id.lv_result_list);
        resultBack = (ImageView) findViewById(R.id.iv_result_back);
        resultKeywords = (TextView) findViewById(R.id.tv_result_keywords);
        resultClose = (ImageView) findViewById(R.id.iv_result_close);
        // The cast throws a ClassCastException if the fragment is hosted by any activity other
        // than MainActivity.
        facilityDetail.setMainActivity((MainActivity) getActivity());
        // All three views share this fragment as listener; onClick tells them apart by view id.
        resultBack.setOnClickListener(this);
        resultKeywords.setOnClickListener(this);
        resultClose.setOnClickListener(this);
    }

    /**
     * 设施覆盖物
     *
     * @param type
     */
    private void showFacilityOverlay(final FacilityType type) {
        // The label is set before the search, so it shows the new type even when the search fails.
        resultKeywords.setText(type.getTags());
        FacilityService facilityService = new FacilityService(getActivity());
        // The listener is registered before searchFacility is called, and the search reply reaches
        // the fragment only through it.
        facilityService.setListener(new FacilityService.OnFacilityResultListener() {
            @Override
            public void onSearchFacilityResult(ResultBean<List<FacilitySdkBean>> result) {
                // A null result or any code other than SUCCESS leaves the map and list untouched
                // and only shows a toast.
                if (result != null && result.getResultCode() == ResultCode.SUCCESS) {
                    clearBaiduMap();
                    // The overlay is created once and reused across searches; each successful
                    // reply replaces its data through setResult.
                    if (mFacilityOverlay == null) {
                        mFacilityOverlay = new FacilityOverlay();
                    }
                    mFacilityOverlay.setBaiduMap(mBaiduMap);
                    // Marker taps go to the overlay, which passes the tapped bean to the listener
                    // set below, and that listener opens its details.
                    mBaiduMap.setOnMarkerClickListener(mFacilityOverlay);
                    mFacilityOverlay.setResult(result.getResult());
                    mFacilityOverlay.addToMap();
                    mFacilityOverlay.zoomToSpan();
                    mFacilityOverlay.setListener(new FacilityOverlay.OnFacilityListener() {
                        @Override
                        public boolean onClick(FacilitySdkBean bean) {
                            // 显示详细信息
                            showDetail(bean);
                            return true;
                        }
                    });
                    //展示列表
                    showResult(type,result.getResult());
                } else {
                    Toast.makeText(getActivity(), "无法获取指定类型设施数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //调用搜索
        facilityService.searchFacility(type, mBaiduMap.getMapStatus().bound, baseApp.getLocation());

    }

    /**
     * The list and title are built only for a non-empty result. For example, tags "加油站" and 3
     * results give the title 地图范围内交通设施“加油站”共3个结果, and the list panel opens.
     */
    private void showResult(FacilityType type, final List<FacilitySdkBean> result) {
        if (result != null && result.size() != 0) {
            FacilityAdapter adapter = new FacilityAdapter(getActivity(),result,R.layout.item_poi_info);
            // The adapter receives the current position, converted to a LatLng, and getLocation
            // must be non-null here.
            adapter.setLocation(new LatLng(getLocation().getLatitude(),getLocation().getLongitude()));
            resultList.setAdapter(adapter);
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bean is read back from the list's own adapter by the tapped position.
                    FacilitySdkBean bean = (FacilitySdkBean) resultList.getAdapter().getItem(position);
                    //显示详细信息
                    showDetail(bean);
                }
            });
            resultTitle.setText("地图范围内交通设施“" + type.getTags() + "”共" + result.size() + "个结果");
            setStatus(Status.RESULT);
        } else {
            Toast.makeText(getActivity(), "地图范围内无此类交通设施!", Toast.LENGTH_SHORT).show();
            // With a null or empty result, the whole fragment is hidden rather than showing an
            // empty list.
            hideTag();
        }
    }

    /**
     * Reached from both a marker tap and a list tap; showTag comes first so the panel is visible
     * even if the fragment was hidden.
     */
    private void showDetail(FacilitySdkBean bean) {
        showTag();
        setStatus(Status.DETAIL);
        facilityDetail.setFacility(bean);
        facilityDetail.setCurrentLocation(getLocation());
    }

    /**
     * Every case sets both panels' visibility and the status together, so status always names the
     * one panel shown, or neither for TYPE.
     */
    private void setStatus(Status set) {
        switch (set) {
            case TYPE:
                facilityResult.setVisibility(View.GONE);
                facilityDetail.setVisibility(View.GONE);
                status = Status.TYPE;
                // 选择设施类型，结果回到 onFacilityTypeClick / onCancelClick
                FacilityDialog dialog = new FacilityDialog();
                dialog.setOnFacilityTypeListener(this);
                // Each call into TYPE opens a new dialog, whose choice comes back through
                // onFacilityTypeClick or onCancelClick.
                dialog.show(getFragmentManager(), Constant.DL_TAG_FACILITY_TYPE);
                break;
            case RESULT:
                facilityResult.setVisibility(View.VISIBLE);
                facilityDetail.setVisibility(View.GONE);
                status = Status.RESULT;
                break;
            case DETAIL:
                facilityResult.setVisibility(View.GONE);
                facilityDetail.setVisibility(View.VISIBLE);
                status = Status.DETAIL;
                break;
        }
    }

    @Override
    public void onFacilityTypeClick(FacilityType type) {
        // Every chosen type starts a fresh search of whatever area the map shows at that moment.
        showFacilityOverlay(type);
    }

    @Override
    public void onCancelClick() {
        // Cancelling hides the whole fragment instead of returning to any earlier list.
        hideTag();
    }

    @Override
    public void onClick(View v) {
        // From DETAIL, back returns to the list, whose adapter is still set. From TYPE or RESULT,
        // back hides the fragment.
        if (v.getId() == resultBack.getId()){
            switch (status){
                case TYPE:
                case RESULT:
                    hideTag();
                    break;
                case DETAIL:
                    setStatus(Status.RESULT);
                    break;
            }
        }else if (v.getId() == resultKeywords.getId()){
            // Tapping the keyword label hides both panels and reopens the type dialog.
            setStatus(Status.TYPE);
        }else if (v.getId() == resultClose.getId()){
            hideTag();
        }
    }

    public FacilityType getFacilityType() {
        return facilityType;
    }

    /**
     * Only stores the type; it is searched on the next onResume, and only if initCall is true
     * then.
     */
    public void setFacilityType(FacilityType facilityType) {
        this.facilityType = facilityType;
    }

    @Override
    public void onResume() {
        // initCall comes from BaseFragment. It is cleared after one use so later resumes don't
        // search again, and it is cleared even when no type was stored.
        if (initCall){
            if (getFacilityType() != null){
                showFacilityOverlay(getFacilityType());
            }
            initCall = false;
        }
        super.onResume();
    }
}
