/*
 * Turns a list of snapshot beans into map markers and reports taps on them to one listener.
 * Callers reach a single shared instance through getOverlay, so the result list and listener set
 * by one caller stay in place for the next. setResult must run before getOverlayOptions builds
 * markers. Each marker carries its bean in a Bundle under one key, which onMarkerClick reads back.
 * The last tapped marker shows a selected icon until another marker of this overlay is tapped.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;

public class SnapshotOverlay extends BaseOverlay {

    /**
     * Created lazily by getOverlay and kept in this static field; the private constructor means no
     * other instance can be made.
     */
    private static SnapshotOverlay mSnapshotOverlay;

    private List<SnapshotSdkBean> mResult;
    private static final String PARAM_SNAPSHOT_BEAN = "param_snapshot_bean";
    private OnSnapshotListener mListener;

    private SnapshotOverlay() {}

    public static SnapshotOverlay getOverlay(){
        if (mSnapshotOverlay ==null){
            mSnapshotOverlay = new SnapshotOverlay();
        }
        return mSnapshotOverlay;
    }

    public void setResult(List<SnapshotSdkBean> result) {
        this.mResult = result;
    }

    public void setListener(OnSnapshotListener listener){
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty result gives null rather than an empty list; if every bean fails
        // checkSnapshotBean, the caller gets an empty list instead.
        if (mResult==null||mResult.size()==0)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (SnapshotSdkBean bean:mResult){
            if (checkSnapshotBean(bean)){
                MarkerOptions options = new MarkerOptions();
                options.title(bean.getRoadName());
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_snapshot));
                // LatLng takes latitude first, so Y is the latitude and X the longitude: Y 34.6
                // with X 119.2 gives LatLng(34.6, 119.2).
                options.position(new LatLng(
                        bean.getBdPositionY(), bean.getBdPositionX()));
                Bundle bundle = new Bundle();
                // onMarkerClick reads this same key to recover the bean from the tapped marker.
                bundle.putSerializable(PARAM_SNAPSHOT_BEAN, bean);
                options.extraInfo(bundle);
                overlayOptions.add(options);
            }
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (mOverlayList.contains(marker)&&mListener!=null){
            // Every marker here uses icon_snapshot, so the previous selection is reset to that
            // fixed icon rather than to a saved one.
            if (lastMarker!=null){
                lastMarker.setIcon(
                        BitmapDescriptorFactory.fromResource(R.drawable.icon_snapshot));
            }
            lastMarker = marker;
            lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_snapshot_selected));
            SnapshotSdkBean bean = (SnapshotSdkBean)
                    marker.getExtraInfo().get(PARAM_SNAPSHOT_BEAN);
            // The listener's answer becomes the return value; a marker outside mOverlayList or a
            // missing listener gives false and leaves every icon unchanged.
            result = mListener.onClick(bean);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * Both coordinates are boxed and are unboxed when the LatLng is built, so a null in either
     * would throw; such beans get no marker.
     */
    private boolean checkSnapshotBean(SnapshotSdkBean bean){
        if (bean==null||bean.getBdPositionX()==null|| bean.getBdPositionY()==null)
            return false;
        else
            return true;
    }

    public interface OnSnapshotListener{
        boolean onClick(SnapshotSdkBean bean);
    }
}
