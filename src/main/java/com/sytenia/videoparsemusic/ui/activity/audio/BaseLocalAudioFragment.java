package com.sytenia.videoparsemusic.ui.activity.audio;

import androidx.databinding.ViewDataBinding;

import com.zalrotia.adcommon.base.BaseFragment;
import com.zalrotia.adcommon.base.BaseViewModel;

import bean.AudioFile;

import java.util.List;

/**
 * 本地音频Fragment基类
 * <p>
 * 定义各音频源Fragment的通用接口和数据共享
 */
public abstract class BaseLocalAudioFragment<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseFragment<V, VM> {

    // 音频来源类型
    protected LocalAudioActivity.AudioSource sourceType = LocalAudioActivity.AudioSource.FROM_CUT_AUDIO;

    // 音频分类类型
    protected LocalAudioActivity.AudioTab categoryType = LocalAudioActivity.AudioTab.MULTIMEDIA;

    // 选中回调
    protected LocalAudioActivity.AudioSelectionListener selectionCallback;

    /**
     * 设置音频来源、分类和选择回调
     */
    public abstract void setSourceParams(LocalAudioActivity.AudioSource source,
                                          LocalAudioActivity.AudioTab category,
                                          LocalAudioActivity.AudioSelectionListener listener);

    /**
     * 接收已选音频数据
     *
     * @param audios 已选的音频列表
     */
    public abstract void onAudiosLoaded(List<AudioFile> audios);
}
