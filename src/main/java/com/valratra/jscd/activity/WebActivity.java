/*
 * Hosts a single WebView that loads the URL passed in the launching Intent under Constant.WEB_URL,
 * or the default_news_url string resource when that extra is missing or empty. onCreate inflates
 * the layout and finds the WebView. init() then configures the settings, installs the chrome and
 * view clients, exposes this activity to page script under Constant.JSI_NAME, and loads the page
 * last. Script in the page can end the activity by calling close() through that bridge.
 */
package com.valratra.jscd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valratra.jscd.Constant;
import com.valratra.jscd.core.JscdWebClient;
import com.valratra.jscd.core.JscdWebViewClient;
import com.valratra.jscd.utils.StringUtils;
import com.valratra.lygjt.R;

public class WebActivity extends BaseActivity {

    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_web);

        content = (WebView) findViewById(R.id.wv_content);

        init();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings setting = content.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Images from the network are blocked here and unblocked again by the last settings call
        // below, so they are allowed by the time the page loads.
        setting.setBlockNetworkImage(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        setting.setDisplayZoomControls(false);
        setting.setBlockNetworkImage(false);

        content.setWebChromeClient(new JscdWebClient());
        // The bridge is registered before loadUrl, so the object is already present for the first
        // page the WebView loads.
        content.addJavascriptInterface(this, Constant.JSI_NAME);
        content.setWebViewClient(new JscdWebViewClient());
        content.loadUrl(getUrl());
    }

    /**
     * 获取要加载的网页的url
     *
     * @return 要加载的网页的url
     */
    private String getUrl() {
        // A null or empty extra falls through to the bundled default URL, so loadUrl always
        // receives the string chosen here.
        String result = getIntent().getStringExtra(Constant.WEB_URL);
        if (StringUtils.isEmpty(result)) {
            result = getString(R.string.default_news_url);
        }
        return result;
    }

    /**
     * 关闭页面，为网页提供的方法
     */
    @JavascriptInterface
    public void close() {
        // Page script reaches this through the bridge added in init(); nothing else in this
        // activity calls it.
        finish();
    }

    @Override
    public void onBackPressed() {
        // This defers to BaseActivity unchanged; the WebView's own back history is not consulted
        // before leaving the page.
        super.onBackPressed();
    }

}
