/*
 * Hides the soft keyboard from a view's window. The two-argument form also clears focus from the
 * activity's focused view.
 */
package com.talvatia.pay.dialog.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Hides the soft keyboard. */
public class KeyboardUtils {

    public static void hideInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard and takes the focus off the activity's focused field. */
    public static void hideInput(View view, Context context) {
        hideInput(view);
        // A context that is not an Activity only hides the keyboard, with no focus to clear.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            focus.clearFocus();
        }
    }
}
