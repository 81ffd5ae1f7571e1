/*
 * Dialog that shows facility types in a grid. Picking one passes its FacilityType to the optional
 * listener, and a tap on baseView reports a cancel instead. Either way the dialog is dismissed.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valratra.jscd.adapter.FacilityTypeAdapter;
import com.valratra.jscd.bean.FacilityType;
import com.valratra.lygjt.R;

/**
 * 附近设施选择对话框
 *
 */
public class FacilityDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	private OnFacilityTypeListener mListener;
	private GridView typeGrid;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_facility;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		typeGrid = (GridView) this.findViewById(R.id.gv_facility_type);
		// Items come from FacilityTypeAdapter, and onItemClick reads the chosen item back from
		// this adapter by position.
		typeGrid.setAdapter(new FacilityTypeAdapter(this.getActivity()));
		typeGrid.setOnItemClickListener(this);

		// A tap on baseView counts as a cancel and is handled in onClick.
		baseView.setOnClickListener(this);
	}

	public void setOnFacilityTypeListener(OnFacilityTypeListener listener) {
		// The listener is optional: with none set, the dialog still closes on every tap but
		// reports nothing.
		mListener = listener;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FacilityType type = (FacilityType) typeGrid.getAdapter().getItem(position);
		if (mListener != null) {
			mListener.onFacilityTypeClick(type);
		}
		this.dismiss();
	}

	public void onClick(View v) {
		if (mListener != null) {
			mListener.onCancelClick();
		}
		this.dismiss();
	}

	/**
	 * 自定义对话框事件监听，获取设施类型选中时与取消时的选项值
	 *
	 */
	public interface OnFacilityTypeListener {
		/**
		 * 设施选项点击
		 * 
		 * @param type
		 */
		void onFacilityTypeClick(FacilityType type);

		/**
		 * 取消点击
		 */
		void onCancelClick();
	}
}
