package com.talvatia.pay.dialog.customkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A small bubble shown under an anchor view, holding one content view; a tap outside closes it. */
public class BubblePopupWindow extends PopupWindow {
    /** Logs where the bubble is shown. */
    public boolean isDebug;
    private final FrameLayout bubble;

    public BubblePopupWindow(Context context) {
        super(context);
        bubble = new FrameLayout(context);
        setContentView(bubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A white bubble, or a dark one. */
    public void setWhiteBg(boolean white) {
        bubble.setBackgroundColor(white ? Color.WHITE : Color.DKGRAY);
    }

    public void setBubbleView(View view) {
        bubble.removeAllViews();
        bubble.addView(view);
    }

    /** Shows the bubble just under the anchor. */
    public void show(View anchor) {
        if (isDebug) {
            Log.d("BubblePopupWindow", "show under " + anchor);
        }
        showAsDropDown(anchor);
    }
}
