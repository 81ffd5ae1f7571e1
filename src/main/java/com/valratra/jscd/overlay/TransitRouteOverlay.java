/*
 * Draws a transit route from the map SDK's TransitRouteLine. It places a station or walk marker at
 * each step's entrance and at the final step's exit, one coloured polyline per step, and start and
 * end markers. Unlike the list overlays, it has no shared instance or listener, and both click
 * handlers return false. setResult must be called before getOverlayOptions, which returns null
 * when no route is set. Markers use z-index 10 and lines z-index 0, so markers draw above the
 * lines.
 */
package com.valratra.jscd.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteOverlay extends BaseOverlay {
    private TransitRouteLine mResult;

    public void setResult(TransitRouteLine result) {
        this.mResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mResult==null)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (TransitRouteLine.TransitStep step:mResult.getAllStep()){
            if (step.getEntrance()!=null){
                MarkerOptions options = new MarkerOptions();
                options.position(step.getEntrance().getLocation());
                // The 0.5, 0.5 anchor centres the icon on the point; the start and end markers
                // keep the default anchor.
                options.zIndex(10).anchor(0.5f,0.5f);
                options.icon(getIcon(step));
                overlayOptions.add(options);
            }
            // Only the last step adds an exit marker: with 3 steps, only the step at index 2
            // matches size() - 1 = 2.
            if (mResult.getAllStep().indexOf(step)==mResult.getAllStep().size()-1){
                if (step.getExit()!=null){
                    MarkerOptions options = new MarkerOptions();
                    options.position(step.getExit().getLocation());
                    options.zIndex(10).anchor(0.5f,0.5f);
                    options.icon(getIcon(step));
                    overlayOptions.add(options);
                }
            }
        }

        for (TransitRouteLine.TransitStep step:mResult.getAllStep()){
            // A step without waypoints adds no line, and its markers remain.
            if (step.getWayPoints()!=null) {
                PolylineOptions options = new PolylineOptions().points(step.getWayPoints()).width(10).zIndex(0);
                // Walking steps are green and every other step type blue, both at alpha 178, about
                // 70% opaque.
                if (step.getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING){
                    options.color(Color.argb(178, 88, 208, 0));
                } else {
                    options.color(Color.argb(178, 0, 78, 255));
                }
                overlayOptions.add(options);
            }
        }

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

    /**
     * Maps a bus step to a bus station icon, a subway step to a subway station icon and WAKLING to
     * a walk icon; any other type leaves null.
     */
    private BitmapDescriptor getIcon(TransitRouteLine.TransitStep step){
        BitmapDescriptor descriptor = null;
        switch (step.getStepType()){
            case BUSLINE:
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station);
                break;
            case SUBWAY:
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_subway_station);
                break;
            case WAKLING:
                descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_walk);
                break;
        }
        return descriptor;
    }

    /**
     * Route markers carry no extra info, so taps are not handled here.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
