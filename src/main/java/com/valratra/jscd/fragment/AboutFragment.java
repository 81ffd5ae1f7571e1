/*
 * Shows an about screen: the back icon calls hideTag, the website row opens a URL taken from
 * string resources with ACTION_VIEW, and the update row runs an UpgradeManager check. All clicks,
 * the root view's included, go to the one onClick handler.
 */
package com.valratra.jscd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valratra.jscd.core.UpgradeManager;
import com.valratra.lygjt.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
	
	private ImageView back;
	private LinearLayout website;
	private LinearLayout update;

	@Override
	protected int getLayoutId() {
		return R.layout.fm_about;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The root view takes clicks itself so taps don't reach views beneath it; those clicks
		// match no branch in onClick and do nothing.
		getView().setOnClickListener(this);
		
		back = (ImageView) findViewById(R.id.iv_back);
		website = (LinearLayout) findViewById(R.id.ll_website);
		update = (LinearLayout) findViewById(R.id.ll_update);
		
		back.setOnClickListener(this);
		website.setOnClickListener(this);
		update.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		
		if (v.getId() == back.getId()) {

			hideTag();
			
		} else if (v.getId() == website.getId()) {
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.gzcx_official_url)));
			startActivity(intent);
			
		} else if (v.getId() == update.getId()) {
			
			UpgradeManager manager = new UpgradeManager(getActivity());
			manager.check();
			
		}
	}
}
