/*
 * Base fragment that inflates the subclass layout and binds it with ButterKnife. In onViewCreated
 * it registers on the default EventBus when useEventBus returns true, creates the loading view and
 * then calls initData. onDestroyView unbinds the views, unregisters from EventBus and dismisses a
 * loader that is still showing. Because of this, each recreated view gets the same setup again.
 */
package com.belvanex.cloud.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belvanex.cloud.ui.base.callback.UiCallback;
import com.belvanex.cloud.view.LoadingView;

import de.greenrobot.event.EventBus;

/**
 * Base for fragments. The view comes from getLayoutId and is bound with ButterKnife; EventBus
 * registration follows useEventBus; initData runs once the view exists.
 */
public abstract class BaseFragment extends Fragment implements UiCallback {
    protected Activity mActivity;
    protected Context context;
    protected LoadingView mLoadingView;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mActivity is taken from getActivity at attach time, while context is the Context handed
        // to onAttach.
        mActivity = getActivity();
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a second onViewCreated on the same instance, for example
        // after returning from the back stack, from registering twice, which EventBus rejects.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created before initData so subclasses can start the loader while their data loads.
        mLoadingView = new LoadingView(requireActivity());
        initData(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife returns Unbinder.EMPTY when nothing was bound, so unbind is only called on a
        // real binding.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
        }
    }

    /**
     * 开始加载
     */
    public void loadingViewStartAnimation() {
        // isAdded keeps the loader from starting after the fragment is detached, and a loader that
        // is already showing is not restarted.
        if (isAdded() && mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    /**
     * 加载完成
     */
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    @Override
    public boolean useEventBus() {
        // Subclasses that receive events override this to return true. Registration is then done
        // in onViewCreated and undone in onDestroyView.
        return false;
    }
}
