/*
 * Binds a speed-adjustment layout to a VariableSpeedViewModel. Its enabled flag picks the third
 * icon's drawable, speedMax sets the value text and the first seek bar's maximum, and speedIndex
 * sets the speed text. Observable changes and a new view model set bits in mDirtyFlags and a
 * rebind is requested. executeBindings then takes and clears those bits under the lock and
 * refreshes only the views whose mask overlaps them. Observables are registered under local ids 0
 * to 2, which onFieldChange uses to route callbacks back to the matching bit.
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

import com.sytenia.videoparsemusic.BR;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.viewmodel.VariableSpeedViewModel;

import util.TextFormats;

public class VariableSpeedBinding extends VariableSpeedBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the 19-entry array from mapBindings; slots 0 to 4 have no
     * entry here and are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final TextView speedTextView;
    private final TextView valueTextView;
    // bits: 1 = model.e, 2 = model.d, 4 = model.c, 8 = viewModel, 16 = rebind all
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.icon_first, 5);
        sViewsWithIds.put(R.id.icon_second, 8);
        sViewsWithIds.put(R.id.first_icon_layout, 9);
        sViewsWithIds.put(R.id.first_layout, 11);
        sViewsWithIds.put(R.id.second_layout, 13);
        sViewsWithIds.put(R.id.second_icon_layout, 14);
        sViewsWithIds.put(R.id.second_wrap_layout, 16);
        sViewsWithIds.put(R.id.third_layout, 18);
        sViewsWithIds.put(R.id.title_first, 6);
        sViewsWithIds.put(R.id.title_main, 7);
        sViewsWithIds.put(R.id.title_second, 10);
        sViewsWithIds.put(R.id.title_third, 15);
        sViewsWithIds.put(R.id.first_seek_bar, 12);
        sViewsWithIds.put(R.id.second_seek_bar, 17);
    }

    public VariableSpeedBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    private VariableSpeedBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 is the count of observable fields this binding can register, matching local ids 0,
        // 1 and 2 in updateRegistration and onFieldChange.
        super(bindingComponent, view, 3
                , (ImageView) bindings[5]
                , (ImageView) bindings[8]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[9]
                , (FrameLayout) bindings[11]
                , (FrameLayout) bindings[13]
                , (LinearLayout) bindings[14]
                , (FrameLayout) bindings[16]
                , (FrameLayout) bindings[18]
                , (SeekBar) bindings[2]
                , (SeekBar) bindings[12]
                , (SeekBar) bindings[17]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
        );
        // Slots 0, 1 and 3 are kept in this class while the other slots go to the base.
        this.thirdIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speedTextView = (TextView) bindings[1];
        this.speedTextView.setTag(null);
        this.valueTextView = (TextView) bindings[3];
        this.valueTextView.setTag(null);
        this.firstSeekBar.setTag(null);
        setRootTag(view);
        // Bit 16 overlaps every refresh mask, so the first pass fills all three views even before
        // a view model is set.
        invalidateAll();
    }

    /**
     * Only a whole-object change (BR._all) marks a bit; any other field id returns false and
     * reports no change.
     */
    private boolean onChangeModelE(ObservableBoolean modelE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelC(ObservableInt modelC, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelD(ObservableInt modelD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock lets changes that arrive during the refresh set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        VariableSpeedViewModel model = viewModel;
        String speedString = null;
        String valueString = null;
        Drawable icon = null;
        int max = 0;

        // Each mask is a field bit plus 8 (new model) and 16 (full rebind): 25 for enabled, 26 for
        // speedMax, 28 for speedIndex. If only speedIndex changed, dirtyFlags is 4; 4 & 28 is
        // nonzero while 4 & 25 and 4 & 26 are zero, so only the speed text is set.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 25L) != 0L) {
                ObservableBoolean e = model != null ? model.enabled : null;
                // Re-registering each pass moves the listener to the current model's observable,
                // or drops it when the model or field is null.
                updateRegistration(0, e);
                // A null model or field falls back to false, giving the disabled drawable; the
                // ints below fall back to 0.
                boolean modelE = e != null ? e.get() : false;
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags |= modelE ? 64L : 32L;
                }
                icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                        thirdIcon.getContext(),
                        modelE ? R.drawable.icon_audio_cut_enabled : R.drawable.icon_audio_cut_disabled
                );
            }

            if ((dirtyFlags & 26L) != 0L) {
                ObservableInt d = model != null ? model.speedMax : null;
                updateRegistration(1, d);
                int modelD = d != null ? d.get() : 0;
                valueString = TextFormats.formatTime(modelD);
                max = modelD;
            }

            if ((dirtyFlags & 28L) != 0L) {
                ObservableInt c = model != null ? model.speedIndex : null;
                updateRegistration(2, c);
                int modelC = c != null ? c.get() : 0;
                speedString = TextFormats.formatTime(modelC);
            }
        }

        // Each view is written under the same mask that computed its value, so no view receives an
        // uncomputed default.
        if ((dirtyFlags & 25L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(thirdIcon, icon);
        }
        if ((dirtyFlags & 28L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(speedTextView, speedString);
        }
        if ((dirtyFlags & 26L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(valueTextView, valueString);
            firstSeekBar.setMax(max);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 16 alone selects every refresh.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls: 0 enabled, 1 speedMax, 2 speedIndex; unknown ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeModelE((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelD((ObservableInt) object, fieldId);
            case 2:
                return onChangeModelC((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled = false;
        // Any variable id other than 8 returns false, telling the caller the value was not
        // applied.
        if (8 == variableId) {
            setViewModel((VariableSpeedViewModel) value);
            handled = true;
        }
        return handled;
    }

    public void setViewModel(VariableSpeedViewModel viewModel) {
        // Bit 8 is in all three masks, so a new model refreshes every view and re-registers every
        // observable on the next pass.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
}
