/*
 * Connects a features screen layout to its view model through Android data binding. The
 * constructor locates eleven views with mapBindings, passes seven to the base class and keeps
 * four, then calls invalidateAll so the first frame binds everything. setViewModel and the
 * isRecording observable each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits. It rebinds three click commands when the model changed or
 * everything was invalidated, and sets the text view's visibility from isRecording whenever any
 * bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import command.BindingCommand;
import gdut.bsx.share2.R;
import viewadapter.CommandBindingAdapter;

public class FeaturesBinding4 extends FeaturesLayoutBaseBinding {

    //Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array built by mapBindings. Slots 0 to 3 are not listed here;
     * they are the root and the three bound views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.top, 4);
        sViewsWithIds.put(2131297008, 5);
        sViewsWithIds.put(2131297009, 6);
        sViewsWithIds.put(2131296543, 7);
        sViewsWithIds.put(2131297010, 8);
        sViewsWithIds.put(2131296696, 9);
        sViewsWithIds.put(2131296341, 10);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ImageView imageView;
    private final android.widget.RelativeLayout rowContainer;
    private final android.widget.TextView textView;

    /**
     * Bit 0x1 marks an isRecording change, 0x2 a new view model and 0x4 a full invalidation.
     * Starting at -1 marks every bit dirty until the constructor's invalidateAll narrows it to
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public FeaturesBinding4(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 11 slots, one per table entry plus the root and three bound views,
        // so the index casts below must match the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FeaturesBinding4(DataBindingComponent bindingComponent, View root, Object[] mBindings) {
        // The 1 is the number of observed local fields; field 0 is the isRecording observable
        // registered in executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) mBindings[10]
                , (android.widget.RelativeLayout) mBindings[7]
                , (android.widget.RelativeLayout) mBindings[9]
                , (android.widget.FrameLayout) mBindings[4]
                , (android.widget.RelativeLayout) mBindings[5]
                , (android.widget.RelativeLayout) mBindings[6]
                , (android.widget.RelativeLayout) mBindings[8]

        );
        this.rootLayout = (android.widget.LinearLayout) mBindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) mBindings[1];
        this.imageView.setTag(null);
        this.rowContainer = (android.widget.RelativeLayout) mBindings[2];
        this.rowContainer.setTag(null);
        this.textView = (android.widget.TextView) mBindings[3];
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads every view model value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags, since 0x4 alone passes both masks, 0x7 and 0x6,
            // tested in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onEnabledChanged(ObservableBoolean Enabled, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true to ask for a rebind; other property ids are
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is rejected by returning false.
        if (1 == variableId) {
            setViewModel((com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners of this binding that property id 1, the same id setVariable accepts,
        // changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel ViewModel = this.viewModel;
        int ViewModelRecordTextViewVisibile = 0;
        BindingCommand ViewModelRecordCommand = null;
        BindingCommand ViewModelParseCommand = null;
        BindingCommand ViewModelExitLoginCommand = null;
        ObservableBoolean ViewModelIsRecording = null;

        // Example: when only isRecording changes, dirtyFlags is 0x1, so this block reruns and
        // updates visibility, but 0x1 & 0x6 is 0 and the commands are not rebound.
        if ((dirtyFlags & 0x7L) != 0) {


            if (ViewModel != null) {
                // read viewModel.parseCommand
                ViewModelParseCommand = ViewModel.parseCommand;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (ViewModel != null) {
                    // read viewModel.recordCommand
                    ViewModelRecordCommand = ViewModel.recordCommand;
                    // read viewModel.exitLoginCommand
                    ViewModelExitLoginCommand = ViewModel.exitLoginCommand;
                }
            }
            if (ViewModel != null) {
                // read viewModel.isRecording
                ViewModelIsRecording = ViewModel.isRecording;
            }
            // read viewModel.isRecording.get()
            boolean ViewModelIsRecordingGet = false;

            // Points local field 0 at the current isRecording observable so its later changes
            // reach onFieldChange.
            updateRegistration(0, ViewModelIsRecording);


            // With no view model or no observable the value stays false, which makes the text view
            // GONE.
            if (ViewModelIsRecording != null) {
                // read viewModel.isRecording.get()
                ViewModelIsRecordingGet = ViewModelIsRecording.get();
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (ViewModelIsRecordingGet) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.isRecording.get() ? View.VISIBLE : View.GONE
            ViewModelRecordTextViewVisibile = ViewModelIsRecordingGet ? View.VISIBLE : View.GONE;
        }
        // The commands change only with a new view model or a full invalidation, so they are
        // rebound under mask 0x6.
        if ((0x6L & dirtyFlags) != 0) {
            CommandBindingAdapter.bindCommand(this.imageView, ViewModelParseCommand, false);
            CommandBindingAdapter.bindCommand(this.rowContainer, ViewModelRecordCommand, false);
            CommandBindingAdapter.bindCommand(this.textView, ViewModelExitLoginCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.textView.setVisibility(ViewModelRecordTextViewVisibile);
        }
    }

}
