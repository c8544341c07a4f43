/*
 * Shows a post's details page in a WebView. onCreate binds the title, reads the post id extra (0
 * if missing) and loads a page from the API host, passing the post id and the current user id as
 * query parameters. Clicked links stay in the same WebView, and both the hardware back key and the
 * title-bar back button step back through its history before closing the activity.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.Logger;

public class PostDetailsActivity extends BaseActivity {
    @InjectView(R.id.title_text)
    TextView textView;
    WebView webView;
    int postid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        // Must follow setContentView so the title view exists when it is bound.
        ButterKnife.inject(this);
        textView.setText(R.string.post_details_title);
        postid = getIntent().getIntExtra("postid", 0);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.post_webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiUtil.getBaseHost() + "app/postInfo.html?id=" + postid+"&personId="+ModelManager.getUserModel().getUserState("userid"));
        Logger.Log("postid  ==" + postid);
        webView.setWebViewClient(new WebViewClient() {
            // Loads each clicked link in this view and returns true, so navigation stays in the
            // app and builds the history that back steps through.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
