/*
 * Shows a welcome screen that moves on when the enter image is tapped or when
 * Constant.WELCOME_DELAY_TIME elapses, whichever comes first. Both paths go through enterMain(),
 * which sets isEnter and opens GuideActivity when ShareUtils reports that the guide should be
 * shown, or MainActivity otherwise. It then finishes this screen. The isEnter flag and the
 * callback removal in onDestroy keep the delayed task from opening a second screen.
 */
package com.valratra.jscd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.valratra.jscd.Constant;
import com.valratra.jscd.utils.ShareUtils;
import com.valratra.lygjt.R;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView enter;

    /**
     * Set as soon as entry begins. The timer and the click handler both check it, and both run on
     * the main thread, so the next screen opens at most once.
     */
    private boolean isEnter = false;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);

        enter = (ImageView) findViewById(R.id.iv_enter);
        enter.setOnClickListener(this);

        start();
    }

    /**
     * 开始计时，5秒后自动进入
     */
    private void start() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!isEnter)
                    enterMain();
            }
        }, Constant.WELCOME_DELAY_TIME);
    }

    /**
     * 进入首页
     */
    private void enterMain() {
        isEnter = true;
        if (checkShowGuide())
            startActivity(new Intent().setClass(this, GuideActivity.class));
        else
            startActivity(new Intent().setClass(this, MainActivity.class));
        finish();
    }

    /**
     * 检测是否显示引导界面
     *
     * @return true或false
     */
    private boolean checkShowGuide() {
        return ShareUtils.checkShowGuide(WelcomeActivity.this);
    }

    /**
     * Leaving the screen before the five seconds are up drops the pending entry.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == enter.getId() && !isEnter)
            enterMain();
    }
}
