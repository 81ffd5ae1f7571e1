/*
 * Shows the saved favorites as map markers and a detail panel for either a saved favorite or a map
 * POI tapped by the user. showFavoriteOverlay runs on resume when initCall is set: it clears the
 * map, loads all favorites and highlights the one named by selectedId once. A POI tap places a
 * temporary marker, builds an unsaved FavoritePoiInfo and asks the GeoCoder for its address. The
 * reply fills in the address and opens the panel. A plain map tap removes the temporary marker and
 * closes the panel, and each onResume registers the fragment as the map's click listener.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.overlay.FavoriteOverlay;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.jscd.view.PoiInfoView;
import com.valratra.lygjt.R;

/**
 * 标签
 */
public class MarkFragment extends BaseFragment implements BaiduMap.OnMapClickListener,OnGetGeoCoderResultListener{

    //自定义覆盖物管理类
    private FavoriteOverlay mFavoriteOverlay;
    /**
     * The single temporary marker for a tapped POI; it is removed before a new one is added, so at
     * most one exists.
     */
    private Overlay overlay;
    private PoiInfoView markDetail;
    //解析地址，经纬度
    private GeoCoder mGeoCoder;
    //选中标签
    private String selectedId;
    /**
     * The item shown in the detail panel, or null once the panel is closed. One built from a POI
     * comes from new FavoritePoiInfo with no ID set, which the reverse-geocode reply relies on to
     * recognise it.
     */
    private FavoritePoiInfo selected;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_mark;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        markDetail = (PoiInfoView) findViewById(R.id.pv_mark_detail);
        //解析地址
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        markDetail.setMainActivity((MainActivity) getActivity());
        // The panel gets the location once, when the view is created.
        markDetail.setCurrentLocation(getLocation());
    }

    /**
     * 显示收藏点覆盖物
     */
    private void showFavoriteOverlay() {
        if (mFavoriteOverlay == null) {
            // The overlay is fetched once through getOverlay and kept for later rebuilds.
            mFavoriteOverlay = FavoriteOverlay.getOverlay();
        }
        //设置地图
        clearBaiduMap();
        mFavoriteOverlay.setBaiduMap(mBaiduMap);
        // selectedId is used up: it is set to "" after use, so a later rebuild highlights nothing.
        // An empty or null ID clears any earlier highlight.
        if (!StringUtils.isEmpty(selectedId)) {
            mFavoriteOverlay.setSelected(FavoriteManager.getInstance().getFavPoi(selectedId));
            selectedId = "";
        } else {
            mFavoriteOverlay.setSelected(null);
        }
        // Marker taps go to the favorite overlay, which passes the tapped favorite's ID to the
        // listener below.
        mBaiduMap.setOnMarkerClickListener(mFavoriteOverlay);
        //设置数据源
        mFavoriteOverlay.setResult(FavoriteManager.getInstance().getAllFavPois());
        mFavoriteOverlay.setListener(new FavoriteOverlay.OnFavoriteListener() {
            @Override
            public boolean onClick(String beanId) {
                if (overlay != null) {
                    // Tapping a saved favorite removes any temporary POI marker before its details
                    // replace the panel.
                    overlay.remove();
                }
                selected = FavoriteManager.getInstance().getFavPoi(beanId);
                showMarkDetail();
                return true;
            }
        });
        mFavoriteOverlay.addToMap();
        mFavoriteOverlay.zoomToSpan();
    }

    /**
     * 显示标签详细内容
     */
    private void showMarkDetail() {
        markDetail.setFavoritePoiInfo(selected);
        markDetail.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // The map click listener stays set after the fragment is hidden, so a POI tap brings the
        // fragment back into view.
        if (isHidden()) {
            showTag();
        }
        if (overlay != null) {
            overlay.remove();
        }
        if (mFavoriteOverlay != null) {
            // Drops the highlight on any favorite marker, so only the new POI marker stands out.
            mFavoriteOverlay.resetLastMarker();
        }
        MarkerOptions markPoi = new MarkerOptions();
        markPoi.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_selected));
        markPoi.position(poi.getPosition());
        overlay = mBaiduMap.addOverlay(markPoi);
        selected = new FavoritePoiInfo();
        selected.poiName(poi.getName());
        selected.pt(poi.getPosition());
        //获取地址
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
        return false;
    }

    @Override
    public void onMapClick(LatLng point) {
        if (overlay != null) {
            overlay.remove();
        }
        // Clearing selected also makes any reverse-geocode reply still pending be ignored.
        markDetail.setVisibility(View.GONE);
        selected = null;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // 在此暂不对地理编码结果进行处理
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The address belongs to the tapped place only while it is still the unsaved selection: a
        // favorite tapped since, or a tap on the map that closed the panel, drops the reply.
        if (selected == null || selected.getID() != null) {
            return;
        }
        // The tapped place gains the address only now, so the panel first appears with name,
        // position and address together.
        selected.addr(result.getAddress());
        showMarkDetail();
    }

    @Override
    public void onResume() {
        // The overlay is rebuilt only when initCall is set, for example by FavoriteFragment. The
        // panel is hidden first so an earlier selection is not left on screen.
        if (initCall) {
            markDetail.setVisibility(View.GONE);
            showFavoriteOverlay();
        }
        mBaiduMap.setOnMapClickListener(this);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The GeoCoder is released together with the view; onActivityCreated makes a new one if
        // the view is created again.
        mGeoCoder.destroy();
        super.onDestroyView();
    }
}
