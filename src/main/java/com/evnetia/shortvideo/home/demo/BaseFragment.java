package com.evnetia.shortvideo.home.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates its layout and runs initView() once: the root view is kept and shown again when the
 * fragment comes back from the back stack, so its state survives. initData() runs after
 * initView(), or on the first onResume when isLazyLoad() is true.
 */
public abstract class BaseFragment extends Fragment {
    private View mRootView;
    private boolean mIsInitData;

    protected abstract int getLayoutResId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutResId(), container, false);
            initView();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyLoad()) {
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyLoad()) {
            fetchData();
        }
    }

    private void fetchData() {
        if (!mIsInitData) {
            mIsInitData = true;
            initData();
        }
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /** Finds a view in the root view. */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
