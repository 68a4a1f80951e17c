package com.talvatia.pay.saas.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image button whose selected state (set by its screen) picks its image from a selector. */
public class SelectImageView extends AppCompatImageView {

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
