/*
 * Binds an audio-update view model to a title text, a clickable image, a clickable layout and a
 * RecyclerView list. Setting the view model, or a change in its observed title field or item list,
 * sets a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and refreshes only the views whose masks match. The title field and the item
 * list are registered as local fields 0 and 1, so their change callbacks come back through
 * onFieldChange. The list's layout manager and divider decoration are set only on a full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.AudioUpdateViewModel;

import command.BindingCommand;
import adapter.DragHelper;
import app.ralletia.RalleTiaState;
import recycler.DividerDecorationFactory;
import recycler.RecyclerBindingAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapter.CommandBindingAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

public class AudioUpdateBinding2 extends AudioUpdateBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Handed to mapBindings: its single entry sends one view id to slot 5 of the bindings array,
     * which the super call then receives as a TextView.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296787, 5);
    }

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final ImageView coverImage;
    // bit 0: title, bit 1: items, bit 2: view model, bit 3: full rebind
    private long dirtyFlags;

    public AudioUpdateBinding2(DataBindingComponent bindingComponent, View root) {
        // A slot count of 6 covers indices 0 to 5, which the private constructor reads; no
        // included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private AudioUpdateBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves the registration slots used by updateRegistration: 0
        // for the title and 1 for the item list.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag mapBindings read to find each view; the root is handled by setRootTag
        // instead.
        this.rootLayout.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.emptyLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        // Replaces the -1 set above with the full-rebind bit alone and schedules the first
        // executeBindings pass.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work; with no included layouts there are no
        // child bindings to ask.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 3 alone is enough: every mask tested in
            // executeBindings (0xc, 0xd, 0xe, 0x8) contains 0x8, so every view refreshes.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings: 0 is the title field
        // and 1 is the item list. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItems((ObservableList<RalleTiaState>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only field id 0 marks the title dirty; any other id returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItems(ObservableList<RalleTiaState> Items, int fieldId) {
        // Bit 1 makes the next pass re-read the drag helper, the items and the item binding, and
        // reset the adapter.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 2 lies in the 0xc, 0xd and 0xe masks but not in the 0x8 one, so a new view model does
     * not repeat the list setup. The id 1 sent by notifyPropertyChanged is the same id that
     * setVariable routes here.
     */
    public void setViewModel(AudioUpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so that a change reported while the views update
            // sets fresh bits for the next pass instead of being lost.
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String TitleUtilGet = null;
        BindingCommand openAudioCommand = null;
        BindingCommand contentClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> TitleField = null;
        DragHelper dragHelper = null;
        ItemBinding itemBinding = null;
        AudioUpdateViewModel viewModel = this.mViewModel;
        androidx.databinding.ObservableList<RalleTiaState> items = null;

        // 0xf is the union of all four bits; when none is set, every fetch is skipped.
        if ((DirtyFlags & 0xfL) != 0) {


            // 0xc is view model (bit 2) or full rebind (bit 3). For example, a title-only change
            // gives 0x1, which misses both 0xc and 0xe, so only the title is re-read.
            if ((DirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    openAudioCommand = viewModel.backCommand;
                    contentClickCommand = viewModel.playNextCommand;
                }
            }
            if ((DirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    TitleField = viewModel.audioName;
                }
                // Registering even a null field drops the listener on the previous view model's
                // title, so a replaced field no longer triggers rebinds.
                this.updateRegistration(0, TitleField);


                // A null view model or a null field leaves the title null when it is passed to
                // setText.
                if (TitleField != null) {
                    TitleUtilGet = TitleField.get();

                }
            }
            if ((DirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    dragHelper = viewModel.dragHelper;
                    items = viewModel.audioItems;
                    itemBinding = viewModel.itemBinding;
                }
                // As with the title, the list listener moves to the current item list, or is
                // dropped when there is none.
                this.updateRegistration(1, items);
            }
        }
        if ((DirtyFlags & 0xcL) != 0) {
            CommandBindingAdapter.bindClickCommand(this.coverImage, openAudioCommand, false);
            CommandBindingAdapter.bindClickCommand(this.emptyLayout, contentClickCommand, false);
        }
        if ((DirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, TitleUtilGet);

        }
        // Only bit 3 reaches this block, so the layout manager and divider are created on the
        // first pass and after invalidateAll, not on every view model or list change.
        if ((DirtyFlags & 0x8L) != 0) {

            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
            RecyclerBindingAdapters.setItemDecoration(this.recyclerView, DividerDecorationFactory.create());
        }
        if ((DirtyFlags & 0xeL) != 0) {

            // Runs when bit 1, 2 or 3 is set, so both a replaced list and a new view model reach
            // the adapter.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, dragHelper, null, null, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and changes nothing. A value
        // of the wrong type for id 1 throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((AudioUpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
