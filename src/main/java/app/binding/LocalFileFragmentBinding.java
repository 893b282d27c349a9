/*
 * Abstract data-binding base for the local file fragment that exposes its progress bar, recycler
 * view and empty text and holds the LocalFileViewModel the concrete subclass binds.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalFileViewModel;

public abstract class LocalFileFragmentBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyText;
    protected LocalFileViewModel viewModel;

    /**
     * The three views are stored as given; viewModel is not assigned here.
     */
    protected LocalFileFragmentBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar, RecyclerView recyclerView, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }
}
