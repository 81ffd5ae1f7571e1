package com.valratra.jscd.core;

import android.webkit.WebViewClient;

/**
 * WebActivity 的 WebViewClient，使网页中的链接在本 WebView 内打开，而不跳转到浏览器。
 *
 */
public class JscdWebViewClient extends WebViewClient {
}
