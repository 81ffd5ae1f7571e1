package com.valratra.jscd.core;

import android.webkit.WebChromeClient;

/**
 * WebActivity 的 WebChromeClient。设置后网页的 JS alert 等对话框才会由 WebView 显示。
 *
 */
public class JscdWebClient extends WebChromeClient {
}
