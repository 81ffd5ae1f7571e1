/*
 * Full-screen dialog for finding points of interest by keyword in the user's current city. A typed
 * keyword, a chosen history entry and a finished voice query all end in a click on confirm, which
 * saves the keyword to PoiHistory and starts a Baidu city search. The answer arrives in
 * onGetPoiResult, which fills the result list and hides the history list if anything was found.
 * Choosing a result passes its PoiInfo to the listener and closes the dialog. The PoiSearch made
 * in onActivityCreated is destroyed in onDestroyView.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.valratra.jscd.Constant;
import com.valratra.jscd.adapter.PoiHistoryAdapter;
import com.valratra.jscd.adapter.PoiInfoAdapter;
import com.valratra.jscd.db.dao.PoiHistoryDao;
import com.valratra.jscd.db.model.PoiHistory;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import java.sql.SQLException;
import java.util.List;

/**
 * POI搜索对话框
 *
 */
public class SearchDialog extends BaseDialog implements View.OnClickListener, OnGetPoiSearchResultListener,
		SpeechDialog.OnSpeechListener {

	private OnPoiInfoListener mListener;
	private PoiSearch mPoiSearch;
	private ImageView back;
	private EditText keywords;
	private ImageView voice;
	private TextView confirm;
	private ListView history;
	private View clear;
	private ListView result;
	private PoiHistoryAdapter historyAdapter;
	private PoiInfoAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_search;
	}

	public void setListener(OnPoiInfoListener listener) {
		mListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		back = (ImageView) this.findViewById(R.id.iv_back);
		keywords = (EditText) this.findViewById(R.id.et_keywords);
		voice = (ImageView) this.findViewById(R.id.iv_voice);
		confirm = (TextView) this.findViewById(R.id.tv_confirm);
		history = (ListView) this.findViewById(R.id.lv_history);
		// The clear row is inflated separately because it is attached as a footer of the history
		// list rather than taken from the dialog layout.
		clear = View.inflate(getActivity(), R.layout.view_history_clear, null);
		result = (ListView) this.findViewById(R.id.lv_result);

		back.setOnClickListener(this);
		voice.setOnClickListener(this);
		confirm.setOnClickListener(this);
		history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PoiHistory search = (PoiHistory) historyAdapter.getItem(position);
				keywords.setText(search.getKeywords());
				// Runs the normal search path with the stored keyword, so the keyword is saved
				// again through createHistory.
				confirm.performClick();
			}
		});
		clear.setOnClickListener(this);
		result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// adapter stays null until the first search result arrives.
				if (adapter != null && adapter.getCount() > 0) {
					PoiInfo info = (PoiInfo) adapter.getItem(position);
					if (mListener != null) {
						mListener.onPoiInfoClick(info);
					}
					dismiss();
				}
			}
		});

		// History is read only here, so entries saved later are not shown until the dialog is
		// created again.
		this.loadHistory();
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
	}

	private void search() {
		if (StringUtils.isEmpty(keywords.getText().toString())) {
			Toast.makeText(getActivity(), "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			// The keyword is saved before the search, so it stays in history even if nothing is
			// found.
			this.createHistory();
			BDLocation location = this.getLocation();
			PoiCitySearchOption option = new PoiCitySearchOption();
			// The search is limited to the city reported by getLocation().
			option.city(location.getCity()).keyword(keywords.getText().toString());
			mPoiSearch.searchInCity(option);
		}
	}

	public void onStart() {
		super.onStart();

		// Set in onStart, when the dialog's window exists, so the dialog fills the screen.
		this.getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void onClick(View v) {
		// Views are told apart by id, and the clear footer's id is that of the root view of
		// view_history_clear.
		if (v.getId() == back.getId()) {
			this.dismiss();
		} else if (v.getId() == confirm.getId()) {
			this.search();
		} else if (v.getId() == voice.getId()) {
			SpeechDialog dialog = new SpeechDialog();
			dialog.setListener(this);
			// The speech dialog reports back through onSpeechResult.
			dialog.show(this.getFragmentManager(), Constant.DL_TAG_SPEECH);
		} else if (v.getId() == clear.getId()) {
			this.clearHistory();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		adapter = new PoiInfoAdapter(getActivity(), poiResult.getAllPoi(), R.layout.item_poi_info);
		// The adapter gets the user's position, built from the latitude and longitude of
		// getLocation().
		adapter.setLocation(new LatLng(this.getLocation().getLatitude(), this.getLocation().getLongitude()));
		result.setAdapter(adapter);
		// With no results the history list stays visible. Once hidden, this dialog never shows it
		// again.
		if (adapter.getCount() > 0) {
			history.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
	}

	/**
	 * 获取历史记录列表
	 */
	private void loadHistory() {
		try {
			PoiHistoryDao dao = new PoiHistoryDao(this.getActivity());
			List<PoiHistory> historyList = dao.queryForAll();
			this.historyAdapter = new PoiHistoryAdapter(this.getActivity(), historyList, 0);
			// Removing first keeps the footer from being added twice if this runs again. It goes in
			// before the adapter; older Android versions reject addFooterView after setAdapter.
			if (historyAdapter.getCount() > 0) {
				this.history.removeFooterView(clear);
				this.history.addFooterView(clear);
			}
			this.history.setAdapter(historyAdapter);
		} catch (SQLException e) {
			System.out.print("SQL:" + e.getMessage());
		}
	}

	/**
	 * 添加历史记录
	 */
	private void createHistory() {
		try {
			PoiHistoryDao dao = new PoiHistoryDao(this.getActivity());
			PoiHistory search = new PoiHistory();
			search.setKeywords(keywords.getText().toString());
			dao.create(search);
		} catch (SQLException e) {
			System.out.print("SQL:" + e.getMessage());
		}
	}

	/**
	 * 清空历史记录
	 */
	private void clearHistory() {
		try {
			PoiHistoryDao dao = new PoiHistoryDao(this.getActivity());
			dao.clear();
			// The database is emptied first, then the on-screen list, then the footer is removed,
			// so the clear row goes away together with the entries.
			historyAdapter.clearData();
			historyAdapter.notifyDataSetChanged();
			history.removeFooterView(clear);
		} catch (SQLException e) {
			System.out.print("SQL:" + e.getMessage());
		}
	}

	/**
	 * 自定义对话框事件监听，获取选中的兴趣点
	 *
	 */
	public interface OnPoiInfoListener {
		/**
		 * POI信息点击
		 * 
		 * @param info
		 */
		void onPoiInfoClick(PoiInfo info);
	}

	@Override
	public void onSpeechResult(String result) {
		this.keywords.setText(result);
		// The recognized text goes through the same confirm path as a typed keyword.
		this.confirm.performClick();
	}

	@Override
	public void onDestroyView() {
		// Released before the view goes away; a new PoiSearch is created on the next
		// onActivityCreated.
		mPoiSearch.destroy();
		super.onDestroyView();
	}
}
