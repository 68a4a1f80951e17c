package com.talvatia.pay.saas.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvatia.pay.baselibrary.Messaage.BaseMessage;
import com.talvatia.pay.saas.activity.BaseActivity;
import com.talvatia.pay.saas.utils.AppInfoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

/**
 * The app's pages: the content comes from {@link #contentViewId()} (a layout id or a View) and
 * {@link #initView()} runs once it is there, before onViewCreated. Pages that want app-wide events
 * register with EventBus themselves.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected Context mContext;
    /** Hidden with FragmentTransaction.hide. */
    protected boolean isFragmentHide;
    /** Between onResume and onPause. */
    protected boolean isFront;

    /** The page's layout id (Integer) or its View. */
    protected abstract Object contentViewId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object content = contentViewId();
        mRootView = content instanceof View ? (View) content : inflater.inflate((Integer) content, container, false);
        initView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        onResumeCommon();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isFragmentHide = hidden;
        if (!hidden) {
            onResumeCommon();
        }
    }

    /** Runs each time the page comes to the front (resumed or shown again). */
    public void onResumeCommon() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    /** The model handed to this page (argument "_model"), else the one handed to its screen. */
    public Object getModel() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(BaseActivity.EXTRA_MODEL)) {
            return args.getSerializable(BaseActivity.EXTRA_MODEL);
        }
        return getMainActivity() == null ? null : getMainActivity().getModel();
    }

    /** Shows the title on the screen hosting this page. */
    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void toast(String msg) {
        AppInfoUtils.toast(msg);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(mContext, clazz));
    }

    public void startActivity(Class<?> clazz, Serializable model) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(BaseActivity.EXTRA_MODEL, model);
        startActivity(intent);
    }

    /** Back pressed while this page shows; true when the page handled it. */
    public boolean onBackAction() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseMessage message) {
    }
}
