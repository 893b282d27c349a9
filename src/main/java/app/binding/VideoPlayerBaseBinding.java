/*
 * Abstract binding base that exposes a video view and its frame container as public fields and
 * holds the features view model for the subclass. The constructor stores both views and passes
 * only the local field count up to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

public abstract class VideoPlayerBaseBinding extends ViewDataBinding {


    public final IjkVideoView videoView;
    public final FrameLayout videoContainer;

    protected FeaturesViewModel viewModel;

    protected VideoPlayerBaseBinding(Object bindingComponent, View root, int localFieldCount
    , com.dueeeke.videoplayer.player.IjkVideoView VideoView
    , android.widget.FrameLayout Container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.videoView = VideoView;
        this. videoContainer = Container;
    }
}
