/*
 * Runs a route-planning panel over a map: the user picks an origin and a destination, chooses a
 * travel mode, and searchRoute sends one query to the shared RoutePlanSearch. Replies arrive later
 * in the onGet…RouteResult callbacks. These draw the chosen line as a map overlay, fill the step
 * list, save a history row and move the screen between the four Status values through setStatus. A
 * transit search that returns no lines falls back to an intercity mass transit search, which swaps
 * the route-type radio group for the transit-type group. The RoutePlanSearch exists only between
 * onActivityCreated and onDestroyView, so searches must run inside that window.
 */
package com.valratra.jscd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRoutePlanOption;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.valratra.jscd.Constant;
import com.valratra.jscd.adapter.BikingStepAdapter;
import com.valratra.jscd.adapter.DrivingStepAdapter;
import com.valratra.jscd.adapter.MassTransitRouteLineAdapter;
import com.valratra.jscd.adapter.MassTransitStepAdapter;
import com.valratra.jscd.adapter.RouteHistoryAdapter;
import com.valratra.jscd.adapter.TransitRouteLineAdapter;
import com.valratra.jscd.adapter.TransitStepAdapter;
import com.valratra.jscd.adapter.WalkingStepAdapter;
import com.valratra.jscd.db.dao.RouteHistoryDao;
import com.valratra.jscd.db.model.RouteHistory;
import com.valratra.jscd.dialog.SearchDialog;
import com.valratra.jscd.overlay.CycleRouteOverlay;
import com.valratra.jscd.overlay.DriveRouteOverlay;
import com.valratra.jscd.overlay.MassTransitRouteOverlay;
import com.valratra.jscd.overlay.TransitRouteOverlay;
import com.valratra.jscd.overlay.WalkRouteOverlay;
import com.valratra.jscd.utils.DistanceUtils;
import com.valratra.jscd.utils.DurationUtils;
import com.valratra.jscd.utils.NavigateUtils;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.jscd.view.StepView;
import com.valratra.lygjt.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, radio changes, history taps and route-plan replies,
 * so each handler works out its source by comparing view or group ids. InflateParams is suppressed
 * for the View.inflate call that builds the clear footer with a null root.
 */
@SuppressLint("InflateParams")
public class RouteFragment extends BaseFragment implements OnGetRoutePlanResultListener, OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * These six panels are shown and hidden only by setStatus, and each Status value sets a fixed
     * combination of them.
     */
    private LinearLayout searchLayout;
    private LinearLayout paramLayout;
    private LinearLayout resultLayout;
    private LinearLayout emptyLayout;
    private LinearLayout detailLayout;
    private LinearLayout listLayout;
    private ImageView back;

    private RadioGroup routeType;
    /**
     * Holds the id of the checked travel-mode button and starts on transit. searchRoute switches
     * on it, and an id outside its four cases sends no query. The back handler also reads it to
     * decide whether a result list exists to return to.
     */
    private int routeTypeId = R.id.rb_route_transit;
    private RadioGroup transitType;
    /**
     * Holds the intercity preference read by searchMassRoute and starts on train.
     */
    private int transitTypeId = R.id.rb_transit_train;
    private EditText from;
    private EditText to;
    private ImageView exchange;
    private TextView search;
    private TextView empty;
    private ListView historyList;
    /**
     * Inflated apart from the layout and attached to historyList as a footer only by loadHistory,
     * and only when at least one history row exists.
     */
    private View clear;
    /**
     * Lists transit or mass transit route lines. Each reply callback replaces its item click
     * listener so that the listener reads the current adapter.
     */
    private ListView result;

    private ImageView detailBack;
    private TextView vFrom;
    private TextView vTo;
    private TextView describe;
    private TextView detail;
    private TextView navigate;
    /**
     * Shows the steps of the chosen line between the start and end StepViews that createDescribe
     * adds.
     */
    private ListView detailList;

    /**
     * Screen states. Back steps from DETAIL_LIST to DETAIL, then to RESULT for transit or to
     * SEARCH for other modes, and from RESULT to SEARCH.
     */
    public enum Status {
        SEARCH,
        RESULT,
        DETAIL,
        DETAIL_LIST
    }

    /**
     * Each overlay is created on first use and then reused; every show method rebinds it to the
     * map before drawing.
     */
    private TransitRouteOverlay mTransitRouteOverlay;
    private DriveRouteOverlay mDriveRouteOverlay;
    private WalkRouteOverlay mWalkRouteOverlay;
    private CycleRouteOverlay mCycleRouteOverlay;
    private MassTransitRouteOverlay mMassTransitRouteOverlay;
    /**
     * A place name handed in by setFromLocation or setToLocation and waiting to be shown.
     * initLocation consumes it once and then empties it.
     */
    private String locationName;
    private LatLng fromLocation;
    private LatLng toLocation;

    /**
     * Clears the destination because initLocation chooses a field by whether fromLocation is
     * non-null. The location passed here must therefore be non-null, or the name lands in the
     * destination field instead. The fields change only on the next onResume that does the
     * one-time reset.
     */
    public void setFromLocation(LatLng location, String name) {
        fromLocation = location;
        toLocation = null;
        locationName = name;
    }

    /**
     * The mirror of setFromLocation. With fromLocation cleared, initLocation puts the name into
     * the destination field.
     */
    public void setToLocation(LatLng location, String name) {
        fromLocation = null;
        toLocation = location;
        locationName = name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_route;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        paramLayout = (LinearLayout) findViewById(R.id.ll_param);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        detailLayout = (LinearLayout) findViewById(R.id.ll_detail);
        listLayout = (LinearLayout) findViewById(R.id.ll_detail_list);

        back = (ImageView) findViewById(R.id.iv_back);
        routeType = (RadioGroup) findViewById(R.id.rg_route_type);
        transitType = (RadioGroup) findViewById(R.id.rg_transit_type);
        from = (EditText) findViewById(R.id.et_from);
        to = (EditText) findViewById(R.id.et_to);
        exchange = (ImageView) findViewById(R.id.iv_switch);
        search = (TextView) findViewById(R.id.tv_search);
        empty = (TextView) findViewById(R.id.tv_empty);
        historyList = (ListView) findViewById(R.id.lv_history);
        // Inflated with no parent so it can be added to and removed from the history list as a
        // footer.
        clear = View.inflate(getActivity(), R.layout.view_history_clear, null);
        result = (ListView) findViewById(R.id.lv_result);

        detailBack = (ImageView) findViewById(R.id.iv_detail_back);
        vFrom = (TextView) findViewById(R.id.tv_from);
        vTo = (TextView) findViewById(R.id.tv_to);
        describe = (TextView) findViewById(R.id.tv_describe);
        detail = (TextView) findViewById(R.id.tv_detail);
        navigate = (TextView) findViewById(R.id.tv_navigate);
        detailList = (ListView) findViewById(R.id.lv_detail);

        // Setting click listeners on the panels makes them clickable, so touches on them are
        // handled by the panel. onClick has no branch for their ids, so these clicks do nothing
        // else.
        searchLayout.setOnClickListener(this);
        paramLayout.setOnClickListener(this);
        resultLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        listLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        from.setOnClickListener(this);
        to.setOnClickListener(this);
        routeType.setOnCheckedChangeListener(this);
        transitType.setOnCheckedChangeListener(this);
        exchange.setOnClickListener(this);
        search.setOnClickListener(this);
        empty.setOnClickListener(this);
        historyList.setOnItemClickListener(this);
        clear.setOnClickListener(this);
        detailBack.setOnClickListener(this);
        detail.setOnClickListener(this);
        navigate.setOnClickListener(this);

        // One search instance serves every query and sends every reply to this fragment until
        // onDestroyView destroys it.
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        mRoutePlanSearch.setOnGetRoutePlanResultListener(this);

    }// end activityCreate

    /**
     * Both endpoints must be set, or a short toast appears and nothing is sent. Results come back
     * asynchronously in the matching onGet…RouteResult callback. The city from getLocation is used
     * only by the transit option.
     */
    private void searchRoute() {
        String city = getLocation().getCity();
        if (fromLocation == null || toLocation == null) {
            Toast.makeText(getActivity(), "\u8bf7\u8f93\u5165\u5730\u70b9", Toast.LENGTH_SHORT).show();
            return;
        }
        PlanNode sNode = PlanNode.withLocation(fromLocation);
        PlanNode eNode = PlanNode.withLocation(toLocation);
        // The detail header labels are filled now, before the reply arrives, so they show the
        // names this search used.
        vFrom.setText(from.getText().toString());
        vTo.setText(to.getText().toString());
        switch (routeTypeId) {
            case R.id.rb_route_transit:
                TransitRoutePlanOption transitOption = new TransitRoutePlanOption();
                transitOption.city(city).from(sNode).to(eNode);
                mRoutePlanSearch.transitSearch(transitOption);
                // The navigate button is shown only for driving, because its handler builds
                // driving navigation nodes from the same two endpoints.
                navigate.setVisibility(View.GONE);
                break;
            case R.id.rb_route_drive:
                DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption();
                drivingOption.from(sNode).to(eNode);
                mRoutePlanSearch.drivingSearch(drivingOption);
                navigate.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_route_walk:
                WalkingRoutePlanOption walkingOption = new WalkingRoutePlanOption();
                walkingOption.from(sNode).to(eNode);
                mRoutePlanSearch.walkingSearch(walkingOption);
                navigate.setVisibility(View.GONE);
                break;
            case R.id.rb_route_cycle:
                BikingRoutePlanOption bikingOption = new BikingRoutePlanOption();
                bikingOption.from(sNode).to(eNode);
                mRoutePlanSearch.bikingSearch(bikingOption);
                navigate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reached from onGetTransitRouteResult when a transit search returns nothing. Changing the
     * transit-type radio reruns it: search.performClick leads to searchRoute, which still has the
     * transit mode set, transit comes back empty again, and this method runs with the new
     * transitTypeId. No city is set here, and an id matching none of the three buttons leaves the
     * intercity preference at the option's default.
     */
    private void searchMassRoute() {
        PlanNode sNode = PlanNode.withLocation(fromLocation);
        PlanNode eNode = PlanNode.withLocation(toLocation);
        MassTransitRoutePlanOption opt = new MassTransitRoutePlanOption();
        opt.from(sNode).to(eNode);
        if (transitTypeId == R.id.rb_transit_train) {
            opt.transtypeintercity(MassTransitRoutePlanOption.TransTypeIntercity.ETRANS_TRAIN_FIRST);
        } else if (transitTypeId == R.id.rb_transit_coach) {
            opt.transtypeintercity(MassTransitRoutePlanOption.TransTypeIntercity.ETRANS_COACH_FIRST);
        } else if (transitTypeId == R.id.rb_transit_flight) {
            opt.transtypeintercity(MassTransitRoutePlanOption.TransTypeIntercity.ETRANS_PLANE_FIRST);
        }
        mRoutePlanSearch.masstransitSearch(opt);
    }


    /**
     * Left empty because this class never starts an indoor search.
     */
    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult routeResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult routeResult) {
        // A null or empty transit reply starts the mass transit search. No history row is saved,
        // and the screen stays as it is until that second reply arrives.
        if (routeResult == null || routeResult.getRouteLines() == null || routeResult.getRouteLines().size() <= 0) {
            searchMassRoute();
            return;
        }
        setMassTransit(false);
        final TransitRouteLineAdapter adapter = new TransitRouteLineAdapter(getActivity(),
                routeResult.getRouteLines(), R.layout.item_transit_route_line);
        result.setAdapter(adapter);
        setStatus(Status.RESULT);
        // Tapping a line draws it and opens DETAIL. One history row is saved per successful
        // search, not per tapped line.
        result.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showTransitRouteOverlay(adapter.getDataList().get(position));
                setStatus(Status.DETAIL);
            }
        });
        createHistory();
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult routeResult) {
        // The route-type group comes back before the empty check, so even a failed search leaves
        // the mass-transit selector hidden. A failed search changes no status and shows no
        // message.
        setMassTransit(false);
        if (routeResult == null || routeResult.getRouteLines() == null || routeResult.getRouteLines().size() <= 0) {
            return;
        }
        // Driving, walking and cycling show only the first returned line and go straight to
        // DETAIL, skipping the RESULT list.
        showDriveRouteOverlay(routeResult.getRouteLines().get(0));
        setStatus(Status.DETAIL);
        createHistory();
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult routeResult) {
        setMassTransit(false);
        if (routeResult == null || routeResult.getRouteLines() == null || routeResult.getRouteLines().size() <= 0) {
            return;
        }
        showWalkRouteOverlay(routeResult.getRouteLines().get(0));
        setStatus(Status.DETAIL);
        createHistory();
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult routeResult) {
        setMassTransit(false);
        if (routeResult == null || routeResult.getRouteLines() == null || routeResult.getRouteLines().size() <= 0) {
            return;
        }
        showCycleRouteOverlay(routeResult.getRouteLines().get(0));
        setStatus(Status.DETAIL);
        createHistory();
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult routeResult) {
        // The transit-type group is shown before the empty check, so after an empty reply the user
        // can still pick another intercity preference. The result adapter is cleared so lines from
        // an earlier search don't remain visible.
        setMassTransit(true);
        if (routeResult == null || routeResult.getRouteLines() == null || routeResult.getRouteLines().size() <= 0) {
            result.setAdapter(null);
            return;
        }
        final MassTransitRouteLineAdapter adapter = new MassTransitRouteLineAdapter(getActivity(),
                routeResult.getRouteLines(), R.layout.item_mass_transit_route_line);
        result.setAdapter(adapter);
        setStatus(Status.RESULT);
        result.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMassTransitRouteOverlay(adapter.getDataList().get(position));
                setStatus(Status.DETAIL);
            }
        });
        createHistory();
    }

    /**
     * All five show methods follow the same order: clear the map, bind the overlay, make it the
     * marker click listener (replacing the previous one), set the line, draw, then zoom to fit.
     * createDescribe must run before the step adapter is set, because it sets the adapter to null
     * while it adds the header and footer.
     */
    private void showTransitRouteOverlay(TransitRouteLine line) {
        clearBaiduMap();
        if (mTransitRouteOverlay == null) {
            mTransitRouteOverlay = new TransitRouteOverlay();
        }
        mTransitRouteOverlay.setBaiduMap(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(mTransitRouteOverlay);
        mTransitRouteOverlay.setResult(line);
        mTransitRouteOverlay.addToMap();
        mTransitRouteOverlay.zoomToSpan();

        createDescribe(line);
        List<TransitRouteLine.TransitStep> steps = line.getAllStep();
        TransitStepAdapter adapter = new TransitStepAdapter(getActivity(), steps, R.layout.item_route_step);
        detailList.setAdapter(adapter);
    }

    private void showDriveRouteOverlay(DrivingRouteLine line) {
        clearBaiduMap();
        if (mDriveRouteOverlay == null) {
            mDriveRouteOverlay = new DriveRouteOverlay();
        }
        mDriveRouteOverlay.setBaiduMap(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(mDriveRouteOverlay);
        mDriveRouteOverlay.setResult(line);
        mDriveRouteOverlay.addToMap();
        mDriveRouteOverlay.zoomToSpan();

        createDescribe(line);
        List<DrivingRouteLine.DrivingStep> steps = line.getAllStep();
        DrivingStepAdapter adapter = new DrivingStepAdapter(getActivity(), steps, R.layout.item_route_step);
        detailList.setAdapter(adapter);
    }

    private void showWalkRouteOverlay(WalkingRouteLine line) {
        clearBaiduMap();
        if (mWalkRouteOverlay == null) {
            mWalkRouteOverlay = new WalkRouteOverlay();
        }
        mWalkRouteOverlay.setBaiduMap(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(mWalkRouteOverlay);
        mWalkRouteOverlay.setResult(line);
        mWalkRouteOverlay.addToMap();
        mWalkRouteOverlay.zoomToSpan();

        createDescribe(line);
        List<WalkingRouteLine.WalkingStep> steps = line.getAllStep();
        WalkingStepAdapter adapter = new WalkingStepAdapter(getActivity(), steps, R.layout.item_route_step);
        detailList.setAdapter(adapter);
    }

    private void showCycleRouteOverlay(BikingRouteLine line) {
        clearBaiduMap();
        if (mCycleRouteOverlay == null) {
            mCycleRouteOverlay = new CycleRouteOverlay();
        }
        mCycleRouteOverlay.setBaiduMap(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(mCycleRouteOverlay);
        mCycleRouteOverlay.setResult(line);
        mCycleRouteOverlay.addToMap();
        mCycleRouteOverlay.zoomToSpan();

        createDescribe(line);
        List<BikingRouteLine.BikingStep> steps = line.getAllStep();
        BikingStepAdapter adapter = new BikingStepAdapter(getActivity(), steps, R.layout.item_route_step);
        detailList.setAdapter(adapter);
    }

    /**
     * getNewSteps returns a list of step lists. Each inner list becomes one entry of an adapter
     * that starts empty and is filled with addData.
     */
    private void showMassTransitRouteOverlay(MassTransitRouteLine line) {
        clearBaiduMap();
        if (mMassTransitRouteOverlay == null) {
            mMassTransitRouteOverlay = new MassTransitRouteOverlay();
        }
        mMassTransitRouteOverlay.setBaiduMap(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(mMassTransitRouteOverlay);
        mMassTransitRouteOverlay.setResult(line);
        mMassTransitRouteOverlay.addToMap();
        mMassTransitRouteOverlay.zoomToSpan();

        createDescribe(line);
        MassTransitStepAdapter adapter = new MassTransitStepAdapter(getActivity(),
                new ArrayList<List<MassTransitRouteLine.TransitStep>>(), R.layout.item_route_step);
        for (List<MassTransitRouteLine.TransitStep> steps : line.getNewSteps()) {
            adapter.addData(steps);
        }
        detailList.setAdapter(adapter);
    }

    /**
     * Read by the back button's handler. Only setStatus writes it.
     */
    private Status status = Status.SEARCH;

    /**
     * Every case sets all six panels and both the search and detail buttons, so no visibility is
     * left over from an earlier state. The visibility of the search button doubles as a flag:
     * onCheckedChanged reads GONE as meaning results are on screen, so it reruns the search at
     * once.
     */
    private void setStatus(Status status) {
        switch (status) {
            case SEARCH:
                searchLayout.setVisibility(View.VISIBLE);
                paramLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                this.status = Status.SEARCH;
                search.setVisibility(View.VISIBLE);
                detail.setVisibility(View.GONE);
                break;
            case RESULT:
                searchLayout.setVisibility(View.VISIBLE);
                paramLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                this.status = Status.RESULT;
                search.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
                break;
            case DETAIL:
                searchLayout.setVisibility(View.VISIBLE);
                paramLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                detailLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                this.status = Status.DETAIL;
                search.setVisibility(View.GONE);
                detail.setVisibility(View.VISIBLE);
                break;
            case DETAIL_LIST:
                searchLayout.setVisibility(View.GONE);
                paramLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                detailLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.VISIBLE);
                this.status = Status.DETAIL_LIST;
                search.setVisibility(View.GONE);
                detail.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Back moves one state up the Status order. In SEARCH it goes to hideTag instead.
        if (v.getId() == back.getId()) {
            switch (status) {
                case SEARCH:
                    hideTag();
                    break;
                case RESULT:
                    setMassTransit(false);
                    setStatus(Status.SEARCH);
                    break;
                case DETAIL:
                    // Only transit, including its mass transit fallback, fills the result list, so
                    // the other modes return straight to SEARCH.
                    if (routeTypeId == R.id.rb_route_transit) {
                        setStatus(Status.RESULT);
                    } else {
                        setStatus(Status.SEARCH);
                    }
                    break;
                case DETAIL_LIST:
                    setStatus(Status.DETAIL);
                    break;
            }
        } else if (v.getId() == from.getId()) {
            // The name and location of the chosen POI are stored exactly as the dialog returns
            // them. The field text and its coordinate always change together.
            SearchDialog dialog = new SearchDialog();
            dialog.setListener(new SearchDialog.OnPoiInfoListener() {

                @Override
                public void onPoiInfoClick(PoiInfo info) {
                    from.setText(info.name);
                    fromLocation = info.location;
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), Constant.DL_TAG_SEARCH);
        } else if (v.getId() == to.getId()) {
            SearchDialog dialog = new SearchDialog();
            dialog.setListener(new SearchDialog.OnPoiInfoListener() {

                @Override
                public void onPoiInfoClick(PoiInfo info) {
                    to.setText(info.name);
                    toLocation = info.location;
                }
            });
            dialog.show(getActivity().getSupportFragmentManager(), Constant.DL_TAG_SEARCH);
        } else if (v.getId() == exchange.getId()) {
            String text = from.getText().toString();
            from.setText(to.getText().toString());
            to.setText(text);
            LatLng location = fromLocation;
            fromLocation = toLocation;
            toLocation = location;
        } else if (v.getId() == search.getId()) {
            searchRoute();
        } else if (v.getId() == empty.getId()) {
            // Clears both names and both coordinates, so searchRoute will refuse to run until new
            // endpoints are picked.
            from.setText("");
            to.setText("");
            fromLocation = null;
            toLocation = null;
        } else if (v.getId() == detailBack.getId()) {
            setStatus(Status.DETAIL);
        } else if (v.getId() == detail.getId()) {
            setStatus(Status.DETAIL_LIST);
        } else if (v.getId() == navigate.getId()) {
            // BNRoutePlanNode takes longitude before latitude, and the points are given in BD09LL
            // coordinates. The button is visible only after searchRoute has run in driving mode.
            BNRoutePlanNode sNode = new BNRoutePlanNode(fromLocation.longitude, fromLocation.latitude, from.getText()
                    .toString(), null, BNRoutePlanNode.CoordinateType.BD09LL);
            BNRoutePlanNode eNode = new BNRoutePlanNode(toLocation.longitude, toLocation.latitude, to.getText()
                    .toString(), null, BNRoutePlanNode.CoordinateType.BD09LL);
            NavigateUtils.getInstance(getActivity()).navigate(sNode, eNode);
        } else if (v.getId() == clear.getId()) {
            clearHistory();
        }
    }

    /**
     * In SEARCH state the choice is only stored. In any other state the search button is hidden,
     * so performClick goes through onClick to searchRoute and reruns the query with the new mode
     * or preference.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == routeType.getId()) {
            routeTypeId = checkedId;
            if (search.getVisibility() == View.GONE) {
                search.performClick();
            }
        } else if (group.getId() == transitType.getId()) {
            transitTypeId = checkedId;
            if (search.getVisibility() == View.GONE) {
                search.performClick();
            }
        }
    }

    /**
     * Restores both endpoints from the stored row and searches at once. LatLng takes latitude
     * first, while the stored row keeps latitude and longitude as separate fields.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RouteHistory bean = (RouteHistory) historyList.getAdapter().getItem(position);
        from.setText(bean.getFromName());
        fromLocation = new LatLng(bean.getFromLatitude(), bean.getFromLongitude());
        to.setText(bean.getToName());
        toLocation = new LatLng(bean.getToLatitude(), bean.getToLongitude());
        search.performClick();
    }

    /**
     * The one-time reset, which applies any location passed in through setFromLocation or
     * setToLocation, runs only while initCall is set. History reloads on every resume so newly
     * saved searches appear.
     */
    @Override
    public void onResume() {
        if (initCall) {
            setStatus(Status.SEARCH);
            setMassTransit(false);
            initLocation();
            initCall = false;
        }
        loadHistory();
        super.onResume();
    }

    private StepView header, footer;

    /**
     * The summary reads as distance followed by duration in parentheses, each formatted by its
     * utility class. The old header and footer are removed before new ones are built, so repeated
     * detail views don't stack them. The adapter is detached before they are added; the caller
     * then sets the step adapter.
     */
    private void createDescribe(RouteLine<?> line) {
        describe.setText(DistanceUtils.getDistanceString(line.getDistance()) + "("
                + DurationUtils.getDurationString(line.getDuration()) + ")");

        detailList.removeHeaderView(header);
        detailList.removeFooterView(footer);
        header = new StepView(getActivity());
        header.setContent("\u8d77\u70b9(" + from.getText().toString() + ")", R.drawable.icon_start, Gravity.CENTER_HORIZONTAL
                | Gravity.TOP);
        footer = new StepView(getActivity());
        footer.setContent("\u7ec8\u70b9(" + to.getText().toString() + ")", R.drawable.icon_end, Gravity.CENTER_HORIZONTAL
                | Gravity.BOTTOM);
        detailList.setAdapter(null);
        detailList.addHeaderView(header);
        detailList.addFooterView(footer);
    }

    /**
     * Puts the pending name into the field whose coordinate was set and clears the other side's
     * text and coordinate. Emptying locationName afterwards keeps a later call from applying it
     * again.
     */
    private void initLocation() {
        if (StringUtils.isEmpty(locationName))
            return;

        if (fromLocation != null) {
            from.setText(locationName);
            to.setText("");
            toLocation = null;
        } else {
            to.setText(locationName);
            from.setText("");
            fromLocation = null;
        }
        locationName = "";
    }

    /**
     * The footer is removed before it is added, so repeated resumes never attach it twice. If
     * queryForAll throws, control leaves before the list is touched, so the old adapter stays in
     * place.
     */
    private void loadHistory() {
        try {
            RouteHistoryDao dao = new RouteHistoryDao(getActivity());
            RouteHistoryAdapter adapter = new RouteHistoryAdapter(getActivity(), dao.queryForAll(), 0);
            // The footer goes in while no adapter is set; older Android versions reject
            // addFooterView after setAdapter.
            historyList.setAdapter(null);
            if (adapter.getCount() > 0) {
                historyList.removeFooterView(clear);
                historyList.addFooterView(clear);
            }
            historyList.setAdapter(adapter);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the names and coordinates on screen when the reply arrives. Each successful search
     * adds a new row, and the visible list picks it up only on the next loadHistory, which runs in
     * onResume.
     */
    private void createHistory() {
        try {
            RouteHistoryDao dao = new RouteHistoryDao(getActivity());
            RouteHistory history = new RouteHistory();
            history.setFromName(from.getText().toString());
            history.setFromLatitude(fromLocation.latitude);
            history.setFromLongitude(fromLocation.longitude);
            history.setToName(to.getText().toString());
            history.setToLatitude(toLocation.latitude);
            history.setToLongitude(toLocation.longitude);
            dao.create(history);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row, then detaches the adapter and the footer. If the clear fails, the message
     * is printed and the list is left as it was.
     */
    private void clearHistory() {
        try {
            RouteHistoryDao dao = new RouteHistoryDao(getActivity());
            dao.clear();
            historyList.setAdapter(null);
            historyList.removeFooterView(clear);
        } catch (SQLException e) {
            System.out.print("SQL:" + e.getMessage());
        }
    }

    /**
     * Only one of the two radio groups is visible at any time: the transit-type group while mass
     * transit results are involved, the route-type group otherwise.
     */
    private void setMassTransit(boolean isMass) {
        if (isMass) {
            routeType.setVisibility(View.GONE);
            transitType.setVisibility(View.VISIBLE);
        } else {
            routeType.setVisibility(View.VISIBLE);
            transitType.setVisibility(View.GONE);
        }
    }

    /**
     * Null until onActivityCreated and destroyed in onDestroyView. A new instance is created if
     * the view is built again.
     */
    RoutePlanSearch mRoutePlanSearch = null;

    @Override
    public void onDestroyView() {
        mRoutePlanSearch.destroy();
        super.onDestroyView();
    }
}
