/*
 * Full-screen WebView that loads the "page_url" intent extra. Setting a plain WebViewClient keeps
 * link taps inside this WebView instead of handing them to another app.
 */
package com.elvorio.asweg;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

//显示 page_url 的网页
public class webviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("page_url"));
	}
}
