package com.talvatia.pay.saas.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talvatia.pay.saas.R;
import com.talvatia.pay.saas.keyboard.NumKeyboardView;

/**
 * The app's dialog pages: the layout {@link #contentViewId()} is inflated and {@link #initView()}
 * runs once it is there; with isFullWindow the dialog fills the screen.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View mRootView;
    public boolean isFullWindow;
    /** The layout's number keypad (id numKeyboardView), if it has one. */
    protected NumKeyboardView numKeyboardView;

    protected abstract int contentViewId();

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(contentViewId(), container, false);
        numKeyboardView = mRootView.findViewById(R.id.numKeyboardView);
        initView();
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (isFullWindow && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }
}
