package com.zalrotia.adcommon.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalrotia.adcommon.R;

import app.databinding.CommentDialogBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVVM base activity: onCreate runs initParam, binds the layout from initContentView, creates the
 * view model (initViewModel, else the class named by the second type argument), sets it as the
 * variable initVariableId, then runs initData and initViewObservable. The ad hooks are a plain
 * stand-in: no ad is shown.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    protected V binding;
    /** Same object as binding, under the names some screens read. */
    protected V mBinding;
    protected V mDataBinding;

    protected VM viewModel;
    /** Same object as viewModel, under the name some screens read. */
    protected VM mViewModel;

    private int viewModelId;

    /** White status bar with dark icons; screens turn it off in initParam. */
    private boolean isWhite = true;

    protected boolean alipaySuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        applyStatusBar();
        initViewDataBinding(savedInstanceState);
        registerUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
    }

    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        mBinding = binding;
        mDataBinding = binding;
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(viewModelClass(getClass()));
        }
        mViewModel = viewModel;
        viewModel.attachContext(this);
        binding.setVariable(viewModelId, viewModel);
        binding.setLifecycleOwner(this);
    }

    private void registerUIChangeLiveDataCallBack() {
        viewModel.getFinishEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finish) {
                if (Boolean.TRUE.equals(finish)) {
                    finish();
                }
            }
        });
        // A payment that the pay SDK reports paid (SharedPrefs.saveAlipayPaid) reaches each screen here.
        LiveEventBus.get("alipaySuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean paid) {
                setAlipaySuccess(Boolean.TRUE.equals(paid));
            }
        });
    }

    /**
     * The view-model class named by the VM type argument of the nearest generic superclass, or
     * BaseViewModel when none names one.
     */
    @SuppressWarnings("unchecked")
    static <T extends BaseViewModel> Class<T> viewModelClass(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    return (Class<T>) args[1];
                }
            }
        }
        return (Class<T>) BaseViewModel.class;
    }

    private void applyStatusBar() {
        if (!isWhite || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    /**
     * Told that a payment went through (the "alipaySuccess" event); subclasses react after calling
     * super.
     */
    public void setAlipaySuccess(boolean alipaySuccess) {
        this.alipaySuccess = alipaySuccess;
    }

    /**
     * Asks the user to rate the app with the given text: confirm opens the app's store page,
     * cancel just closes the dialog.
     */
    public void showCommentFromFeatureDialog(String comment) {
        final CommentDialogBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.comment_dialog, null, false);
        dialogBinding.setComment(comment);
        dialogBinding.executePendingBindings();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (dialogBinding.confirmButton != null) {
            dialogBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No store app on the device: nothing to open.
                    }
                }
            });
        }
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Layout id of the screen. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** Binding variable id that receives the view model. */
    public abstract int initVariableId();

    /** A view model of the screen's own making; null lets the base create it. */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    // Ad hooks (stand-in: ads are not shown, so no ad callback ever fires).

    public boolean isShowBannerAd() {
        return false;
    }

    public boolean isShowNativeAd() {
        return false;
    }

    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    public void showVerticalCommentInterstitialAd() {
    }

    public void showAudioNativeAd() {
    }

    public void showAllADD() {
    }

    public void onStimulateSuccessCall() {
    }

    public void onStimulateSuccessDissmissCall() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }
}
