/*
 * Abstract data-binding base for the local audio list fragment that exposes its list layout,
 * progress bar and recycler view and holds the LocalAudioFragmentViewModel the concrete subclass
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalAudioFragmentViewModel;

public abstract class LocalAudioFragmentBinding extends ViewDataBinding {
    public final LinearLayout listLayout;
    protected LocalAudioFragmentViewModel viewModel;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * The three views are stored as given; viewModel is not assigned here.
     */
    protected LocalAudioFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout listLayout, ProgressBar progressBar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
