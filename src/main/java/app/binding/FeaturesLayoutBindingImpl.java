/*
 * Keeps a features panel in step with a features view model. Three commands go to the panel, the
 * action area and the exit-login text. The recording flag picks the record image and shows or
 * hides the exit-login text, the login text fills a label, and the refreshing flag shows or hides
 * a progress area. setViewModel and the three observed fields set bits in mDirtyFlags;
 * executeBindings snapshots and clears those bits, re-reads only the parts whose masks match, and
 * applies the results to the views. Eighteen views are located, but only the seven tagged ones
 * receive values.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import viewadapter.CommandBindingAdapter;

public class FeaturesLayoutBindingImpl extends FeaturesLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The keys are view ids and the values are slots in the bindings array. These eleven views
     * have ids but no binding expressions, so they take slots 7 to 17, after the seven tagged
     * views in slots 0 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131296979, 7);
        sViewsWithIds.put(2131296986, 8);
        sViewsWithIds.put(2131296862, 9);
        sViewsWithIds.put(2131297008, 10);
        sViewsWithIds.put(2131297009, 11);
        sViewsWithIds.put(2131296543, 12);
        sViewsWithIds.put(2131297010, 13);
        sViewsWithIds.put(2131296696, 14);
        sViewsWithIds.put(2131296959, 15);
        sViewsWithIds.put(2131296960, 16);
        sViewsWithIds.put(2131296961, 17);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout panelLayout;
    @NonNull
    private final RelativeLayout actionLayout;
    @NonNull
    private final TextView exitLoginText;
    @NonNull
    private final ImageView recordImage;
    @NonNull
    private final TextView loginStateText;
    @NonNull
    private final LinearLayout refreshingLayout;

    public FeaturesLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots = 7 tagged views + 11 id-mapped views; mapBindings fills every slot before the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FeaturesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed fields: slot 0 is isRefreshing, slot 1 is isRecording and slot 2 is
        // loginText, matching onFieldChange.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[16]
            , (RelativeLayout) bindings[17]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the tagged views, slots 0 to 6, have their binding tag cleared; the id-mapped views
        // were found by id and carry no such tag.
        this.rootLayout.setTag(null);
        this.panelLayout = (LinearLayout) bindings[1];
        this.panelLayout.setTag(null);
        this.actionLayout = (RelativeLayout) bindings[5];
        this.actionLayout.setTag(null);
        this.recordImage = (ImageView) bindings[2];
        this.recordImage.setTag(null);
        this.loginStateText = (TextView) bindings[3];
        this.loginStateText.setTag(null);
        this.refreshingLayout = (LinearLayout) bindings[4];
        this.refreshingLayout.setTag(null);
        this.exitLoginText = (TextView) bindings[6];
        this.exitLoginText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is contained in every mask below (0x18, 0x19, 0x1a, 0x1c), so the first
                // pass binds every view.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 sets the view model; any other id is refused with false.
        if (1 == variableId) {
            setViewModel((FeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeaturesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 matches all four masks, so a new view model re-reads its commands, both flags
            // and the login text, and re-registers all three observed fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatch is by registration slot; only fieldId 0, a whole-value change, marks the
        // matching bit and asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefreshing((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsRecording((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelLoginText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefreshing(ObservableBoolean ViewModelIsRefreshing, int fieldId) {
        // ObservableBoolean.set notifies only when the value actually differs, so setting the same
        // refreshing state again does not reach this point.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRecording(ObservableBoolean ViewModelIsRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginText(ObservableField<String> ViewModelLoginText, int fieldId) {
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
            // Snapshot and clear happen under the lock: bits that another thread sets after this
            // point wait for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsRefreshingViewVISIBLEViewGONE = 0;
        int viewModelIsRecordingViewVISIBLEViewGONE = 0;
        String viewModelLoginText = null;
        Drawable viewModelRecordingImage = null;
        BindingCommand viewModelExitLoginCommand = null;
        BindingCommand viewModelLoginCommand = null;
        BindingCommand viewModelRecordCommand = null;
        ObservableBoolean viewModelIsRefreshing = null;
        boolean viewModelIsRefreshingValue = false;
        // A single local read keeps the whole pass on one view model even if setViewModel is
        // called meanwhile.
        FeaturesViewModel viewModel = mViewModel;
        ObservableBoolean viewModelIsRecording = null;
        boolean viewModelIsRecordingValue = false;
        ObservableField<String> viewModelLoginTextField = null;

        // 0x1f covers the five input bits; when none is set, no view-model field is read.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginCommand
                        viewModelLoginCommand = viewModel.loginCommand;
                        // read viewModel.recordCommand
                        viewModelRecordCommand = viewModel.recordCommand;
                        // read viewModel.exitLoginCommand
                        viewModelExitLoginCommand = viewModel.exitLoginCommand;
                    }
            }
            // Worked case: isRefreshing.set(true) sets 0x1, which matches only 0x19. Only
            // refreshingLayout becomes VISIBLE, and the commands, record image and login text are
            // left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefreshing
                        viewModelIsRefreshing = viewModel.isRefreshing;
                    }
                    // Observation slot 0 is re-pointed at the current isRefreshing, or cleared
                    // when there is none, so a replaced view model stops triggering this binding.
                    updateRegistration(0, viewModelIsRefreshing);

                    if (viewModelIsRefreshing != null) {
                        // read viewModel.isRefreshing.get()
                        viewModelIsRefreshingValue = viewModelIsRefreshing.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsRefreshingValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                    // read viewModel.isRefreshing.get() ? View.VISIBLE : View.GONE
                    viewModelIsRefreshingViewVISIBLEViewGONE = ((viewModelIsRefreshingValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRecording
                        viewModelIsRecording = viewModel.isRecording;
                    }
                    // Same registration step for slot 1. With no view model the flag reads false,
                    // which gives the idle drawable and GONE. The drawable is loaded anew through
                    // the record image's context on every recording or view-model change.
                    updateRegistration(1, viewModelIsRecording);

                    if (viewModelIsRecording != null) {
                        // read viewModel.isRecording.get()
                        viewModelIsRecordingValue = viewModelIsRecording.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelIsRecordingValue) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }
                    // recording and idle states use different drawables
                    viewModelRecordingImage = AppCompatResources.getDrawable(this.recordImage.getContext(), viewModelIsRecordingValue ? 2131231049 : 2131231098);
                    // read viewModel.isRecording.get() ? View.VISIBLE : View.GONE
                    viewModelIsRecordingViewVISIBLEViewGONE = ((viewModelIsRecordingValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginText
                        viewModelLoginTextField = viewModel.loginText;
                    }
                    // Slot 2 follows loginText; with a null view model or a null field, the label
                    // is given null text.
                    updateRegistration(2, viewModelLoginTextField);

                    if (viewModelLoginTextField != null) {
                        // read viewModel.loginText.get()
                        viewModelLoginText = viewModelLoginTextField.get();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The three commands are null when there is no view model and are passed on as such.
            CommandBindingAdapter.bindCommand(this.panelLayout, viewModelLoginCommand, false);
            CommandBindingAdapter.bindCommand(this.actionLayout, viewModelRecordCommand, false);
            CommandBindingAdapter.bindCommand(this.exitLoginText, viewModelExitLoginCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The drawable and the exit-login visibility share mask 0x1a, so they always change
            // together: while recording, the exit-login text is VISIBLE; otherwise it is GONE.
            ImageViewBindingAdapter.setImageDrawable(this.recordImage, viewModelRecordingImage);
            this.exitLoginText.setVisibility(viewModelIsRecordingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.loginStateText, viewModelLoginText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // GONE rather than INVISIBLE, so the progress area also gives up its space in the
            // layout when not refreshing.
            this.refreshingLayout.setVisibility(viewModelIsRefreshingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefreshing
        flag 1 (0x2L): viewModel.isRecording
        flag 2 (0x4L): viewModel.loginText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): everything
        flag 5 (0x20L): viewModel.isRefreshing.get() is false
        flag 6 (0x40L): viewModel.isRefreshing.get() is true
        flag 7 (0x80L): viewModel.isRecording.get() is false
        flag 8 (0x100L): viewModel.isRecording.get() is true
        flag 9 (0x200L): viewModel.isRecording.get() is false
        flag 10 (0x400L): viewModel.isRecording.get() is true
    flag mapping end*/
}
