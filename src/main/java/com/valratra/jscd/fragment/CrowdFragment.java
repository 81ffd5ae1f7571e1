/*
 * Collects a user report about a map item. The user picks one of three error types, enters a
 * description and a contact, then submits. The type is held in errorType as the string code "1",
 * "2" or "3" and shown by colouring the chosen label with green_first and the others with
 * black_first. On submit both text fields must be non-empty; their values are then written into
 * the bean given to setCrowdBean and sent through CrowdService. A progress dialog stays up until
 * onSaveCrowdResult reports back.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratra.jscd.service.CrowdService;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;

public class CrowdFragment extends BaseFragment implements View.OnClickListener, CrowdService.OnCrowdResultListener {
	
	private ImageView back;
	private EditText descInfo;
	private EditText linkMan;
	private TextView submit;
	private TextView notExist;
	private TextView locationError;
	private TextView infoError;
	
	/**
	 * Defaults to "1", the not-exist label, which onActivityCreated highlights on first show.
	 */
	private String errorType = "1";
	private CrowdsourceSdkBean mCrowdBean;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_crowd;
	}
	
	/**
	 * Must be called before the user submits, because saveCrowd writes into this bean without
	 * creating one.
	 */
	public void setCrowdBean(CrowdsourceSdkBean bean) {
		mCrowdBean = bean;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getView().setOnClickListener(null);
		
		back = (ImageView) findViewById(R.id.iv_back);
		notExist = (TextView) findViewById(R.id.tv_type_not_exist);
		locationError = (TextView) findViewById(R.id.tv_type_location_error);
		infoError = (TextView) findViewById(R.id.tv_type_info_error);
		descInfo = (EditText) findViewById(R.id.et_desc_info);
		linkMan = (EditText) findViewById(R.id.et_link_man);
		submit = (TextView) findViewById(R.id.tv_submit);
		
		back.setOnClickListener(this);
		notExist.setOnClickListener(this);
		locationError.setOnClickListener(this);
		infoError.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		setErrorType();
	}

	@Override
	public void onClick(View v) {
		
		if (v.getId() == back.getId()) {
			
			hideTag();
		
		} else if (v.getId() == notExist.getId()) {
			
			errorType = "1";
			setErrorType();
			
		} else if (v.getId() == locationError.getId()) {
			
			errorType = "2";
			setErrorType();
			
		} else if (v.getId() == infoError.getId()) {
			
			errorType = "3";
			setErrorType();
			
		} else if (v.getId() == submit.getId()) {
			
			saveCrowd();
			
		}
	}
	
	// Highlight the selected error type
	private void setErrorType() {
		// A value other than the three codes leaves every label colour unchanged.
		if (errorType.equals("1")) {
			notExist.setTextColor(getResources().getColor(R.color.green_first));
			locationError.setTextColor(getResources().getColor(R.color.black_first));
			infoError.setTextColor(getResources().getColor(R.color.black_first));
		} else if (errorType.equals("2")) {
			notExist.setTextColor(getResources().getColor(R.color.black_first));
			locationError.setTextColor(getResources().getColor(R.color.green_first));
			infoError.setTextColor(getResources().getColor(R.color.black_first));
		} else if (errorType.equals("3")) {
			notExist.setTextColor(getResources().getColor(R.color.black_first));
			locationError.setTextColor(getResources().getColor(R.color.black_first));
			infoError.setTextColor(getResources().getColor(R.color.green_first));
		}
	}
	
	private void saveCrowd() {
		// Nothing is sent and no progress is shown unless checkCrowd passes.
		if (checkCrowd()) {
			showProgress();
			CrowdService service = new CrowdService(getActivity());
			service.setListener(this);
			// The bean is changed in place, so after a failed submit it still holds the entered
			// values for a retry.
			mCrowdBean.setDescType(errorType);
			mCrowdBean.setDescInfo(descInfo.getText().toString());
			mCrowdBean.setLinkman(linkMan.getText().toString());
			service.saveCrowd(mCrowdBean);
		}
	}
	
	private boolean checkCrowd() {
		boolean flag = false;
		// The description is checked first, so only one toast shows even when both fields are
		// empty.
		if (StringUtils.isEmpty(descInfo.getText().toString())) {
			Toast.makeText(getActivity(), "请输入详细描述信息", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(linkMan.getText().toString())) {
			Toast.makeText(getActivity(), "请输入联系方式", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSaveCrowdResult(ResultBean<Integer> result) {
		if (result != null) {
			if (result.getResultCode() == ResultCode.SUCCESS) {
				Toast.makeText(getActivity(), "提交成功!", Toast.LENGTH_SHORT).show();
				// Only success calls hideTag; on failure the entered text stays in the fields for
				// another attempt.
				hideTag();
			} else {
				Toast.makeText(getActivity(), "提交失败!", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "提交失败!", Toast.LENGTH_SHORT).show();
		}
		// Dismissed on every path, matching the showProgress call in saveCrowd.
		dismissProgress();
	}
}
