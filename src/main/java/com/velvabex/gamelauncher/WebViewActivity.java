package com.velvabex.gamelauncher;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvabex.gamelauncher.databinding.ActivityWebviewBinding;

/**
 * Shows the page of the "URL" extra (the user agreement or the privacy policy); the close button
 * finishes it.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebviewBinding binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Built in code and added to webFrame, so the layout holds only the frame.
        WebView webView = new WebView(this);
        binding.webFrame.addView(webView);
        // WebView defaults apply, so JavaScript stays off on the page.
        webView.loadUrl(getIntent().getStringExtra("URL"));
        binding.buttonClose.setOnClickListener(v -> finish());
    }
}
