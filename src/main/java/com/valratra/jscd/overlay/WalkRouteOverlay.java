/*
 * Draws a walking route from WalkingRouteLine. It places a node marker, turned by the step's
 * direction, at each step's entrance, adds a node at the last step's exit, draws one polyline
 * through every waypoint, and adds start and end markers. It is an ordinary instance with no
 * listener, and both click handlers return false. setResult must come before getOverlayOptions,
 * which returns null when no route is set.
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
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay extends BaseOverlay {
    private WalkingRouteLine mResult;

    public void setResult(WalkingRouteLine result) {
        this.mResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mResult==null)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (WalkingRouteLine.WalkingStep step:mResult.getAllStep()){
            if (step.getEntrance()!=null){
                MarkerOptions options = new MarkerOptions();
                options.position(step.getEntrance().getLocation());
                // Subtracting from 360 reverses the sense of the angle: direction 90 becomes
                // rotation 270, and direction 0 becomes 360, the same as no turn.
                options.rotate(360-step.getDirection());
                options.zIndex(10).anchor(0.5f,0.5f);
                options.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_line_node));
                overlayOptions.add(options);
            }
            // Only the last step adds its exit; this node is not rotated.
            if (mResult.getAllStep().indexOf(step)==mResult.getAllStep().size()-1){
                if (step.getExit()!=null){
                    MarkerOptions options = new MarkerOptions();
                    options.position(step.getExit().getLocation());
                    options.zIndex(10).anchor(0.5f,0.5f);
                    options.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_line_node));
                    overlayOptions.add(options);
                }
            }
        }

        // Waypoints of all steps are joined in step order, so the walk is one line of one colour
        // rather than a line per step.
        List<LatLng> latLngs = new ArrayList<>();
        for (WalkingRouteLine.WalkingStep step:mResult.getAllStep()){
            if (step.getWayPoints()!=null) {
                latLngs.addAll(step.getWayPoints());
            }
        }

        // The line is added only when at least one waypoint was gathered; otherwise only markers
        // remain.
        if (latLngs.size()>0){
            PolylineOptions options =
                    new PolylineOptions().width(10).color(Color.argb(178, 0, 78, 255))
                            .zIndex(0).points(latLngs);
            overlayOptions.add(options);
        }

        // Start and end markers use the default anchor and the same z-index 10 as the nodes, so
        // they sit above the line.
        if (mResult.getStarting()!=null){
            MarkerOptions options = new MarkerOptions();
            options.position(mResult.getStarting().getLocation());
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start));
            options.zIndex(10);
            overlayOptions.add(options);
        }
        if (mResult.getTerminal()!=null){
            MarkerOptions options = new MarkerOptions();
            options.position(mResult.getTerminal().getLocation());
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end));
            options.zIndex(10);
            overlayOptions.add(options);
        }

        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
