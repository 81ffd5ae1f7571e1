/*
 * Collects feedback as a title, content and contact, then submits it through FeedbackService.
 * Submit checks the three fields in that order and stops at the first empty one; otherwise it
 * shows progress, builds a FeedbackSdkBean and sends it, and the service reports back to
 * onSaveFeedBackResult. Success hides the fragment, any other outcome keeps the form for another
 * try, and progress is dismissed either way. The fields are emptied only on the first resume after
 * initCall is set.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratra.jscd.service.FeedbackService;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;

/**
 * 留言反馈标签
 */
public class ResponseFragment extends BaseFragment implements View.OnClickListener, FeedbackService.OnFeedbackResultListener {

    private ImageView back;
    private EditText title;
    private EditText info;
    private EditText link;
    private TextView submit;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_response;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // 初始化页面UI
        super.onActivityCreated(savedInstanceState);

        // 消除下层事件传递
        getView().setOnClickListener(this);

        this.back = (ImageView) findViewById(R.id.iv_back);
        this.title = (EditText) findViewById(R.id.et_response_title);
        this.info = (EditText) findViewById(R.id.et_response_info);
        this.link = (EditText) findViewById(R.id.et_link_man);
        this.submit = (TextView) findViewById(R.id.tv_submit);

        this.back.setOnClickListener(this);
        this.submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back.getId()) {
            hideTag();
        } else if (v.getId() == submit.getId()) {
            saveFeedback();
        }
    }

    /**
     * 保存反馈信息
     */
    private void saveFeedback() {
        if (checkFeedback()) {
            showProgress();

            // A new service object is created for each submission, with this fragment as its
            // listener.
            FeedbackService feedback = new FeedbackService(getActivity());
            feedback.setListener(this);

            FeedbackSdkBean bean = new FeedbackSdkBean();
            bean.setTitle(this.title.getText().toString());
            bean.setContents(this.info.getText().toString());
            bean.setLinkman(this.link.getText().toString());

            feedback.saveFeedback(bean);
        }
    }

    /**
     * 校验反馈信息
     * 
     * @return true 全部文字框输入
     */
    private boolean checkFeedback() {
        // Only one prompt appears per tap, for the first empty field: with a title but no content,
        // the content prompt shows and the contact field is not checked.
        boolean result = false;
        if (StringUtils.isEmpty(this.title.getText().toString())) {
            Toast.makeText(getActivity(), "请输入标题", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(this.info.getText().toString())) {
            Toast.makeText(getActivity(), "请输入意见内容", Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(this.link.getText().toString())) {
            Toast.makeText(getActivity(), "请输入联系方式", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onSaveFeedBackResult(ResultBean<Integer> result) {
        // A null result is handled as a failure.
        if (result != null && result.getResultCode() == ResultCode.SUCCESS) {
            Toast.makeText(getActivity(), "提交成功!", Toast.LENGTH_SHORT).show();
            hideTag();
        } else {
            Toast.makeText(getActivity(), "提交失败!", Toast.LENGTH_SHORT).show();
        }
        // Runs after the toast in both branches, closing the progress opened in saveFeedback.
        dismissProgress();
    }

    @Override
    public void onResume() {
        // 第一次进入初始化
        if (initCall) {
            // Cleared once per initCall, so text left after a failed submission stays through
            // later resumes.
            title.setText("");
            info.setText("");
            link.setText("");
            initCall = false;
        }
        super.onResume();
    }

}
