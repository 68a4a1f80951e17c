package com.talvatia.pay.saas.activity;

import android.app.Activity;
import android.content.Intent;

/** A web page of the app, shown as AgreementWebActivity shows one. */
public class WebActivity extends AgreementWebActivity {

    public static void toThere(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url).putExtra("title", title));
    }
}
