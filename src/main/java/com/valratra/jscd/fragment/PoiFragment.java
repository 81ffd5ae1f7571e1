/*
 * Runs keyword searches for places on the shared Baidu map, either within 1000 of a preset base
 * point or across the located city, and moves one layout through the four states of Status: search
 * form, result list, place detail and bus or subway line. Keywords come from the text box, a
 * tapped history row, a speech result or searchContent, and each route ends in search(), which
 * saves the keywords to history before any request goes out. Results arrive asynchronously in the
 * listener callbacks, which draw an overlay, route its marker taps back to searchDetail and then
 * call setStatus. The back control on the result bar walks those states back one step at a time.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.valratra.jscd.Constant;
import com.valratra.jscd.activity.MainActivity;
import com.valratra.jscd.adapter.PoiHistoryAdapter;
import com.valratra.jscd.adapter.PoiInfoAdapter;
import com.valratra.jscd.db.dao.PoiHistoryDao;
import com.valratra.jscd.db.model.PoiHistory;
import com.valratra.jscd.dialog.SpeechDialog;
import com.valratra.jscd.overlay.BusLineOverlay;
import com.valratra.jscd.overlay.PoiOverlay;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.jscd.view.PoiInfoView;
import com.valratra.lygjt.R;

import java.sql.SQLException;

/**
 * Poi标签
 */
public class PoiFragment extends BaseFragment implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener, View.OnClickListener,
        SpeechDialog.OnSpeechListener {

    /** 状态 */
    private Status status = Status.SEARCH;

    // 查询界面
    private LinearLayout searchLayout;
    private ListView history;
    /**
     * Inflated on its own rather than found in the layout, so it is a footer that loadHistory adds
     * to the history list and clearHistory removes from it.
     */
    private View clear;
    private PoiHistoryAdapter historyAdapter;
    private ImageView back;
    private EditText keywords;
    private ImageView voice;
    private TextView search;

    // 搜索结果界面
    private LinearLayout resultLayout;
    private LinearLayout listLayout;
    private ImageView resultBack;
    private TextView resultKeywords;
    private ImageView resultClose;

    // 搜索结果列表
    private TextView title;
    private ListView result;
    /**
     * Rebuilt on every non-empty POI result; row taps look up their PoiInfo through it, so it must
     * match the adapter currently set on result.
     */
    private PoiInfoAdapter resultAdapter;

    // Poi搜索模块
    private PoiSearch mPoiSearch;
    /**
     * Created on the first POI result and reused for later ones; the bus line overlay below
     * follows the same pattern.
     */
    private PoiOverlay mPoiOverlay;

    // 搜索结果详情
    private PoiInfoView detail;

    // 公交搜索模块
    private BusLineSearch mBusLineSearch;
    private BusLineOverlay mBusLineOverlay;

    // 附近搜索的基点及提示
    private LatLng mBasicLocation;
    /**
     * HTML hint built by setBasicLocation; an empty string makes onResume fall back to the default
     * hint resource.
     */
    private String mHintString;

    /** 搜索内容 */
    private String searchContent;
    /** 是否开启语音 */
    private boolean openVoice = false;

    /**
     * 状态
     */
    public enum Status {
        /** 查询 */
        SEARCH,
        /** 查询结果 */
        RESULT,
        /** 详情 */
        DETAIL,
        /** 公交 */
        LINE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_poi;
    }

    /**
     * 设置初始化时搜索附近基点
     * 
     * @param basic 基点
     * @param description 基点描述
     */
    public void setBasicLocation(LatLng basic, String description) {
        // Passing null sends later searches back to the city-wide path in search(); the hint
        // itself is only applied at the next onResume.
        this.mBasicLocation = basic;
        if (!StringUtils.isEmpty(description)) {
            mHintString = "在<font color='red'>" + description + "</font>附近搜索";
        } else {
            mHintString = "";
        }
    }

    /**
     * 设置是否开启语音
     * 
     * @param open true 开启 false 关闭
     */
    public void setOpenVoice(boolean open) {
        // Read on the first onResume after initCall is set, then reset to false there, so it opens
        // the speech dialog at most once per set.
        this.openVoice = open;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 初始化页面UI
        super.onActivityCreated(savedInstanceState);
        // Views and both search clients exist only after this call; onResume and every callback
        // use them, so they depend on it having run first.
        initUIObject();
    }

    /**
     * 初始化各控件
     */
    private void initUIObject() {
        // 搜索
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        resultLayout = (LinearLayout) findViewById(R.id.ll_result);
        listLayout = (LinearLayout) findViewById(R.id.ll_result_list);
        detail = (PoiInfoView) findViewById(R.id.pv_result_detail);
        back = (ImageView) findViewById(R.id.iv_back);
        keywords = (EditText) findViewById(R.id.et_keywords);
        voice = (ImageView) findViewById(R.id.iv_voice);
        search = (TextView) findViewById(R.id.tv_search);
        history = (ListView) findViewById(R.id.lv_history);

        // 清空历史
        clear = View.inflate(getActivity(), R.layout.view_history_clear, null);

        // 搜索结果
        resultBack = (ImageView) findViewById(R.id.iv_result_back);
        resultKeywords = (TextView) findViewById(R.id.tv_result_keywords);
        resultClose = (ImageView) findViewById(R.id.iv_result_close);
        title = (TextView) findViewById(R.id.tv_title);
        result = (ListView) findViewById(R.id.lv_result);

        // The detail view gets the location once here, when the views are set up.
        detail.setMainActivity((MainActivity) getActivity());
        detail.setCurrentLocation(getLocation());

        // 监听事件
        back.setOnClickListener(this);
        voice.setOnClickListener(this);
        search.setOnClickListener(this);
        clear.setOnClickListener(this);
        resultBack.setOnClickListener(this);
        resultKeywords.setOnClickListener(this);
        resultClose.setOnClickListener(this);
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A history tap puts its keywords back in the box and fires the search button, so
                // it follows the same path as a typed search, including another createHistory call
                // for those keywords.
                PoiHistory info = (PoiHistory) historyAdapter.getItem(position);
                keywords.setText(info.getKeywords());
                search.performClick();
            }
        });

        // POI搜索
        mPoiSearch = PoiSearch.newInstance();
        // Both clients report to this fragment and are released in onDestroyView.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // 公交
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(this);
    }

    /**
     * 执行搜索
     */
    private void search() {
        // 查询关键字为空
        if (StringUtils.isEmpty(keywords.getText().toString())) {
            // Empty input only shows a prompt; no history row is saved and no request is sent.
            Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
        } else {
            resultKeywords.setText(keywords.getText().toString());
            // History is written before the request, so keywords are stored even when the city
            // branch below sends nothing or the search finds no match.
            createHistory();

            if (mBasicLocation != null) {
                PoiNearbySearchOption option = new PoiNearbySearchOption();
                // Nearby mode is used whenever a base point is set, with a radius of 1000 (metres
                // in the Baidu search API).
                option.location(mBasicLocation).keyword(keywords.getText().toString()).radius(1000);
                mPoiSearch.searchNearby(option);
            } else {
                PoiCitySearchOption option = new PoiCitySearchOption();
                // 关键字和定位城市都需要设置
                if (getLocation() != null && getLocation().getLocType() == Constant.BAIDU_MAP_GPS_SERVICE_ERROR) {
                    // With a GPS service error only this prompt appears; with no location or no
                    // city, neither branch runs, so nothing is sent and no message is shown.
                    Toast.makeText(getActivity(), "请开启定位权限", Toast.LENGTH_SHORT).show();
                } else if (getLocation() != null && getLocation().getCity() != null) {
                    option.city(getLocation().getCity()).keyword(keywords.getText().toString());
                    mPoiSearch.searchInCity(option);
                }
            }
        }
    }

    /**
     * 显示详情
     * 
     * @param uid 标识
     * @param type 类型
     */
    private void searchDetail(String uid, PoiInfo.POITYPE type) {
        // 地铁公交
        if (type == PoiInfo.POITYPE.BUS_LINE || type == PoiInfo.POITYPE.SUBWAY_LINE) {
            // Bus and subway lines need a line search scoped to the current city. The result
            // arrives in onGetBusLineResult. Other types go to onGetPoiDetailResult.
            // Without a location fix the city is the app's own, as for the fallback map position.
            String city = getLocation() == null || getLocation().getCity() == null ? Constant.DISTRICT_LIANYUNGANG
                    : getLocation().getCity();
            mBusLineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(uid));
        } else {
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(uid));
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A missing or empty list only shows the not-found toast, leaving status, list and map as
        // they were.
        if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() != 0) {
            // 显示列表
            resultAdapter = new PoiInfoAdapter(getActivity(), poiResult.getAllPoi(), R.layout.item_poi_info);
            // 指定基准坐标
            if (mBasicLocation != null) {
                resultAdapter.setLocation(mBasicLocation);
            } else {
                // Without a base point, list distances are measured from the current location fix.
                resultAdapter.setLocation(new LatLng(getLocation().getLatitude(), getLocation().getLongitude()));
            }
            result.setAdapter(resultAdapter);

            // 点击列表查看详情
            result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PoiInfo info = (PoiInfo) resultAdapter.getItem(position);
                    // Row taps use the same lookup as marker taps, so a bus or subway line row
                    // leads to LINE and any other type to DETAIL.
                    searchDetail(info.uid, info.type);
                }
            });

            // 显示数据个数
            title.setText("共找到 “" + keywords.getText().toString() + "” 相关" + resultAdapter.getCount() + "个结果");

            // 显示地图
            if (mPoiOverlay == null) {
                mPoiOverlay = new PoiOverlay();
            }
            // The map is cleared before drawing, and the next line points the map's marker-click
            // listener at this overlay, replacing whatever overlay set it last.
            clearBaiduMap();
            mPoiOverlay.setBaiduMap(mBaiduMap);
            this.mBaiduMap.setOnMarkerClickListener(mPoiOverlay);
            mPoiOverlay.setResult(poiResult);
            mPoiOverlay.addToMap();
            mPoiOverlay.zoomToSpan();

            // 兴趣点点击
            mPoiOverlay.setListener(new PoiOverlay.OnPoiListener() {
                @Override
                public boolean onClick(String uid, PoiInfo.POITYPE type) {
                    searchDetail(uid, type);
                    return true;
                }
            });

            // Switched only after the list and the overlay are both ready.
            setStatus(Status.RESULT);
        } else {
            Toast.makeText(getActivity(), "没有找到 “" + keywords.getText().toString() + "” 相关结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only a found detail switches to DETAIL. Otherwise the current view stays.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            detail.setPoiDetail(result);
            showTag();
            setStatus(Status.DETAIL);
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
        // 不处理室内搜索结果
    }

    @Override
    public void onGetBusLineResult(BusLineResult result) {
        if (result != null) {
            // 显示公交地图
            if (mBusLineOverlay == null) {
                // Same lazy create-and-reuse as the POI overlay, with the map cleared and the
                // marker listener taken over the same way.
                mBusLineOverlay = new BusLineOverlay();
            }
            clearBaiduMap();

            mBusLineOverlay.setBaiduMap(mBaiduMap);
            this.mBaiduMap.setOnMarkerClickListener(mBusLineOverlay);
            mBusLineOverlay.setResult(result);
            mBusLineOverlay.addToMap();
            mBusLineOverlay.zoomToSpan();

            // 站点点击
            mBusLineOverlay.setListener(new BusLineOverlay.OnBusLineListener() {
                @Override
                public boolean onClick(String uid) {
                    // Station taps are sent as BUS_STATION, which searchDetail routes to the POI
                    // detail search, so a station opens DETAIL from LINE.
                    searchDetail(uid, PoiInfo.POITYPE.BUS_STATION);
                    return true;
                }
            });

            setStatus(Status.LINE);
        }
    }

    /**
     * 设置状态
     * 
     * @param status 状态
     */
    private void setStatus(Status status) {
        // searchLayout and resultLayout swap; inside resultLayout, listLayout and detail decide
        // RESULT versus DETAIL, and LINE hides both. SEARCH leaves listLayout and detail as they
        // were, since every other state sets them again.
        switch (status) {
            case SEARCH:
                this.searchLayout.setVisibility(View.VISIBLE);
                this.resultLayout.setVisibility(View.GONE);
                // status changes only here, and the result-bar back button reads it to choose the
                // previous state.
                this.status = Status.SEARCH;
                break;
            case RESULT:
                this.searchLayout.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.VISIBLE);
                this.detail.setVisibility(View.GONE);
                this.status = Status.RESULT;
                break;
            case DETAIL:
                this.searchLayout.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.GONE);
                this.detail.setVisibility(View.VISIBLE);
                this.status = Status.DETAIL;
                break;
            case LINE:
                this.searchLayout.setVisibility(View.GONE);
                this.resultLayout.setVisibility(View.VISIBLE);
                this.listLayout.setVisibility(View.GONE);
                this.detail.setVisibility(View.GONE);
                this.status = Status.LINE;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, including the separately inflated clear footer.
        if (v.getId() == back.getId()) {
            hideTag();
        } else if (v.getId() == voice.getId()) {
            SpeechDialog dialog = new SpeechDialog();
            dialog.setListener(this);
            dialog.show(getFragmentManager(), Constant.DL_TAG_SPEECH);
        } else if (v.getId() == search.getId()) {
            search();
        } else if (v.getId() == clear.getId()) {
            clearHistory();
        } else if (v.getId() == resultBack.getId()) {
            // One step back per tap: list, then a line, then a station gives DETAIL, and back from
            // there returns to RESULT rather than LINE.
            switch (status) {
                case SEARCH:
                    hideTag();
                    break;
                case RESULT:
                    setStatus(Status.SEARCH);
                    break;
                case DETAIL:
                case LINE:
                    setStatus(Status.RESULT);
                    break;
                default:
                    break;
            }
        } else if (v.getId() == resultKeywords.getId()) {
            // Tapping the keyword label returns to the form without clearing the keywords.
            setStatus(Status.SEARCH);
        } else if (v.getId() == resultClose.getId()) {
            hideTag();
        }
    }

    @Override
    public void onSpeechResult(String result) {
        this.keywords.setText(result);
        // Speech text goes through the search button's click handler, exactly as a typed search
        // would.
        this.search.performClick();
    }

    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    @Override
    public void onResume() {
        // 第一次进入初始化
        if (this.initCall) {
            // 指定了搜索关键字
            if (searchContent != null) {
                this.keywords.setText(this.searchContent);
                this.search();
                // Cleared after use so later resumes do not repeat the search.
                this.searchContent = null;
            } else {
                setStatus(Status.SEARCH);
            }

            // 初始化完成
            this.initCall = false;

            if (this.openVoice) {
                // Opens the speech dialog through the voice button's click handler, then resets
                // the flag so it fires only once.
                this.voice.performClick();
                this.openVoice = false;
            }
        }

        if (!StringUtils.isEmpty(mHintString)) {
            // With a base-point hint the box is emptied on every resume so the hint shows; this
            // also clears keywords set from searchContent just above, after their request has
            // already gone out.
            keywords.setText("");
            keywords.setHint(Html.fromHtml(mHintString));
        } else {
            keywords.setHint(this.getResources().getString(R.string.hint_search_main));
        }

        // 显示历史
        loadHistory();

        super.onResume();
    }

    /**
     * 读取搜索历史
     */
    private void loadHistory() {
        try {
            PoiHistoryDao dao = new PoiHistoryDao(getActivity());
            historyAdapter = new PoiHistoryAdapter(getActivity(), dao.queryForAll(), 0);
            // The footer is removed before it may be added again, so repeated resumes never stack
            // footers. It goes in while no adapter is set; older Android versions reject
            // addFooterView after setAdapter.
            history.setAdapter(null);
            history.removeFooterView(clear);
            if (historyAdapter.getCount() > 0) {
                history.addFooterView(clear);
            }
            history.setAdapter(historyAdapter);
        } catch (SQLException e) {
            // queryForAll runs before the list is touched, so on failure the message goes to
            // standard output and the list keeps its previous adapter and footer.
            System.out.print("SQL:" + e.getMessage());
        }
    }

    /**
     * 保存历史
     */
    private void createHistory() {
        try {
            PoiHistoryDao dao = new PoiHistoryDao(getActivity());
            PoiHistory info = new PoiHistory();
            info.setKeywords(keywords.getText().toString());
            // One row per search; this method does not check for an existing entry with the same
            // keywords.
            dao.create(info);
        } catch (SQLException e) {
            System.out.print("SQL:" + e.getMessage());
        }
    }

    /**
     * 清空记录
     */
    private void clearHistory() {
        try {
            PoiHistoryDao dao = new PoiHistoryDao(getActivity());
            // The database is cleared first; if it throws, the adapter and footer are left
            // untouched and still show the old entries.
            dao.clear();

            historyAdapter.clearData();
            historyAdapter.notifyDataSetChanged();

            // Removed because nothing is left to clear; loadHistory adds it back once entries
            // exist again.
            history.removeFooterView(clear);
        } catch (SQLException e) {
            System.out.print("SQL:" + e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        // Both search clients created in initUIObject are destroyed with the view, before the
        // superclass teardown.
        mPoiSearch.destroy();
        mBusLineSearch.destroy();
        super.onDestroyView();
    }
}
