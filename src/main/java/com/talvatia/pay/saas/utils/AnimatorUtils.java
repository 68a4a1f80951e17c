package com.talvatia.pay.saas.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimatorUtils {

    /** A sideways shake of the given number of cycles, to point at a field to fix. */
    public static Animation shakeAnimation(int counts) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setInterpolator(new CycleInterpolator(counts));
        animation.setDuration(500);
        return animation;
    }

    /** Shows the view with a shake (e.g. a desk's service bell). */
    public static void showAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(shakeAnimation(3));
    }
}
