/*
 * Progress dialog that cannot be cancelled: baseView loses its click listener and
 * setCancelable(false) blocks the back key and outside touches, so only code can dismiss it.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;

import com.valratra.lygjt.R;

/**
 * 进度提示对话框
 *
 */
public class ProgressDialog extends BaseDialog {

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_progress;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		baseView.setOnClickListener(null);
		this.setCancelable(false);
	}
}
