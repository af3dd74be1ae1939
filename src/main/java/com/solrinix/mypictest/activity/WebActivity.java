/*
 * Loads the page named by the intent's "url" extra into an AgentWeb view inside the layout, and
 * lets the back key step through the page history before the activity closes.
 */
package com.solrinix.mypictest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.solrinix.mypictest.R;

/**
 * 网页: 打开 intent 中 "url" 指向的页面
 */
public class WebActivity extends Activity {

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The web view fills the ll_webview container and shows the library's default loading
        // indicator.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.ll_webview), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // back() returns false once no page history is left, and only then does the activity
        // finish.
        if (!mAgentWeb.back()) {
            super.onBackPressed();
        }
    }
}
