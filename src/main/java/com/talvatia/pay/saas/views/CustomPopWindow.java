/*
 * A thin wrapper over PopupWindow, set up by a builder. The builder collects the content view,
 * size and focusability. create builds a window with a transparent background that can be
 * dismissed by a touch outside it.
 */
package com.talvatia.pay.saas.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/** A popup built from a view: {@code new PopupWindowBuilder(ctx).setView(v).size(w, h).create().showAsDropDown(anchor, x, y)}. */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindowBuilder b) {
        // Width and height stay 0, focusable stays false and the view stays null unless the
        // matching builder setters are called before create.
        popupWindow = new PopupWindow(b.view, b.width, b.height, b.focusable);
        // A background together with setOutsideTouchable lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        private int width;
        private int height;
        private boolean focusable;

        /**
         * The context is not kept.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
