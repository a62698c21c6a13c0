/*
 * Shows one web page chosen by the intent: the title extra goes to the action bar, and the URL
 * extra is loaded in the layout's WebView with JavaScript on.
 */
package com.login.acticity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lib.pay.R;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.ui.act.BaseActivity;

/**
 * A web page (the agreements) under the action bar: extras key_title and key_url.
 */
@BindAction(actionNead = true)
public class H5Activity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.pay_activity_html5;
    }

    @Override
    protected void initView() {
        setActionTitle(getIntent().getStringExtra("key_title"));
        WebView webView = findViewById(R.id.wv_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("key_url"));
    }
}
