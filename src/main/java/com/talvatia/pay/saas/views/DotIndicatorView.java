package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The page dots under a pager of QR codes; no screen drives it yet, so it shows none. */
public class DotIndicatorView extends View {

    public DotIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
