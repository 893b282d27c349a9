/*
 * Binds FeaturesViewModel to a screen of text and image views. Five BindingCommand values become
 * click handling on one TextView, two ImageViews and three RelativeLayouts, and four
 * ObservableField<String> values fill four TextViews, two of them with a string resource appended.
 * Each observed field is a local field whose change sets its own bit, setting the view model sets
 * bit 16, and invalidateAll sets bit 32. executeBindings takes and clears the flags, then re-reads
 * and writes only the parts whose mask matches.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapter.CommandBindingAdapter;

public class VideoFeaturesBindingImpl extends FeaturesBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    
    private final LinearLayout mboundView0;

    private final ImageView mboundView1;

    private final TextView mboundView10;

    private final ImageView mboundView2;

    private final TextView mboundView3;

    private final RelativeLayout mboundView4;

    private final TextView mboundView5;

    private final RelativeLayout mboundView6;

    private final TextView mboundView7;

    private final RelativeLayout mboundView8;

    private final TextView mboundView9;
    // Bits 1..8: observed fields of the view model, 16: view model, 32: rebind everything
    private long mDirtyFlags;

    static {
        // These two ids put their views in slots 11 and 12 of the array, which are handed to the
        // superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296720, 11);
        sViewsWithIds.put(2131296341, 12);
    }

    public VideoFeaturesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private VideoFeaturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 declares the four observed local fields, registered as 0 to 3 in executeBindings.
        super(bindingComponent, root, 4, (LinearLayout) bindings[12], (IjkVideoView) bindings[11]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask tested in executeBindings, so an invalidation rewrites all
            // texts and commands.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only variable id 1 is accepted; other ids return false.
            case 1:
                setViewModel((FeaturesViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(FeaturesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is also in every mask, so a new view model refreshes everything and moves the
            // field registrations onto its fields.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the updateRegistration calls: 0 is sampleRateText, 1 formatText, 2
        // outputNameText and 3 bitrateText, and their handlers set bits 1, 2, 4 and 8 in that
        // order.
        switch (localFieldId) {
            case 0:
                return onChangeSampleRateText((ObservableField) object, fieldId);
            case 1:
                return onChangeSubtitleText((ObservableField) object, fieldId);
            case 2:
                return onChangeTitleText((ObservableField) object, fieldId);
            case 3:
                return onChangeDurationText((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDurationText(ObservableField<String> durationText, int fieldId) {
        // As in the other handlers, only field id 0 marks the bit and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(ObservableField<String> titleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitleText(ObservableField<String> subtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSampleRateText(ObservableField<String> sampleText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        BindingCommand parseCommand = null;
        BindingCommand formatCommand = null;
        ObservableField<String> subtitleText = null;
        ObservableField<String> formatText = null;
        long dirtyFlags = 0;
        // Take and clear the flags under the lock the handlers use, so bits set while views are
        // being written survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BindingCommand resumeCommand = null;
        BindingCommand pauseCommand = null;
        BindingCommand openFileCommand = null;
        ObservableField<String> durationText = null;
        String tmp = null;
        String tmpDurationText = null;
        ObservableField<String> sampleText = null;
        FeaturesViewModel viewModel = this.viewModel;
        String tmpTitleText = null;
        String tmpSubtitleText = null;
        String tmpSampleRateText = null;
        // 63 is the union of all six bits, so any pending change enters this block.
        if ((63 & dirtyFlags) != 0) {
            // 48 is bits 16 and 32: the commands are plain fields, not observables, so they are
            // re-read only when the view model is set or everything is invalidated.
            if ((48 & dirtyFlags) != 0 && viewModel != null) {
                resumeCommand = viewModel.resumeCommand;
                pauseCommand = viewModel.pauseCommand;
                openFileCommand = viewModel.openFileCommand;
                parseCommand = viewModel.parseCommand;
                formatCommand = viewModel.formatCommand;
            }
            // 49 is bit 1 plus 16 and 32. A sample-rate change alone gives flags 1, which matches
            // 49 but not 50, 52 or 56, so only mboundView7 is rewritten.
            if ((49 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    sampleText = viewModel.sampleRateText;
                }
                updateRegistration(0, sampleText);
                tmp = sampleText != null ? sampleText.get() : null;
                // The text shown is the field's value with the string resource of that id
                // appended, looked up through mboundView7's Resources.
                StringBuilder append = new StringBuilder().append(tmp);
                Resources resources = mboundView7.getResources();
                tmpSampleRateText = append.append(resources.getString(2131624019)).toString();
            }
            // formatText is local field 1, so its changes set bit 2 and its value goes to
            // mboundView5.
            if ((50 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    formatText = viewModel.formatText;
                }
                updateRegistration(1, formatText);
                tmpTitleText = formatText != null ? formatText.get() : null;
            }
            // outputNameText is local field 2, so its changes set bit 4 and its value goes to
            // mboundView3.
            if ((52 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    subtitleText = viewModel.outputNameText;
                }
                updateRegistration(2, subtitleText);
                tmpSubtitleText = subtitleText != null ? subtitleText.get() : null;
            }
            // bitrateText is local field 3 (bit 8); another string resource, read through
            // mboundView9, is appended before the value goes to that view.
            if ((56 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    durationText = viewModel.bitrateText;
                }
                updateRegistration(3, durationText);
                tmpDurationText = durationText != null ? durationText.get() : null;
                StringBuilder append2 = new StringBuilder().append(tmpDurationText);
                Resources resources2 = mboundView9.getResources();
                tmpDurationText = append2.append(resources2.getString(2131624025)).toString();
            }
        }
        if ((48 & dirtyFlags) != 0) {
            // parseCommand is bound to both mboundView1 and mboundView2, so either image fires the
            // same command; openFileCommand goes to mboundView10, and formatCommand, pauseCommand
            // and resumeCommand go to the three relative layouts.
            CommandBindingAdapter.bindCommand(this.mboundView1, parseCommand, false);
            CommandBindingAdapter.bindCommand(this.mboundView10, openFileCommand, false);
            CommandBindingAdapter.bindCommand(this.mboundView2, parseCommand, false);
            CommandBindingAdapter.bindCommand(this.mboundView4, formatCommand, false);
            CommandBindingAdapter.bindCommand(this.mboundView6, pauseCommand, false);
            CommandBindingAdapter.bindCommand(this.mboundView8, resumeCommand, false);
        }
        // Each text view is written only when its own field bit, 16 or 32 is set, using the value
        // computed above for the same mask.
        if ((52 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, tmpSubtitleText);
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, tmpTitleText);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, tmpSampleRateText);
        }
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, tmpDurationText);
        }
    }
}
