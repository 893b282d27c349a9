/*
 * Binds an AudioUpdateViewModel to a screen of text views and clickable images. setModel, or a
 * change in one of six observable fields of the model, sets a bit in dirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits, re-reads and re-registers only the fields
 * whose bits are set, or all of them on a new model or full refresh, and then pushes text and
 * click commands to the views. Two integer fields are formatted through TimeFormatUtils.formatTime
 * before they are shown.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.RalleTiaView;
import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

import command.BindingCommand;
import androidx.databinding.adapters.TextViewBindingAdapter;
import util.TimeFormatUtils;
import viewadapter.CommandBindingAdapter;

public class RalleTiaBinding2 extends RalleTiaBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 12 to 21 come from view ids, and slots 0 to 11 come from the layout's binding tags,
     * which together make the 22 entries mapped in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296658, 12);
        sViewsWithIds.put(2131296787, 13);
        sViewsWithIds.put(2131296517, 14);
        sViewsWithIds.put(2131296319, 15);
        sViewsWithIds.put(2131296937, 16);
        sViewsWithIds.put(2131296921, 17);
        sViewsWithIds.put(2131296477, 18);
        sViewsWithIds.put(2131296657, 19);
        sViewsWithIds.put(2131296779, 20);
        sViewsWithIds.put(2131296827, 21);
    }
    /**
     * The twelve views from tagged slots 0 to 11 are kept privately here, while the ten id-mapped
     * views are handed to the superclass.
     */
    private final RelativeLayout rootLayout;
    private final ImageView imageCover;
    private final TextView textTitle;
    private final ImageView imageArtist;
    private final TextView textArtist;
    private final TextView textDuration;
    private final TextView textPosition;
    private final TextView textLyrics;
    private final ImageView imagePrevious;
    private final TextView textSize;
    private final ImageView imagePlay;
    private final ImageView imageNext;

    /**
     * Bit layout: 0x1 to 0x20 mark observable fields 0 to 5, 0x40 marks a new model and 0x80 a
     * full refresh; the initial -1 is replaced by 0x80 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    public RalleTiaBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RalleTiaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observables this binding tracks, matching local field ids 0 to 5
        // used by updateRegistration and onFieldChange; the ten id-mapped views follow the
        // superclass's parameter order, not slot order.
        super(bindingComponent, root, 6
            , (RalleTiaView) bindings[15]
            , (ImageView) bindings[18]
            , (RelativeLayout) bindings[14]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[12]
            , (SeekBar) bindings[20]
            , (TextView) bindings[13]
            , (SeekBar) bindings[21]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag drops the layout's binding marker once mapBindings has collected the
        // view.
        this.rootLayout.setTag(null);
        this.imageCover = (ImageView) bindings[1];
        this.imageCover.setTag(null);
        this.textTitle = (TextView) bindings[10];
        this.textTitle.setTag(null);
        this.imageArtist = (ImageView) bindings[11];
        this.imageArtist.setTag(null);
        this.textArtist = (TextView) bindings[2];
        this.textArtist.setTag(null);
        this.textDuration = (TextView) bindings[3];
        this.textDuration.setTag(null);
        this.textPosition = (TextView) bindings[4];
        this.textPosition.setTag(null);
        this.textLyrics = (TextView) bindings[5];
        this.textLyrics.setTag(null);
        this.imagePrevious = (ImageView) bindings[6];
        this.imagePrevious.setTag(null);
        this.textSize = (TextView) bindings[7];
        this.textSize.setTag(null);
        this.imagePlay = (ImageView) bindings[8];
        this.imagePlay.setTag(null);
        this.imageNext = (ImageView) bindings[9];
        this.imageNext.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x80 is set, but every block in executeBindings also tests 0x80, so one
                // pass re-reads each field and rebinds each view.
                dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so a pending model change alone makes this true.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout takes; any other id returns false and leaves the
        // model unchanged.
        if (1 == variableId) {
            setModel((AudioUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(AudioUpdateViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // 0x40 is part of every block mask in executeBindings, so a new model re-reads all six
            // fields and re-attaches all five commands.
            dirtyFlags |= 0x40L;
        }
        // Notifies listeners on the binding itself under the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 audioSize, 1 audioDuration, 2
        // speedText, 3 startPosition, 4 endPosition, 5 volumeText; returning true makes the base
        // class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeArtist((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeSpeed((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVolume((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeProgress((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeLyrics((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set; any other id returns
        // false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArtist(ObservableField<String> Artist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 passes the 0xc2 masks, which refresh textDuration only.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpeed(ObservableField<String> Speed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 passes the 0xc4 masks, which refresh textLyrics only.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVolume(ObservableField<Integer> Volume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x8 passes the 0xc8 masks, so startPosition is re-formatted into
                    // textSize.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgress(ObservableField<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 passes the 0xd0 masks, so endPosition is re-formatted into
                    // textTitle.
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyrics(ObservableField<String> Lyrics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x20 passes the 0xe0 masks, which refresh textPosition only.
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that lands while the views
        // are being updated sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading the field once keeps the whole pass on one model, even if setModel runs
        // meanwhile.
        AudioUpdateViewModel viewModel = this.viewModel;
        String viewModelTitleGet = null;
        String viewModelArtistGet = null;
        BindingCommand viewModelIncreaseEndCommand = null;
        String viewModelSpeedGet = null;
        String viewModelVolumeText = null;
        BindingCommand viewModelOnclickCommand = null;
        String viewModelProgressText = null;
        BindingCommand viewModelDecreaseStartCommand = null;
        String viewModelLyricsGet = null;
        BindingCommand viewModelIncreaseStartCommand = null;
        BindingCommand viewModelDecreaseEndCommand = null;

        // 0xff covers all eight bits; when none is set no field is read, and every mask in the
        // view updates below then fails as well.
        if ((dirtyFlags & 0xffL) != 0) {


            // Mask 0xc1 is full refresh 0x80 plus new model 0x40 plus field-0 bit 0x1; each
            // following block uses the same pattern with its own field bit.
            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableField<String> viewModelTitle = null;
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.audioSize;
                    }
                    // Registering on every pass moves the listener from an old model's field to
                    // the current one; with no model the slot gets null, which drops its listener.
                    updateRegistration(0, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // The commands are plain fields with no listener, so they are re-read only on a new
            // model or a full refresh.
            if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onclickCommand
                        viewModelOnclickCommand = viewModel.backCommand;
                        // read viewModel.increaseEndCommand
                        viewModelIncreaseEndCommand = viewModel.increaseEndCommand;
                        // read viewModel.decreaseStartCommand
                        viewModelDecreaseStartCommand = viewModel.decreaseStartCommand;
                        // read viewModel.increaseStartCommand
                        viewModelIncreaseStartCommand = viewModel.increaseStartCommand;
                        // read viewModel.decreaseEndCommand
                        viewModelDecreaseEndCommand = viewModel.decreaseEndCommand;
                    }
            }
            // Field 1 is audioDuration; its text lands in textDuration below.
            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<String> viewModelArtist = null;
                    if (viewModel != null) {
                        // read viewModel.artist
                        viewModelArtist = viewModel.audioDuration;
                    }
                    updateRegistration(1, viewModelArtist);


                    if (viewModelArtist != null) {
                        // read viewModel.artist.get()
                        viewModelArtistGet = viewModelArtist.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    ObservableField<String> viewModelSpeed = null;
                    if (viewModel != null) {
                        // read viewModel.speed
                        viewModelSpeed = viewModel.speedText;
                    }
                    // Field 2 is speedText; its text lands in textLyrics below.
                    updateRegistration(2, viewModelSpeed);


                    if (viewModelSpeed != null) {
                        // read viewModel.speed.get()
                        viewModelSpeedGet = viewModelSpeed.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableField<Integer> viewModelVolume = null;
                    if (viewModel != null) {
                        // read viewModel.volume
                        viewModelVolume = viewModel.startPosition;
                    }
                    // Field 3 is startPosition; its formatted value lands in textSize below.
                    updateRegistration(3, viewModelVolume);

                    // read viewModel.volume.get()
                    int viewModelVolumeGet = safeUnbox(viewModelVolume != null ? viewModelVolume.get() : null);


                    // read TimeFormatUtils.formatTime(viewModel.volume.get())
                    viewModelVolumeText = TimeFormatUtils.formatTime(viewModelVolumeGet);
            }
            // Mask 0xd0 is 0x80 plus 0x40 plus 0x10, the endPosition bit; the formatted time goes
            // to textTitle below.
            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<Integer> viewModelProgress = null;
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.endPosition;
                    }
                    updateRegistration(4, viewModelProgress);

                    // read viewModel.progress.get()
                    int viewModelProgressGet = safeUnbox(viewModelProgress != null ? viewModelProgress.get() : null);


                    // read TimeFormatUtils.formatTime(viewModel.progress.get())
                    viewModelProgressText = TimeFormatUtils.formatTime(viewModelProgressGet);
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    ObservableField<String> viewModelLyrics = null;
                    if (viewModel != null) {
                        // read viewModel.lyrics
                        viewModelLyrics = viewModel.volumeText;
                    }
                    // Field 5 is volumeText; its text lands in textPosition below.
                    updateRegistration(5, viewModelLyrics);


                    if (viewModelLyrics != null) {
                        // read viewModel.lyrics.get()
                        viewModelLyricsGet = viewModelLyrics.get();
                    }
            }
        }
        // imageCover gets backCommand with false as the third argument, while the other four
        // images get their commands with true.
        if ((dirtyFlags & 0xc0L) != 0) {
            CommandBindingAdapter.onClickCommand(this.imageCover, viewModelOnclickCommand, false);
            CommandBindingAdapter.onClickCommand(this.imageArtist, viewModelIncreaseEndCommand, safeUnbox(true));
            CommandBindingAdapter.onClickCommand(this.imagePrevious, viewModelDecreaseStartCommand, safeUnbox(true));
            CommandBindingAdapter.onClickCommand(this.imagePlay, viewModelIncreaseStartCommand, safeUnbox(true));
            CommandBindingAdapter.onClickCommand(this.imageNext, viewModelDecreaseEndCommand, safeUnbox(true));
        }
        // Each setText uses the same mask as the block that produced its value, so a view is
        // touched only when its source changed: a change of endPosition alone sets 0x10, which
        // passes 0xd0 but fails 0xc1, so only textTitle is updated.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.textTitle, viewModelProgressText);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.textArtist, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.textDuration, viewModelArtistGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.textPosition, viewModelLyricsGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.textLyrics, viewModelSpeedGet);
        }
        // With no model, textSize shows formatTime(0).
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.textSize, viewModelVolumeText);
        }
    }
}
