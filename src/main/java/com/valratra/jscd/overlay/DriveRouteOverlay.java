/*
 * Builds the map overlay for a driving route in mResult, in the same order as the cycling overlay:
 * entrance node markers rotated to each step's direction, an exit node on the final step, one
 * polyline joining all way points, then start and end markers. The route must be set through
 * setResult before options are requested. Marker and line clicks do nothing.
 */
package com.valratra.jscd.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车 路线规划
 */
public class DriveRouteOverlay extends BaseOverlay {

    /**
     * Driving route to draw; null makes getOverlayOptions return null.
     */
    private DrivingRouteLine mResult;

    public void setResult(DrivingRouteLine result) {
        mResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mResult != null) {
            MarkerOptions opt;
            List<OverlayOptions> markers = new ArrayList<>();
            for (DrivingRouteLine.DrivingStep step : mResult.getAllStep()) {
                if (step.getEntrance() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getEntrance().getLocation());
                    // A step direction of 30 gives a rotation of 330 here; the value is always 360
                    // minus the direction.
                    opt.rotate(360 - step.getDirection());
                    // Node markers sit at z-index 10, above the z-index 0 line, and are centered
                    // on their point by the 0.5 anchors.
                    opt.zIndex(10);
                    opt.anchor(0.5f,0.5f);
                    opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node));
                    markers.add(opt);
                }
                // The index check is true only for the last step in the list, so the exit node is
                // added once, at the route's end.
                if ( mResult.getAllStep().indexOf(step) == mResult.getAllStep().size() -1 && step.getExit() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getExit().getLocation());
                    opt.zIndex(10);
                    opt.anchor(0.5f,0.5f);
                    opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node));
                    markers.add(opt);
                }
            }
            // Steps are joined in list order, so the polyline follows the steps one after another;
            // steps whose way points are null are skipped.
            List<LatLng> points = new ArrayList<>();
            for (DrivingRouteLine.DrivingStep step: mResult.getAllStep() ) {
                if (step.getWayPoints() != null){
                    points.addAll(step.getWayPoints());
                }
            }
            if (points.size() > 0){
                markers.add(new PolylineOptions().width(10).color(Color.argb(0xB2, 0x00, 0x4E, 0xFF)).zIndex(0).points(points));
            }

            // The start and terminal nodes themselves are null checked, but their locations are
            // passed on without a check.
            if (mResult.getStarting() != null){
                opt = new MarkerOptions();
                opt.position(mResult.getStarting().getLocation());
                opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start));
                opt.zIndex(10);
                markers.add(opt);
            }

            if(mResult.getTerminal() != null){
                opt = new MarkerOptions();
                opt.position(mResult.getTerminal().getLocation());
                opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end));
                opt.zIndex(10);
                markers.add(opt);
            }

            return markers;
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Driving route markers ignore clicks and return false.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
