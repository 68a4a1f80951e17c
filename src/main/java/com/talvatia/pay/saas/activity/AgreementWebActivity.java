/*
 * Opens a web page in a screen of its own. toThere packs the page address and title into the
 * intent, and initViews reads them back, shows the title (or the address when no title is given)
 * and loads the address into the WebView.
 */
package com.talvatia.pay.saas.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvatia.pay.saas.R;

/** Shows an agreement's page (the user agreement or the privacy policy) from its address. */
public class AgreementWebActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    public static void toThere(Activity activity, String url, String title) {
        // With a null activity, nothing starts.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AgreementWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_web);
    }

    @Override
    protected void initViews() {
        // Both extras are null when the screen is started without toThere; TextUtils.isEmpty
        // treats a null title as empty.
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.webTitleTv)).setText(TextUtils.isEmpty(title) ? url : title);
        ((WebView) findViewById(R.id.webView)).loadUrl(url);
    }
}
