/*
 * Displays live bus data for one station handed over in the intent. onCreate reads the
 * TransitSdkBean and closes the screen if it is absent; otherwise it shows the station name and
 * starts a search. Each search, first or from the refresh button, shows the progress dialog and
 * asks a new BusService for results, with this screen as listener. onSearchBusResult fills the
 * list or shows a toast, then dismisses the dialog.
 */
package com.valratra.jscd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.adapter.BusInfoAdapter;
import com.valratra.jscd.service.BusService;
import com.valratra.jscd.service.BusService.OnBusResultListener;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;

/**
 * 根据传入的车站信息（TransitSdkBean），查询并展示该公交站点的实时公交信息。
 *
 */
public class BusActivity extends BaseActivity implements OnClickListener,OnBusResultListener
{

	private ImageView back;
	private TextView station;
	private TextView refresh;
	private ListView lines;
	
	private BusInfoAdapter adapter;
	private TransitSdkBean mTransitSdkBean; // 车站信息
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_bus);
		
		back = (ImageView)findViewById(R.id.iv_back);
		station = (TextView)findViewById(R.id.tv_bus_station);
		lines = (ListView)findViewById(R.id.lv_line);
		refresh = (TextView)findViewById(R.id.tv_refresh);
		
		back.setOnClickListener(this);
		refresh.setOnClickListener(this);
		
		// Returning right after finish stops searchBus from running with a null bean.
		mTransitSdkBean = (TransitSdkBean) getIntent().getSerializableExtra(Constant.PARAM_TRANSIT_SDK_BEAN);
		if(mTransitSdkBean == null){
			this.finish();
			return;
		}
		station.setText(mTransitSdkBean.getName());
		
		searchBus();
	}
	
	/**
	 * 根据车站的名称查询公交车实时数据。
	 */
	private void searchBus(){
		showProgress();
		
		BusService bs = new BusService(this);
		bs.setListener(this);
		// The city comes from the application-wide location, so a location must already be stored
		// when this screen opens.
		bs.searchBus(getLocation().getCity(), mTransitSdkBean.getName(), mTransitSdkBean.getAddress());
	}

	@Override
	public void onClick(View v)
	{
		if(v.getId() == back.getId()) finish();
		else if(v.getId() == refresh.getId()){
			// Refresh repeats the whole search, including a fresh BusService and a fresh progress
			// dialog.
			searchBus();
		}
	}
	
	@Override
	public void onSearchStopResult(ResultBean<List<TransitSdkBean>> busStops) {
		// 此界面不处理车站查询结果。
	}

	@Override
	public void onSearchBusResult(ResultBean<List<BusInfoSdkBean>> busInfo) {
		
		// Only a non-null SUCCESS result replaces the adapter; a failed refresh leaves the earlier
		// list in place.
		if ((busInfo != null) && (busInfo.getResultCode() == ResultCode.SUCCESS)){
			adapter = new BusInfoAdapter(this, busInfo.getResult(), R.layout.item_bus_info);
			lines.setAdapter(adapter);
		}
		
		// Because the adapter survives between searches, a failure after an earlier search that
		// gave 3 lines shows no toast and keeps those 3; the toast appears only when no list has
		// been set or the list is empty.
		if((adapter == null) || (adapter.getCount() == 0)){
			Toast.makeText(this, "抱歉，未获取到实时数据，请稍后再试。", Toast.LENGTH_SHORT).show();
		}
		
		// Reached on every path, so the dialog closes whether or not data arrived.
		dismissProgress(); // 关闭加载
	}
}
