/*
 * Adapts TextWatcher so subclasses implement one method and receive each edit's resulting text.
 */
package com.talvatia.pay.saas.listener;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that only reports the new text. */
public abstract class OnTextChangeListener implements TextWatcher {

    public abstract void onTextChange(String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit; a null Editable is passed on as null rather than throwing.
        onTextChange(s == null ? null : s.toString());
    }
}
