/*
 * Draws a transit route from mResult's nested step lists, where the outer list holds segments and
 * each inner list holds steps. With isSameCity set, only the first step of each segment is drawn;
 * otherwise every step of every segment is drawn. Each drawn step gets a marker at its start
 * location with an icon chosen by vehicle type, and the final drawn step also gets one at its end
 * location. Each step's way points become a separate polyline, colored by whether the step is
 * walking. Whole-route start and end markers are added last.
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
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合公交规划最优路线
 */
public class MassTransitRouteOverlay extends BaseOverlay {

    private MassTransitRouteLine mResult;
    /**
     * Picks between the two drawing paths; it is false by default, so the full nested walk is used
     * unless setSameCity(true) is called.
     */
    private boolean isSameCity = false;

    public void setResult(MassTransitRouteLine result) {
        mResult = result;
    }


    public void setSameCity(boolean sameCity) {
        isSameCity = sameCity;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mResult == null) return null;
        MarkerOptions opt;
        List<OverlayOptions> markers = new ArrayList<>();
        // Both branches read this list in order; its inner lists are indexed directly, so null
        // entries are not expected.
        List<List<MassTransitRouteLine.TransitStep>> steps = mResult.getNewSteps();

        if (isSameCity){
            for (int i=0;i<steps.size();i++){
                // Only element 0 of each inner list is used, so every inner list must be
                // non-empty, and any later steps in it are not drawn.
                MassTransitRouteLine.TransitStep step = steps.get(i).get(0);
                if (step.getStartLocation() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getStartLocation());
                    opt.anchor(0.5f,0.5f);
                    opt.zIndex(10);
                    opt.icon(getIcon(step));
                    markers.add(opt);
                }
                // The end marker takes the last segment's first-step end location and reuses that
                // step's vehicle icon, not the terminal icon.
                if (i == steps.size() -1 && step.getEndLocation() != null){
                    opt = new MarkerOptions();
                    opt.position(step.getEndLocation());
                    opt.anchor(0.5f,0.5f);
                    opt.zIndex(10);
                    opt.icon(getIcon(step));
                    markers.add(opt);
                }
            }
            int color;
            for (int i=0;i<steps.size();i++){
                MassTransitRouteLine.TransitStep step = steps.get(i).get(0);
                // Non-walking steps get a blue line and walking steps a green one, both at alpha
                // 0xB2, about 70 percent opaque.
                if (step.getVehileType() != MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK){
                    color = Color.argb(0xB2, 0x00, 0x4E, 0xFF);
                }else{
                    color = Color.argb(0xB2, 0x58, 0xD0, 0x00);
                }
                if (step.getWayPoints() != null){
                    // Each step gets its own polyline rather than one joined line, so each step
                    // can carry its own color.
                    markers.add(new PolylineOptions().points(step.getWayPoints()).width(10).color(color).zIndex(0));
                }
            }
        }else{
            // The total number of steps lets the nested loop recognize the very last one; for
            // inner lists of sizes 2, 1 and 3 the sum is 6.
            int stepSum = 0;
            for (int i = 0; i < steps.size(); i++) {
                stepSum += steps.get(i).size();
            }
            // k counts steps from 1 across all segments, so it equals stepSum only at the final
            // step; with sizes 2, 1 and 3 that is the third step of the third segment, the only
            // one given an end marker.
            int k = 1;
            for (int i = 0; i < steps.size(); i++) {
                for (int j = 0; j < steps.get(i).size(); j++) {
                    MassTransitRouteLine.TransitStep step = steps.get(i).get(j);
                    if (step.getStartLocation() != null){
                        opt = new MarkerOptions();
                        opt.position(step.getStartLocation());
                        opt.anchor(0.5f,0.5f);
                        opt.zIndex(10);
                        opt.icon(getIcon(step));
                        markers.add(opt);
                    }
                    if (k == stepSum && step.getEndLocation() != null){
                        opt = new MarkerOptions();
                        opt.position(step.getEndLocation());
                        opt.anchor(0.5f,0.5f);
                        opt.zIndex(10);
                        opt.icon(getIcon(step));
                        markers.add(opt);
                    }
                    // Incremented after the end check, so the first step is compared as 1 and the
                    // last as stepSum.
                    k++;
                }
            }
            int color;
            for (int i = 0; i < steps.size(); i++) {
                for (int j = 0; j < steps.get(i).size(); j++) {
                    MassTransitRouteLine.TransitStep step = steps.get(i).get(j);
                    if (step.getVehileType() != MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_WALK){
                        color = Color.argb(0xB2, 0x00, 0x4E, 0xFF);
                    }else{
                        color = Color.argb(0xB2, 0x58, 0xD0, 0x00);
                    }
                    if (step.getWayPoints() != null){
                        markers.add(new PolylineOptions().points(step.getWayPoints()).width(10).color(color).zIndex(0));
                    }
                }
            }
        }

        // Here the node's location is checked as well, so a start or terminal without a location
        // adds no marker.
        if (mResult.getStarting() != null && mResult.getStarting().getLocation() != null){
            opt = new MarkerOptions();
            opt.position(mResult.getStarting().getLocation());
            opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_start));
            opt.zIndex(10);
            markers.add(opt);
        }

        if(mResult.getTerminal() != null && mResult.getTerminal().getLocation() != null){
            opt = new MarkerOptions();
            opt.position(mResult.getTerminal().getLocation());
            opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end));
            opt.zIndex(10);
            markers.add(opt);
        }
        return markers;
    }

    /**
     * Maps a step's vehicle type to its node icon: bus, coach, driving and plane share the bus
     * station icon, train uses the subway station icon, and walking uses the walk icon. Any other
     * type leaves the icon null, and that null is passed to the marker unchanged.
     */
    private BitmapDescriptor getIcon(MassTransitRouteLine.TransitStep step) {
        BitmapDescriptor icon = null;
        switch (step.getVehileType()) {
            case ESTEP_BUS:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station);
                break;
            case ESTEP_COACH:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station);
                break;
            case ESTEP_DRIVING:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station);
                break;
            case ESTEP_PLANE:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus_station);
                break;
            case ESTEP_TRAIN:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_subway_station);
                break;
            case ESTEP_WALK:
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_walk);
                break;
        }
        return icon;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Transit route markers ignore clicks and return false.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
