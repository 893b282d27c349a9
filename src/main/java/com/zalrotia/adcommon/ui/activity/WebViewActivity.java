/*
 * Shows a web page inside the app. initData sets the title from the "title" extra and loads the
 * "url" extra only when it is present. The back key steps through the page history before it
 * closes the screen, while the back image closes it at once.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.zalrotia.adcommon.BR;
import com.zalrotia.adcommon.R;
import com.zalrotia.adcommon.base.BaseActivity;
import com.zalrotia.adcommon.base.BaseViewModel;

import app.databinding.WebPageBinding;

/**
 * Web page screen (activity_new_webview): shows the page named by the "url" extra inside the
 * app, with the "title" extra above it; the back image closes the screen.
 */
public class WebViewActivity extends BaseActivity<WebPageBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_new_webview;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        binding.titleText.setText(getIntent().getStringExtra("title"));
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            binding.webView.loadUrl(url);
        }
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does the back key fall through to closing the
        // activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
