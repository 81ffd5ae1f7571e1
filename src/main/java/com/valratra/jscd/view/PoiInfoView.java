/*
 * Shows one place's name and address with actions for navigating, searching nearby, planning a
 * route, toggling a favorite and sending feedback. Each public set method takes one source type
 * (map POI, POI detail, saved favorite, facility, bike site, scenic spot) and turns it into the
 * FavoritePoiInfo held in mFavoritePoiInfo. It then refreshes the texts and the favorite icon.
 * Taps go to one listener that acts only after setMainActivity has been called, and every action
 * reads mFavoritePoiInfo, so a set method must have run first. Favorite state is kept in the Baidu
 * map FavoriteManager and matched by exact address.
 */
package com.valratra.jscd.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.fragment.CrowdFragment;
import com.valratra.jscd.fragment.PoiFragment;
import com.valratra.jscd.fragment.RouteFragment;
import com.valratra.jscd.utils.NavigateUtils;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;
import renvizo.moa.sdk.bean.jscd.BikeSiteSdkBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;

public class PoiInfoView extends LinearLayout {
    private TextView name;
    private ImageView navigate;
    private TextView address;
    private TextView nearby;
    private ImageView route;
    private TextView favorite;
    private TextView feedback;
    /**
     * The place currently shown; every set method replaces it and every click action reads its
     * name, address or point.
     */
    private FavoritePoiInfo mFavoritePoiInfo;
    /**
     * Start point for navigation; when still null at a navigate tap it is filled from the activity
     * and then kept for later taps until setCurrentLocation replaces it.
     */
    private BDLocation currentLocation;
    private MainActivity mActivity;

    public PoiInfoView(Context context) {
        this(context, null);
    }

    public PoiInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initView must precede initEvent, since initEvent registers listeners on the views
        // initView looks up.
        initView();
        initEvent();
    }

    public void setMainActivity(MainActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCurrentLocation(BDLocation currentLocation) {
        this.currentLocation = currentLocation;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_poi_info, this, true);
        name = (TextView) findViewById(R.id.tv_name);
        navigate = (ImageView) findViewById(R.id.iv_navigate);
        address = (TextView) findViewById(R.id.tv_address);
        nearby = (TextView) findViewById(R.id.tv_nearby);
        route = (ImageView) findViewById(R.id.iv_route);
        favorite = (TextView) findViewById(R.id.tv_favorite);
        feedback = (TextView) findViewById(R.id.tv_feedback);
    }

    private void initEvent() {
        navigate.setOnClickListener(viewClick);
        nearby.setOnClickListener(viewClick);
        route.setOnClickListener(viewClick);
        favorite.setOnClickListener(viewClick);
        feedback.setOnClickListener(viewClick);
    }

    /**
     * Keeps the given favorite object itself as the shown place; null is ignored and the previous
     * place stays on screen.
     */
    public void setFavoritePoiInfo(FavoritePoiInfo info) {
        if (info != null) {
            mFavoritePoiInfo = info;
            setViewInfo();
        }
    }

    public void setPoiInfo(PoiInfo info) {
        if (info != null) {
            // A fresh FavoritePoiInfo is built on each call, and uid, name, address and point are
            // copied into it field by field.
            mFavoritePoiInfo = new FavoritePoiInfo();
            mFavoritePoiInfo.uid(info.uid);
            mFavoritePoiInfo.poiName(info.name);
            mFavoritePoiInfo.addr(info.address);
            mFavoritePoiInfo.pt(info.location);
            setViewInfo();
        }
    }

    public void setPoiDetail(PoiDetailResult detail) {
        if (detail != null) {
            mFavoritePoiInfo = new FavoritePoiInfo();
            mFavoritePoiInfo.uid(detail.getUid());
            mFavoritePoiInfo.poiName(detail.getName());
            mFavoritePoiInfo.addr(detail.getAddress());
            mFavoritePoiInfo.pt(detail.getLocation());
            setViewInfo();
        }
    }

    public void setFacility(FacilitySdkBean facility) {
        if (facility != null) {
            mFavoritePoiInfo = new FavoritePoiInfo();
            mFavoritePoiInfo.uid(facility.getGid());
            mFavoritePoiInfo.poiName(facility.getName());
            mFavoritePoiInfo.addr(facility.getAddr());
            // LatLng takes latitude first, so the facility's y is used as latitude and x as
            // longitude; for x = 119.2 and y = 34.6 the point is (34.6, 119.2).
            LatLng point = new LatLng(facility.getY(), facility.getX());
            mFavoritePoiInfo.pt(point);
            setViewInfo();
        }
    }

    public void setBikeSite(BikeSiteSdkBean bikeSite) {
        if (bikeSite != null) {
            mFavoritePoiInfo = new FavoritePoiInfo();
            mFavoritePoiInfo.uid(bikeSite.getId());
            // The shown name gets the 站 suffix and the address is built as name(company), so a
            // site named A run by B shows A站 with address A(B); that built address is also the key
            // for favorite lookups.
            mFavoritePoiInfo.poiName(bikeSite.getName() + "站");
            mFavoritePoiInfo.addr(bikeSite.getName() + "(" + bikeSite.getCompany() + ")");
            LatLng point = new LatLng(bikeSite.getY(), bikeSite.getX());
            mFavoritePoiInfo.pt(point);
            setViewInfo();
        }
    }

    public void setBeautySpot(BeautySpotSdkBean beautySpot) {
        if (beautySpot != null) {
            mFavoritePoiInfo = new FavoritePoiInfo();
            mFavoritePoiInfo.uid(beautySpot.getScenicsId());
            mFavoritePoiInfo.poiName(beautySpot.getScenicsname());
            mFavoritePoiInfo.addr(beautySpot.getAddress());
            LatLng point = new LatLng(beautySpot.getLatitude(), beautySpot.getLongitude());
            mFavoritePoiInfo.pt(point);
            setViewInfo();
        }
    }

    /**
     * Returns the first stored favorite whose address equals addr exactly. It returns null when
     * StringUtils.isEmpty treats addr as empty, nothing is stored, or nothing matches. Because the
     * key is the address, two places sharing an address share favorite state.
     */
    private FavoritePoiInfo getFavoritePoiInfo(String addr) {
        FavoritePoiInfo info = null;
        if (!StringUtils.isEmpty(addr)) {
            List<FavoritePoiInfo> infos = FavoriteManager.getInstance().getAllFavPois();
            if (infos != null) {
                for (FavoritePoiInfo tempinfo : infos) {
                    if (addr.equals(tempinfo.getAddr())) {
                        info = tempinfo;
                        break;
                    }
                }
            }
        }
        return info;
    }

    private void setViewInfo() {
        // Called only after a set method has assigned mFavoritePoiInfo, so it is never null here.
        name.setText(mFavoritePoiInfo.getPoiName());
        address.setText(mFavoritePoiInfo.getAddr());
        refreshFavorite();
    }

    private void refreshFavorite() {
        FavoritePoiInfo info = getFavoritePoiInfo(mFavoritePoiInfo.getAddr());
        // Starts from the plain icon and swaps to the checked one only when a stored favorite
        // matches the address.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_favorite);
        if (info != null) {
            drawable = getResources().getDrawable(R.drawable.icon_favorite_checked);
        }
        // 设置左图标
        favorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private OnClickListener viewClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Until setMainActivity is called, every tap on this view is ignored.
            if (mActivity != null) {
                if (v.getId() == navigate.getId()) {
                    if(currentLocation==null){
                        currentLocation = mActivity.getLocation();
                    }                    
                    // Route nodes take longitude before latitude, both in BD09LL; the end node is
                    // named from the displayed name text.
                    BNRoutePlanNode sNode = new BNRoutePlanNode(currentLocation.getLongitude(), currentLocation.getLatitude(), "当前位置", null,
                            BNRoutePlanNode.CoordinateType.BD09LL);
                    BNRoutePlanNode eNode = new BNRoutePlanNode(mFavoritePoiInfo.getPt().longitude, mFavoritePoiInfo.getPt().latitude, name.getText()
                            .toString(), null, BNRoutePlanNode.CoordinateType.BD09LL);
                    NavigateUtils.getInstance(mActivity).navigate(sNode, eNode);
                } else if (v.getId() == nearby.getId()) {
                    // The fragment is given the place's point and name before showTag switches to
                    // it.
                    PoiFragment fragment = (PoiFragment) mActivity.getFragment(Constant.FM_TAG_POI);
                    fragment.setInitCall(true);
                    fragment.setBasicLocation(mFavoritePoiInfo.getPt(), mFavoritePoiInfo.getPoiName());
                    mActivity.showTag(Constant.FM_TAG_POI);
                } else if (v.getId() == route.getId()) {
                    // The route fragment gets the place as its destination before it is shown.
                    RouteFragment fragment = (RouteFragment) mActivity.getFragment(Constant.FM_TAG_ROUTE);
                    fragment.setInitCall(true);
                    fragment.setToLocation(mFavoritePoiInfo.getPt(), name.getText().toString());
                    mActivity.showTag(Constant.FM_TAG_ROUTE);
                } else if (v.getId() == favorite.getId()) {
                    // The toggle uses the same address lookup as the icon: a found favorite is
                    // deleted, else the held info is added.
                    FavoritePoiInfo info = getFavoritePoiInfo(mFavoritePoiInfo.getAddr());
                    if (info != null) {
                        // Deletes by the ID of the stored favorite that matched the address, not
                        // by the held info.
                        FavoriteManager.getInstance().deleteFavPoi(info.getID());
                    } else {
                        FavoriteManager.getInstance().add(mFavoritePoiInfo);
                    }
                    // Rereads the store so the icon reflects the add or delete just made.
                    refreshFavorite();
                } else if (v.getId() == feedback.getId()) {
                    CrowdFragment fragment = (CrowdFragment) mActivity.getFragment(Constant.FM_TAG_CROWD);
                    // The feedback bean takes name and address from the displayed text, and the
                    // point with longitude as x and latitude as y, the same mapping setFacility
                    // reads.
                    CrowdsourceSdkBean bean = new CrowdsourceSdkBean();
                    bean.setName(name.getText().toString());
                    bean.setAddress(address.getText().toString());
                    bean.setX(mFavoritePoiInfo.getPt().longitude);
                    bean.setY(mFavoritePoiInfo.getPt().latitude);
                    fragment.setCrowdBean(bean);
                    mActivity.showTag(Constant.FM_TAG_CROWD);
                }
            }
        }
    };
}
