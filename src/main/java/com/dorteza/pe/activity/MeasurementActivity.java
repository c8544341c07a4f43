/*
 * Shows a test page from the API base host in a WebView with JavaScript enabled and keeps every
 * followed link inside that WebView. Both the hardware back key and the title-bar back button step
 * back through the page history before closing. ButterKnife binds the title text and the back
 * button, while the WebView is looked up by hand.
 */
package com.dorteza.pe.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.util.ApiUtil;

public class MeasurementActivity extends BaseActivity {
    WebView webView;
    @InjectView(R.id.title_text)
    TextView textView;
    int postid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        // Injection needs the layout to be set first, since the views are found in it.
        ButterKnife.inject(this);
        textView.setText(R.string.measurement_title);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.post_webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView
                .loadUrl(ApiUtil.getBaseHost()
                        + "app/test/test.html");
        // Loading the URL here and returning true keeps links in this WebView rather than handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key goes to the previous page when there is one; otherwise the default handling
        // applies.
        if(i == KeyEvent.KEYCODE_BACK){
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(i, keyEvent);
    }

    @OnClick(R.id.search_back_btn)
    public void onBlack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }


}
