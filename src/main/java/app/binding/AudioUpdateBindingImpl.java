/*
 * Keeps the audio update layout in step with an AudioUpdateViewModel through bit flags.
 * setViewModel and the observable callbacks mark what changed and request a rebind.
 * executeBindings later reads the view model and updates only the views tied to set bits. One
 * boolean and two string observables are watched as local fields 0 to 2, so their changes come
 * back through onFieldChange. The view model also supplies four commands for clickable views, a
 * label text, a prefixed subtitle text and two background drawables picked by the boolean.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import command.BindingCommand;
import androidx.appcompat.content.res.AppCompatResources;
import viewadapter.CommandBindingAdapter;

import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

import jaygoo.widget.wlv.WaveLineView;

/**
 * Binds an {@link AudioUpdateViewModel} to the audio update layout.
 */
public class AudioUpdateBindingImpl extends AudioUpdateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Pairs each view id with its slot in the bindings array so mapBindings can place views
        // without binding expressions. Slots 0 to 7 are left to the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296786, 8);
        sViewsWithIds.put(2131296397, 9);
        sViewsWithIds.put(2131296485, 10);
        sViewsWithIds.put(2131296775, 11);
        sViewsWithIds.put(2131296854, 12);
        sViewsWithIds.put(2131296989, 13);
        sViewsWithIds.put(2131296801, 14);
        sViewsWithIds.put(2131296803, 15);
        sViewsWithIds.put(2131296804, 16);
        sViewsWithIds.put(2131296802, 17);
        sViewsWithIds.put(2131296885, 18);
        sViewsWithIds.put(2131296887, 19);
        sViewsWithIds.put(2131296888, 20);
        sViewsWithIds.put(2131296886, 21);
        sViewsWithIds.put(2131296511, 22);
    }
    // views
    private final LinearLayout rootLayout;
    private final ImageView coverImage;
    private final TextView artistText;
    private final LinearLayout fadeInLayout;
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final LinearLayout speedLayout;
    private final TextView speedText;

    public AudioUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Resolves all 23 slots in one pass before the private constructor casts them, so each
        // index used there must match this table or the layout's bound views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private AudioUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the observed-field count, matching ids 0 to 2 used by updateRegistration and
        // onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[9]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[22]
            , (SeekBar) bindings[11]
            , (ImageView) bindings[8]
            , (TextView) bindings[14]
            , (ImageView) bindings[17]
            , (ImageView) bindings[15]
            , (SeekBar) bindings[16]
            , (TextSwitcher) bindings[12]
            , (TextView) bindings[18]
            , (ImageView) bindings[21]
            , (ImageView) bindings[19]
            , (SeekBar) bindings[20]
            , (WaveLineView) bindings[13]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.artistText = (TextView) bindings[2];
        this.artistText.setTag(null);
        this.fadeInLayout = (LinearLayout) bindings[3];
        this.fadeInLayout.setTag(null);
        this.leftIcon = (ImageView) bindings[4];
        this.leftIcon.setTag(null);
        this.rightIcon = (ImageView) bindings[5];
        this.rightIcon.setTag(null);
        this.speedLayout = (LinearLayout) bindings[6];
        this.speedLayout.setTag(null);
        this.speedText = (TextView) bindings[7];
        this.speedText.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag value with just the invalidateAll bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone is enough, because every group mask in executeBindings (0x18,
                // 0x19, 0x1a, 0x1c) includes it.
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
        // Id 1 is the viewModel variable. Any other id leaves the binding untouched and returns
        // false.
        if (1 == variableId) {
            setViewModel((AudioUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(AudioUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is also in every group mask, so a new view model, or null, makes the next
            // bind reread every value and re-register every observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by the slot the observable was registered under in executeBindings.
        // Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFadeIn((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSubtitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFadeIn(ObservableBoolean observable, int fieldId) {
        // A set() on an ObservableBoolean or ObservableField notifies with field id 0. Only that
        // id marks bit 0x1 and returns true, which makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> observable, int fieldId) {
        // Same rule, marking bit 0x2, which drives artistText.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ObservableField<String> observable, int fieldId) {
        // Same rule, marking bit 0x4, which drives the speedText view.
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
            // Copying and zeroing under the lock means a change during this pass sets fresh bits
            // and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable viewModelFadeInRightDrawable = null;
        AudioUpdateViewModel viewModel = this.viewModel;
        Drawable viewModelFadeInLeftDrawable = null;
        String viewModelSubtitle = null;
        String viewModelTitle = null;
        BindingCommand viewModelActionCommand = null;
        boolean viewModelFadeInGet = false;
        BindingCommand viewModelCancelCommand = null;
        BindingCommand viewModelCloseCommand = null;
        BindingCommand viewModelModeCommand = null;
        ObservableField<String> viewModelTitle1 = null;
        ObservableField<String> viewModelSubtitle1 = null;
        ObservableBoolean viewModelFadeIn = null;

        // Example: only the boolean changed, so dirtyFlags is 0x1. Then 0x1 & 0x19 is 1, while 0x1
        // & 0x18, 0x1 & 0x1a and 0x1 & 0x1c are all 0, so only the two icon backgrounds are
        // recomputed and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null view model all four commands stay null and are still passed to
                    // the views below.
                    if (viewModel != null) {
                        // read viewModel.cancelCommand
                        viewModelCancelCommand = viewModel.backCommand;
                        // read viewModel.closeCommand
                        viewModelCloseCommand = viewModel.closeCommand;
                        // read viewModel.modeCommand
                        viewModelModeCommand = viewModel.emptyCommand;
                        // read viewModel.actionCommand
                        viewModelActionCommand = viewModel.confirmCommand;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.fadeIn
                    viewModelFadeIn = viewModel.isSelectMode;
                }
                // Points local field 0 at the current isSelectMode observable so its later set()
                // calls reach onFieldChange. A null here drops any earlier registration for that
                // slot.
                updateRegistration(0, viewModelFadeIn);


                if (viewModelFadeIn != null) {
                    // read viewModel.fadeIn.get()
                    viewModelFadeInGet = viewModelFadeIn.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelFadeInGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                    // Both icons get the same choice: the first resource when the flag is true,
                    // the second when it is false. The second is also used for a null view model,
                    // because the flag then stays false.
                    viewModelFadeInLeftDrawable = viewModelFadeInGet ? AppCompatResources.getDrawable(leftIcon.getContext(), 2131231242) : AppCompatResources.getDrawable(leftIcon.getContext(), 2131231236);

                    viewModelFadeInRightDrawable = viewModelFadeInGet ? AppCompatResources.getDrawable(rightIcon.getContext(), 2131231242) : AppCompatResources.getDrawable(rightIcon.getContext(), 2131231236);
            }
            if((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle1 = viewModel.hintText;
                    }
                    updateRegistration(1, viewModelTitle1);


                    if (viewModelTitle1 != null) {
                        // read viewModel.title.get()
                        viewModelTitle = viewModelTitle1.get();
                    }
            }
            // Runs on a change to the speedText observable, a new view model or full invalidation.
            // The shown text is a string resource followed by the field's value.
            if((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle1 = viewModel.speedText;
                    }
                    updateRegistration(2, viewModelSubtitle1);


                    if (viewModelSubtitle1 != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitle = viewModelSubtitle1.get();
                    }


                    // prefix the subtitle with a string resource
                    viewModelSubtitle = speedText.getResources().getString(2131624102) + viewModelSubtitle;
            }
        }
        // Commands are plain fields, not observables, so they are rebound only for a new view
        // model or a full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {

            CommandBindingAdapter.bindCommand(this.coverImage, viewModelCancelCommand, false);
            CommandBindingAdapter.bindCommand(this.fadeInLayout, viewModelModeCommand, false);
            CommandBindingAdapter.bindCommand(this.leftIcon, viewModelCloseCommand, false);
            CommandBindingAdapter.bindCommand(this.speedLayout, viewModelActionCommand, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.artistText, viewModelTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.leftIcon, viewModelFadeInLeftDrawable);
            ViewBindingAdapter.setBackground(this.rightIcon, viewModelFadeInRightDrawable);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.speedText, viewModelSubtitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.fadeIn
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.subtitle
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): viewModel.fadeIn.get() is false, left icon
        flag 6 (0x40L): viewModel.fadeIn.get() is true, left icon
        flag 7 (0x80L): viewModel.fadeIn.get() is false, right icon
        flag 8 (0x100L): viewModel.fadeIn.get() is true, right icon
    flag mapping end*/
}
