/*
 * Provides shared marker-layer behaviour for the overlays. Subclasses turn their data into
 * OverlayOptions in getOverlayOptions. addToMap removes what this overlay drew before, adds the
 * new options to the map and keeps the returned Overlay handles, which removeFromMap and
 * zoomToSpan then work on. setBaiduMap must be called first; while the map is null, addToMap,
 * removeFromMap and zoomToSpan do nothing. lastMarker and lastIcon hold the highlighted-marker
 * state that subclasses use when swapping in selectedIcon.
 */
package com.valratra.jscd.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层基类
 */
public abstract class BaseOverlay implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener{

    protected BaiduMap mBaiduMap = null;
    /**
     * Handles returned by addOverlay. Subclasses check this list to ignore taps on markers from
     * other layers.
     */
    protected List<Overlay> mOverlayList = new ArrayList<>();
    /**
     * The options most recently added; cleared together with the handles.
     */
    protected List<OverlayOptions> mOverlayOptionList = new ArrayList<>();
    protected BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_selected);
    protected Marker lastMarker;
    protected BitmapDescriptor lastIcon;

    public abstract List<OverlayOptions> getOverlayOptions();

    /***
     * 获取百度地图
     */
    public BaiduMap getBaiduMap(){
        return this.mBaiduMap;
    }

    /***
     * 设置百度地图
     * @param baiduMap
     */
    public void setBaiduMap(BaiduMap baiduMap){
        this.mBaiduMap = baiduMap;
    }

    /***
     * 添加图层列表到地图中
     */
    public void addToMap() {
        if (mBaiduMap != null) {
            // Removing first means repeated calls replace the markers rather than stacking
            // duplicates.
            removeFromMap();
            List<OverlayOptions> overlayOptions = getOverlayOptions();
            // A null result means nothing to draw, so after the removal above this overlay shows
            // nothing.
            if(overlayOptions != null){
                mOverlayOptionList.addAll(overlayOptions);
            }
            for(OverlayOptions option: mOverlayOptionList){
                mOverlayList.add(mBaiduMap.addOverlay(option));
            }
        }
    }

    /***
     * 从地图中移除
     */
    public void removeFromMap() {
        if (mBaiduMap != null) {
            for(Overlay o:mOverlayList){
                o.remove();
            }
            mOverlayList.clear();
            mOverlayOptionList.clear();
        }
    }

    /***
     * 缩放到所有标注的范围
     */
    public void zoomToSpan() {
        if (mBaiduMap != null) {
            if(mOverlayList.size() > 0){
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for(Overlay o:mOverlayList){
                    // Only markers widen the bounds; polylines such as a bus route line are
                    // skipped.
                    if(o instanceof Marker){
                        builder.include(((Marker)o).getPosition());
                    }
                }
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }
    }

}
