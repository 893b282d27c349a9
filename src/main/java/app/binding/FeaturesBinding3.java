/*
 * Abstract data-binding base that keeps the video player view handed in by a subclass constructor,
 * next to a protected slot where a FeaturesViewModel is held for subclasses to read.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class FeaturesBinding3 extends ViewDataBinding {

    protected FeaturesViewModel viewModel;
    public final IjkVideoView videoView;

    protected FeaturesBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout linearControl, IjkVideoView IjkVideoView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoView = IjkVideoView;
    }


}
