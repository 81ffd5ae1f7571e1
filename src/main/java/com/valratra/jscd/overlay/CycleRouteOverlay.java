/*
 * Builds the map overlay for a cycling route held in mResult: a rotated node marker at each step's
 * entrance, one more at the last step's exit, a single polyline through every step's way points,
 * and start and end markers. Callers pass the route to setResult before the options are requested.
 * Clicks on these markers and on the line are ignored.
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
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线
 */
public class CycleRouteOverlay extends BaseOverlay {

    /**
     * Route to draw; while it is null, getOverlayOptions returns null rather than an empty list.
     */
    private BikingRouteLine mResult;

    public void setResult(BikingRouteLine result) {
        mResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mResult != null) {
            MarkerOptions opt;
            List<OverlayOptions> markers = new ArrayList<>();
            for (BikingRouteLine.BikingStep step : mResult.getAllStep()) {
                if (step.getEntrance() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getEntrance().getLocation());
                    // The marker rotation is 360 minus the step direction, so a direction of 90
                    // gives 270, and 0 gives 360, a full turn that looks the same as none.
                    opt.rotate(360 - step.getDirection());
                    // z-index 10 keeps node markers above the route line, which is drawn at
                    // z-index 0; the half anchors center the icon on the point.
                    opt.zIndex(10);
                    opt.anchor(0.5f,0.5f);
                    opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node));
                    markers.add(opt);
                }
                // Only the step at the last index of the step list adds an exit marker, so the
                // route gets a single exit node, at its final step.
                if ( mResult.getAllStep().indexOf(step) == mResult.getAllStep().size() -1 && step.getExit() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getExit().getLocation());
                    opt.zIndex(10);
                    opt.anchor(0.5f,0.5f);
                    opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_line_node));
                    markers.add(opt);
                }
            }
            // Way points from all steps are gathered into one list so the whole route is drawn as
            // one polyline; a step with null way points adds nothing.
            List<LatLng> points = new ArrayList<>();
            for (BikingRouteLine.BikingStep step: mResult.getAllStep() ) {
                if (step.getWayPoints() != null){
                    points.addAll(step.getWayPoints());
                }
            }
            // When no step has way points, no line is added and only markers are returned.
            if (points.size() > 0){
                // Alpha 0xB2 is 178 of 255, about 70 percent opaque, over blue; width 10 at
                // z-index 0 puts the line beneath every marker.
                markers.add(new PolylineOptions().width(10).color(Color.argb(0xB2, 0x00, 0x4E, 0xFF)).zIndex(0).points(points));
            }

            // Start and end markers set no anchor, so they keep the library's default anchor,
            // unlike the centered node markers.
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
        // Every click on a cycling route marker returns false and takes no action.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
