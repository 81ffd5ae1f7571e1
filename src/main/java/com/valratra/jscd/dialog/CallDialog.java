/*
 * Dialog that offers five fixed phone numbers, one per row. onClick maps the tapped row to its
 * number, starts a direct call and closes the dialog. The rows are looked up and given listeners
 * after BaseDialog's onActivityCreated has run.
 */
package com.valratra.jscd.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

/**
 * 一键呼叫对话框
 *
 */
public class CallDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout call12328;
    private LinearLayout call96196;
    private LinearLayout call96520;
    private LinearLayout call12395;
    private LinearLayout call96777;

    /**
     * 获取布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call;
    }

    /**
     * 初始化信息
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    /**
     * 初始化UI对象
     */
    private void initUIObject() {
        call12328 = (LinearLayout) this.findViewById(R.id.ll_call_12328);
        call96196 = (LinearLayout) this.findViewById(R.id.ll_call_96196);
        call96520 = (LinearLayout) this.findViewById(R.id.ll_call_96520);
        call12395 = (LinearLayout) this.findViewById(R.id.ll_call_12395);
        call96777 = (LinearLayout) this.findViewById(R.id.ll_call_96777);

        // All five rows share this object as their listener, and onClick tells them apart by view
        // id.
        call12328.setOnClickListener(this);
        call96196.setOnClickListener(this);
        call96520.setOnClickListener(this);
        call12395.setOnClickListener(this);
        call96777.setOnClickListener(this);
    }

    /**
     * 拨打所选号码并关闭对话框
     */
    public void onClick(View v) {
        // Stays empty for any id not listed below, so the check further down starts no call.
        String phoneNumber = "";
        switch (v.getId()) {
            case R.id.ll_call_12328:
                phoneNumber = "12328";
                break;
            case R.id.ll_call_96196:
                phoneNumber = "96196";
                break;
            case R.id.ll_call_96520:
                phoneNumber = "96520";
                break;
            case R.id.ll_call_12395:
                phoneNumber = "12395";
                break;
            case R.id.ll_call_96777:
                phoneNumber = "96777";
                break;
        }
        if (!StringUtils.isEmpty(phoneNumber)) {
            // ACTION_CALL dials at once without showing the dialer, which Android allows only with
            // the CALL_PHONE permission.
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
            this.startActivity(call);
            // The dialog closes only when a call was started.
            this.dismiss();
        }
    }
}
