/*
 * Dialog that lists service outlets; tapping one passes its OutLetsBean to the listener and closes
 * the dialog.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valratra.jscd.adapter.ServiceOutletsAdapter;
import com.valratra.jscd.bean.OutLetsBean;
import com.valratra.lygjt.R;

/**
 * 服务网点选择对话框
 *
 */
public class ServiceOutletsDialog extends BaseDialog implements AdapterView.OnItemClickListener{

	private OnServiceOutletsListener mListener;
	private ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_service_outlets;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The rows come from a ServiceOutletsAdapter given null data and 0, so what the list shows
		// is decided inside that adapter.
		listView = (ListView) this.findViewById(R.id.lv_service_outlets);
		//设置适配器
		listView.setAdapter(new ServiceOutletsAdapter(this.getActivity(), null, 0));
		listView.setOnItemClickListener(this);
		
	}

	public void setServiceOutletsListener(OnServiceOutletsListener listener) {
		mListener = listener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read back from the list's own adapter by position.
		OutLetsBean outlets = (OutLetsBean) listView.getAdapter().getItem(position);
			// setServiceOutletsListener must be called before any item is tapped, because the
			// listener is used without a check.
			mListener.onServiceOutletsClick(outlets);
		this.dismiss();
	}
	

	/**
	 * 自定义对话框事件监听，获取选中的服务网点
	 *
	 */
	public interface OnServiceOutletsListener {
		/**
		 * 服务网点点击
		 * 
		 * @param outlets
		 */
		void onServiceOutletsClick(OutLetsBean outlets);

	}
}
