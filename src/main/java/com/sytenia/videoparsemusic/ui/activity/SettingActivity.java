package com.sytenia.videoparsemusic.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;
import com.zalrotia.adcommon.base.BaseActivity;

import app.binding.FeaturesBinding4;
import app.common.SharedPrefs;

/**
 * 设置 (activity_setting), opened by FeaturesViewModel's settingCommand: the image goes back
 * (parseCommand), and the exit-login text, shown while an account is signed in (isRecording),
 * signs out (exitLoginCommand).
 */
@Route(path = "/qihe/SettingActivity")
public class SettingActivity extends BaseActivity<FeaturesBinding4, FeaturesViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public int initVariableId() {
        return BR.baseViewModel;
    }

    @Override
    public void initData() {
        viewModel.isRecording.set(SharedPrefs.getCooike());
    }
}
