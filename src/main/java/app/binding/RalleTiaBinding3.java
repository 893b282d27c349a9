/*
 * Keeps one row layout in sync with a RalleTiaState by copying eight observable fields, several
 * commands and the source file name into a RalleTiaView, an icon and four text views. A call to
 * setAudioState, or a change event from a registered field, sets bits in a shared dirty mask while
 * holding the object lock, then asks for a rebind. executeBindings takes and clears that mask,
 * then rereads and rewrites only the parts whose bits are set. Change events reach onFieldChange
 * with the slot number given to updateRegistration. That slot number, the bit its handler sets and
 * the masks in executeBindings must stay matched.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.RalleTiaView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import app.audio2.RalleTiaBindings;
import app.ralletia.RalleTiaState;
import command.BindingCommand;
import bean.AudioFile;
import androidx.appcompat.content.res.AppCompatResources;
import viewadapter.CommandBindingAdapter;

public class RalleTiaBinding3 extends RalleTiaBindingBase {

	/**
	 * There are no included sub-layouts, so mapBindings has none to resolve.
	 */
	@Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout ids to slots 8 to 10 of the bindings array; slots 0 to 7 are filled from
     * the layout's tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerLayout, 8);
        sViewsWithIds.put(R.id.expandLayout, 9);
        sViewsWithIds.put(R.id.seekBar, 10);
    }

    // bits 0x1..0x80 mark the observable fields of audioState, 0x100 the variable itself
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout containerLayout;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView durationText;
    @NonNull
    private final TextView nameText;

    /**
     * Walks the inflated view tree once to collect 11 views into an array, then hands that array
     * to the private constructor.
     */
    public RalleTiaBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RalleTiaBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 tells the base class how many observable slots to track, which matches cases 0 to
        // 7 in onFieldChange. The views passed after it are kept by the base class as fields such
        // as control, title, startTextView and endTextView.
        super(bindingComponent, root, 8
            , (RalleTiaView) bindings[3]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[1]
            , (SeekBar) bindings[9]
            , (SeekBar) bindings[10]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views, so the views no longer
        // carry those markers.
        this.control.setTag(null);
        this.containerLayout = (LinearLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.durationText = (TextView) bindings[6];
        this.durationText.setTag(null);
        this.nameText = (TextView) bindings[7];
        this.nameText.setTag(null);
        this.title.setTag(null);
        this.endTextView.setTag(null);
        this.startTextView.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; without it no view shows any state until something
        // changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x200 instead of ORing into it. Every read mask in
                // executeBindings includes 0x200, so the next pass rereads and rewrites all
                // values.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set, which is the span between a change and
        // the next executeBindings.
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
        // Only variable id 1 is handled here. Any other id returns false so the caller can tell
        // the variable was not taken, and the state stays unchanged.
        if (1 == variableId) {
            setAudioState((RalleTiaState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAudioState(@Nullable RalleTiaState audioState) {
        this.mAudioState = audioState;
        synchronized(this) {
            // Bit 0x100 is in every read mask, so replacing the state rereads every value and
            // moves each field listener from the old state's observables to the new one's.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 cursorTimeText, 1 endTimeText,
        // 2 startTimeText, 3 durationMs, 4 progress, 5 playing, 6 selectionTimeText, 7
        // selectedSegment. An unknown slot returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onArtistChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onProgressChanged((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onVolumeChanged((ObservableField<Float>) object, fieldId);
            case 5 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onDurationChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onPositionChanged((ObservableField<RalleTiaView.RalleTiaPosition>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to BR._all, the id an ObservableField or ObservableBoolean reports
     * from set(). It ORs its own bit, from 0x1 for slot 0 doubling up to 0x80 for slot 7, and
     * returns true so a rebind follows; any other id returns false.
     */
    private boolean onTitleChanged(ObservableField<String> title, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> subtitle, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onArtistChanged(ObservableField<String> artist, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onProgressChanged(ObservableField<Integer> progress, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVolumeChanged(ObservableField<Float> value, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean loading, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onDurationChanged(ObservableField<String> duration, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPositionChanged(ObservableField<RalleTiaView.RalleTiaPosition> position, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Copying and zeroing the mask inside the lock means a change that arrives during this
        // pass sets a fresh bit and leads to another pass, instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every branch below works on the same state object.
        RalleTiaState audioState = mAudioState;
        RalleTiaView.RalleTiaPosition audioStatePosition = null;
        String audioStateName;
        BindingCommand audioStatePlayCommand;
        BindingCommand<RalleTiaView.RalleTiaPosition> audioStateDragCommand;
        String audioStateAudioFileName;
        String audioStateEndText;
        String audioStateStartText;
        int audioStateAudioDuration;
        Drawable audioStateLoadingDrawable;
        String audioStateDurationText;
        BindingCommand<RalleTiaView.RalleTiaPosition> audioStateVolumeCommand;
        float audioStateAudioScale;

        // 0x3ff covers the eight field bits plus 0x100 and 0x200. When none of them is set nothing
        // is read, and every apply block below is skipped too.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Example: cursorTimeText.set("0:12") sets 0x1, so dirtyFlags & 0x301 is nonzero. This
            // branch then reads "0:12", and among the apply blocks only the nameText one runs.
            if ((dirtyFlags & 0x301L) != 0) {
                    // read audioState.name
                    ObservableField<String> name = audioState != null ? audioState.cursorTimeText : null;
                    // Moves the slot 0 listener to the current state's cursorTimeText; a null
                    // state passes null, which drops the old listener.
                    updateRegistration(0, name);
                    audioStateName = name != null ? name.get() : null;
            }
            else {
                    audioStateName = null;
            }
            // The commands and the source file are plain fields rather than observables, so they
            // are reread only when the state is replaced or everything is invalidated.
            if ((dirtyFlags & 0x300L) != 0) {
                    AudioFile audioStateAudioFile;
                    if (audioState != null) {
                        audioStateAudioFile = audioState.source;
                        audioStateVolumeCommand = audioState.scrollCursorCommand;
                        audioStatePlayCommand = audioState.playPauseCommand;
                        audioStateDragCommand = audioState.scrollThumbCommand;
                    }
                    else {
                        audioStateVolumeCommand = null;
                        audioStateAudioFile = null;
                        audioStatePlayCommand = null;
                        audioStateDragCommand = null;
                    }
                    // A missing state or source file gives a null name, which leaves the title
                    // empty.
                    audioStateAudioFileName = audioStateAudioFile != null ? audioStateAudioFile.getName() : null;
            }
            else {
                    audioStateVolumeCommand = null;
                    audioStateAudioFileName = null;
                    audioStatePlayCommand = null;
                    audioStateDragCommand = null;
            }
            if ((dirtyFlags & 0x302L) != 0) {
                    // read audioState.endText
                    ObservableField<String> endText = audioState != null ? audioState.endTimeText : null;
                    updateRegistration(1, endText);
                    audioStateEndText = endText != null ? endText.get() : null;
            }
            else {
                    audioStateEndText = null;
            }
            if ((dirtyFlags & 0x304L) != 0) {
                    // read audioState.startText
                    ObservableField<String> startText = audioState != null ? audioState.startTimeText : null;
                    updateRegistration(2, startText);
                    audioStateStartText = startText != null ? startText.get() : null;
            }
            else {
                    audioStateStartText = null;
            }
            if ((dirtyFlags & 0x308L) != 0) {
                    // read audioState.audioDuration
                    ObservableField<Integer> audioDuration = audioState != null ? audioState.durationMs : null;
                    updateRegistration(3, audioDuration);
                    // safeUnbox turns a null Integer into 0 (and a null Float into 0.0F below), so
                    // a state whose durationMs or progress holds null still binds a number to the
                    // control.
                    audioStateAudioDuration = ViewDataBinding.safeUnbox(audioDuration != null ? audioDuration.get() : null);
            }
            else {
                    audioStateAudioDuration = 0;
            }
            if ((dirtyFlags & 0x310L) != 0) {
                    // read audioState.audioScale
                    ObservableField<Float> audioScale = audioState != null ? audioState.progress : null;
                    updateRegistration(4, audioScale);
                    audioStateAudioScale = ViewDataBinding.safeUnbox(audioScale != null ? audioScale.get() : null);
            }
            else {
                    audioStateAudioScale = 0.0F;
            }
            // The icon drawable follows playing: true gives ic_pause, while false or a null state
            // gives ic_play.
            long loadingDirtyFlags = dirtyFlags & 0x320L;
            if (loadingDirtyFlags != 0) {
                    // read audioState.loading
                    ObservableBoolean loading = audioState != null ? audioState.playing : null;
                    updateRegistration(5, loading);
                    boolean audioStateLoading = loading != null ? loading.get() : false;
                if (loadingDirtyFlags != 0) {
                        dirtyFlags |= audioStateLoading ? 0x800L : 0x400L;
                }
                // The drawable is resolved through the icon's own context so it matches that
                // view's theme.
                Context iconContext = this.icon.getContext();
                audioStateLoadingDrawable = AppCompatResources.getDrawable(iconContext, audioStateLoading ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            else {
                    audioStateLoadingDrawable = null;
            }
            if ((dirtyFlags & 0x340L) != 0) {
                    // read audioState.durationText
                    ObservableField<String> durationText = audioState != null ? audioState.selectionTimeText : null;
                    updateRegistration(6, durationText);
                    audioStateDurationText = durationText != null ? durationText.get() : null;
            }
            else {
                    audioStateDurationText = null;
            }
            if ((dirtyFlags & 0x380L) != 0) {
                    // read audioState.position
                    ObservableField<RalleTiaView.RalleTiaPosition> position = audioState != null ? audioState.selectedSegment : null;
                    // position stays null when the state or selectedSegment is absent, and that
                    // null is passed on to both label binders.
                    updateRegistration(7, position);
                    if (position != null) {
                        audioStatePosition = position.get();
                    }
            }
        }
        else {
            // These defaults only satisfy definite assignment. None of them reaches a view,
            // because every apply block below tests a mask that already failed here.
            audioStateVolumeCommand = null;
            audioStateLoadingDrawable = null;
            audioStatePosition = null;
            audioStateName = null;
            audioStateAudioFileName = null;
            audioStatePlayCommand = null;
            audioStateDragCommand = null;
            audioStateEndText = null;
            audioStateStartText = null;
            audioStateDurationText = null;
            audioStateAudioScale = 0.0F;
            audioStateAudioDuration = 0;
        }
        // Each apply block reuses the mask of its read above, so a view is written only with a
        // value read in this same pass.
        if ((dirtyFlags & 0x310L) != 0) {
                RalleTiaBindings.setAudioScale(this.control, audioStateAudioScale);
        }
        if ((dirtyFlags & 0x308L) != 0) {
                RalleTiaBindings.setAudioDuration(this.control, audioStateAudioDuration);
        }
        if ((dirtyFlags & 0x300L) != 0) {
                // The drag and scroll commands go to the control together, and the play/pause
                // command goes to the icon. All of them are replaced whenever the state changes.
                RalleTiaBindings.bindScrollListeners(this.control, audioStateDragCommand, audioStateVolumeCommand);
                CommandBindingAdapter.bindClickCommand(this.icon, audioStatePlayCommand, false);
                TextViewBindingAdapter.setText(this.title, audioStateAudioFileName);
        }
        if ((dirtyFlags & 0x320L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.icon, audioStateLoadingDrawable);
        }
        if ((dirtyFlags & 0x340L) != 0) {
                TextViewBindingAdapter.setText(this.durationText, audioStateDurationText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
                TextViewBindingAdapter.setText(this.nameText, audioStateName);
        }
        // The selected segment is bound to both labels first. The start and end texts below are
        // set afterwards, so when both kinds of bit are dirty the texts are written after the
        // label binders run.
        if ((dirtyFlags & 0x380L) != 0) {
                RalleTiaBindings.bindRightLabel(this.endTextView, audioStatePosition);
                RalleTiaBindings.bindLeftLabel(this.startTextView, audioStatePosition);
        }
        if ((dirtyFlags & 0x304L) != 0) {
                TextViewBindingAdapter.setText(this.startTextView, audioStateStartText);
        }
        if ((dirtyFlags & 0x302L) != 0) {
                TextViewBindingAdapter.setText(this.endTextView, audioStateEndText);
        }
    }
}
