/*
 * Shows favorite points as markers from one shared, lazily created instance. Each marker carries
 * only the favorite's ID; a click restores the previous marker's icon, swaps in the selected icon
 * and passes the ID to the listener. If setSelected was called before addToMap, the matching
 * marker is clicked in code once the markers are added, so it appears already selected.
 * resetLastMarker restores the last selected marker's own icon.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏点
 */
public class FavoriteOverlay extends BaseOverlay {

    private static final String PARAM_FAVORITE_ID = "param_favorite_id";
    /**
     * Shared instance; the private constructor leaves getOverlay as the only way to get one, and
     * its result, selection and listener persist between uses.
     */
    private static FavoriteOverlay mFavoriteOverlay;

    /**
     * Favorite to highlight when markers are added; matched by ID.
     */
    private FavoritePoiInfo selected;
    private List<FavoritePoiInfo> mResult;
    private OnFavoriteListener mListener;

    private FavoriteOverlay() {
    }

    public static FavoriteOverlay getOverlay() {
        if (mFavoriteOverlay == null) {
            mFavoriteOverlay = new FavoriteOverlay();
        }
        return mFavoriteOverlay;
    }

    public void setResult(List<FavoritePoiInfo> result) {
        mResult = result;
    }

    public void setSelected(FavoritePoiInfo selected) {
        this.selected = selected;
    }

    public void setListener(OnFavoriteListener listener) {
        mListener = listener;
    }


    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Entries are not null checked, so every item must be non-null and carry a position.
        if ( mResult != null && mResult.size() != 0){
            MarkerOptions opt;
            List<OverlayOptions> markers = new ArrayList<>();
            for (FavoritePoiInfo bean : mResult) {
                opt = new MarkerOptions();
                opt.title(bean.getPoiName());
                opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_favorited));
                opt.position(bean.getPt());
                Bundle bundle = new Bundle();
                // Only the ID string is stored, so the listener receives the ID, not the favorite
                // object.
                bundle.putString(PARAM_FAVORITE_ID,bean.getID());
                opt.extraInfo(bundle);
                markers.add(opt);
            }
            return markers;
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // For a marker outside this overlay, or with no listener set, nothing changes and false is
        // returned; the replayed click in addToMap likewise does nothing without a listener.
        if ( mOverlayList.contains(marker) && mListener != null){
            if (lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            String beanId = marker.getExtraInfo().getString(PARAM_FAVORITE_ID);
            return mListener.onClick(beanId);
        }
        return false;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        // The search reads mOverlayList after super.addToMap returns; the cast to Marker relies on
        // this class building only MarkerOptions.
        if (selected != null){
            for (Overlay overlay: mOverlayList) {
                Marker marker = (Marker) overlay;
                String beanId = marker.getExtraInfo().getString(PARAM_FAVORITE_ID);
                // A matching ID replays onMarkerClick, selecting that marker and notifying the
                // listener as if it were tapped; the loop does not stop, so several matches would
                // each be clicked, leaving the last one selected.
                if (beanId != null && beanId.equals(selected.getID())){
                    onMarkerClick(marker);
                }
            }
        }
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }


    public void resetLastMarker() {
        // Only the icon is restored; lastMarker keeps its reference, so a later click restores
        // that same marker again.
        if (lastMarker != null){
            lastMarker.setIcon(lastIcon);
        }
    }

    public interface OnFavoriteListener {
        boolean onClick(String id);
    }

}
