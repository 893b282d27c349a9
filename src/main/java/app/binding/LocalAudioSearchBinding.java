/*
 * Abstract data-binding base for the local audio search screen that exposes its search input,
 * container, content layout, loading bar, list view and empty text, and holds the
 * LocalAudioSearchViewModel a concrete subclass binds.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.LocalAudioSearchViewModel;

public abstract class LocalAudioSearchBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final LinearLayout container;
    public final FrameLayout contentLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView listView;
    public final TextView emptyText;
    protected LocalAudioSearchViewModel viewModel;

    /**
     * The short parameter names land in the public fields: input in searchInput, content in
     * contentLayout, pb in loadingBar and lv in listView; viewModel is not assigned here.
     */
    protected LocalAudioSearchBinding(Object bindingComponent, View root, int localFieldCount, EditText input, LinearLayout container, FrameLayout content, ProgressBar pb, RecyclerView lv, TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = input;
        this.container = container;
        this.contentLayout = content;
        this.loadingBar = pb;
        this.listView = lv;
        this.emptyText = emptyText;
    }
}
