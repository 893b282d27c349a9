/*
 * Keeps the audition layout in step with an AuditionViewModel. The startTime and endTime integer
 * observables are formatted into two time labels, and endTime also sets the seek bar maximum. The
 * isAuditioning boolean picks the pause image background. Setters and observable callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings then consumes the bits and touches
 * only the views whose group mask matches. Some views live in AuditionBindingBase and the rest in
 * this class.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import util.TextFormats;

import com.sytenia.videoparsemusic.viewmodel.AuditionViewModel;

/**
 * Binds an {@link AuditionViewModel} to the audition layout.
 */
public class AuditionBinding extends AuditionBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 5 to 10 for views without binding expressions. Slots 0 to 4 hold
        // the bound views.
        sViewsWithIds.put(2131296488, 5);
        sViewsWithIds.put(2131296943, 6);
        sViewsWithIds.put(2131296935, 7);
        sViewsWithIds.put(2131296491, 8);
        sViewsWithIds.put(2131296527, 9);
        sViewsWithIds.put(2131296533, 10);
    }
    // views
    private final LinearLayout rootLayout;
    private final TextView timeText;
    private final TextView durationText;

    public AuditionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AuditionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 observed local fields, matching the registrations at ids 0, 1 and 2.
        super(bindingComponent, root, 3
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[4]
            , (FrameLayout) bindings[9]
            , (FrameLayout) bindings[10]
            , (SeekBar) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        // pauseImage and seekBar are base-class fields. Their tags are cleared along with those of
        // the views kept here.
        this.pauseImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.durationText = (TextView) bindings[3];
        this.durationText.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single invalidateAll bit, which every group
        // mask below includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false without changing the binding.
        if (1 == variableId) {
            setViewModel((AuditionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AuditionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in all three group masks, so swapping the view model rereads and
            // re-registers all three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentTime((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTotalTime((ObservableInt) object, fieldId);
            case 2 :
                return onChangeIsPlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCurrentTime(ObservableInt observable, int fieldId) {
        // ObservableInt.set notifies with field id 0. Only that id marks bit 0x1 and returns true
        // so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTotalTime(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPlaying(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a change that lands mid-pass from being
            // wiped. Instead it sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCurrentTimeGet = null;
        String viewModelTotalTimeGet = null;
        AuditionViewModel viewModel = this.viewModel;
        int viewModelCurrentTimeValue = 0;
        boolean viewModelIsPlayingGet = false;
        int viewModelTotalTimeValue = 0;
        ObservableBoolean viewModelIsPlaying = null;
        ObservableInt viewModelCurrentTime = null;
        ObservableInt viewModelTotalTime = null;
        Drawable viewModelIsPlayingDrawable = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: only endTime changed, so dirtyFlags is 0x2. Then 0x2 & 0x19 and 0x2 & 0x1c
            // are 0 but 0x2 & 0x1a is 0x2, so only durationText and the seek bar maximum are
            // updated.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.currentTime
                    viewModelCurrentTime = viewModel.startTime;
                }
                // Points local field 0 at the current startTime observable, or clears that slot
                // when the view model is null.
                updateRegistration(0, viewModelCurrentTime);


                // With no view model or observable the value stays 0, and 0 is still formatted and
                // shown.
                if (viewModelCurrentTime != null) {
                    // read viewModel.currentTime.get()
                    viewModelCurrentTimeValue = viewModelCurrentTime.get();
                }
                // read TextFormats.formatTime(viewModel.currentTime.get())
                viewModelCurrentTimeGet = TextFormats.formatTime(viewModelCurrentTimeValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.totalTime
                    viewModelTotalTime = viewModel.endTime;
                }
                updateRegistration(1, viewModelTotalTime);


                if (viewModelTotalTime != null) {
                    // read viewModel.totalTime.get()
                    viewModelTotalTimeValue = viewModelTotalTime.get();
                }
                // read TextFormats.formatTime(viewModel.totalTime.get())
                viewModelTotalTimeGet = TextFormats.formatTime(viewModelTotalTimeValue);
            }
            if((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isAuditioning;
                    }
                    updateRegistration(2, viewModelIsPlaying);


                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.get()
                        viewModelIsPlayingGet = viewModelIsPlaying.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelIsPlayingGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                        // The first drawable resource is used while isAuditioning is true, and the
                        // second otherwise, including for a null view model.
                        viewModelIsPlayingDrawable = viewModelIsPlayingGet ? AppCompatResources.getDrawable(pauseImage.getContext(), 2131231242) : AppCompatResources.getDrawable(pauseImage.getContext(), 2131231236);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ViewBindingAdapter.setBackground(this.pauseImage, viewModelIsPlayingDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, viewModelCurrentTimeGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.durationText, viewModelTotalTimeGet);
            // The maximum is the raw endTime value that durationText shows formatted. With no view
            // model it becomes 0.
            this.seekBar.setMax(viewModelTotalTimeValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentTime
        flag 1 (0x2L): viewModel.totalTime
        flag 2 (0x4L): viewModel.isPlaying
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.isPlaying.get() is false
        flag 6 (0x40L): viewModel.isPlaying.get() is true
    flag mapping end*/
}
