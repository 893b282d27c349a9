package com.zalrotia.adcommon.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * MVVM base fragment: onCreate runs initParam; onCreateView binds the layout from initContentView;
 * onViewCreated creates the view model (initViewModel, else the class named by the second type
 * argument), sets it as the variable initVariableId, then runs initData and initViewObservable.
 * onFragmentVisibleChange reports when the fragment becomes shown to or hidden from the user. The
 * ad hooks are a plain stand-in: no ad is shown.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected V binding;
    protected VM viewModel;

    private int viewModelId;

    /** Set by the list fragments once their data has loaded (each family reads its own name). */
    protected boolean dataLoaded;
    protected boolean isDataLoaded;

    private boolean visibleToUser;
    private boolean shownBefore;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        if (needsEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            ViewModelProvider provider = keepAlive() ? new ViewModelProvider(requireActivity()) : new ViewModelProvider(this);
            viewModel = provider.get(BaseActivity.<VM>viewModelClass(getClass()));
        }
        viewModel.attachContext(requireActivity());
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel.getFinishEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (Boolean.TRUE.equals(finish) && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        initData();
        initViewObservable();
    }

    /** Layout id of the fragment; by default the one getLayoutRes gives. */
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutRes(inflater, container, savedInstanceState);
    }

    /** Binding variable id that receives the view model; by default getBindingVariable. */
    public int initVariableId() {
        return getBindingVariable();
    }

    /** The layout id under the other name some fragments give it. */
    public int getLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        throw new IllegalStateException(getClass().getName() + " gives no layout");
    }

    /** The variable id under the other name some fragments give it. */
    public int getBindingVariable() {
        throw new IllegalStateException(getClass().getName() + " gives no binding variable");
    }

    /** A view model of the fragment's own making; null lets the base create it. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** True registers the fragment with the default EventBus from onCreate to onDestroy. */
    public boolean needsEventBus() {
        return false;
    }

    /** True runs initData again each time the fragment becomes visible after the first time. */
    public boolean needsRefresh() {
        return false;
    }

    /** True keeps the view model when the fragment leaves: it is taken from the activity. */
    public boolean keepAlive() {
        return false;
    }

    // Visibility: shown = resumed, hint visible and not hidden.

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    private void dispatchVisibility() {
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden() && binding != null;
        if (visible != visibleToUser) {
            visibleToUser = visible;
            if (visible && shownBefore && needsRefresh()) {
                initData();
            }
            shownBefore |= visible;
            onFragmentVisibleChange(visible);
        }
    }

    /** Told each time the fragment is shown to or hidden from the user. */
    protected void onFragmentVisibleChange(boolean isVisible) {
        onUserVisible(isVisible);
    }

    /** The same notice under the other name some fragments take it. */
    protected void onUserVisible(boolean isVisible) {
    }

    // Ad hooks (stand-in: ads are not shown, so no ad callback ever fires).

    public boolean isShowBannerAd() {
        return false;
    }

    public boolean isShowNativeAd() {
        return false;
    }

    public boolean isShowVerticalAd() {
        return false;
    }

    public void verteAdSuceess() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        visibleToUser = false;
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
