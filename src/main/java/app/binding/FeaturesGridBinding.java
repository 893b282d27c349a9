/*
 * Binds the features view model's commands to a grid of eight LinearLayout cells, seven of which
 * get a click command. Setting the view model sets bit 0 and requests a rebind. executeBindings
 * snapshots and clears the bits, then reads all seven commands and reattaches them in one pass. No
 * observable fields are registered, so only setViewModel or invalidateAll cause a refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import command.BindingCommand;
import viewadapter.CommandBindingAdapter;

public class FeaturesGridBinding extends FeaturesBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Handed to mapBindings: one view id goes to slot 8, which the super call receives as the
        // header layout.
        viewsWithIds.put(2131296428, 8);
    }

    private final LinearLayout cell1;
    private final LinearLayout cell2;
    private final LinearLayout cell3;
    private final LinearLayout cell4;
    private final LinearLayout cell5;
    private final LinearLayout cell6;
    private final LinearLayout cell7;
    private final LinearLayout cell8;
    // bit 0: view model, bit 1: full rebind
    private long dirtyFlags;

    public FeaturesGridBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots cover indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private FeaturesGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed through updateRegistration.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[8]
        );
        this.dirtyFlags = -1L;
        // Slots 0 to 7 are the eight cells in order; each tag is cleared after mapBindings has
        // used it.
        this.cell1 = (android.widget.LinearLayout) bindings[0];
        this.cell1.setTag(null);
        this.cell2 = (android.widget.LinearLayout) bindings[1];
        this.cell2.setTag(null);
        this.cell3 = (android.widget.LinearLayout) bindings[2];
        this.cell3.setTag(null);
        this.cell4 = (android.widget.LinearLayout) bindings[3];
        this.cell4.setTag(null);
        this.cell5 = (android.widget.LinearLayout) bindings[4];
        this.cell5.setTag(null);
        this.cell6 = (android.widget.LinearLayout) bindings[5];
        this.cell6.setTag(null);
        this.cell7 = (android.widget.LinearLayout) bindings[6];
        this.cell7.setTag(null);
        this.cell8 = (android.widget.LinearLayout) bindings[7];
        this.cell8.setTag(null);
        this.setRootTag(root);
        // Overwrites the -1 with the full-rebind bit and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Bit 1 alone suffices, since both checks in executeBindings test 0x3, which includes
            // it.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is registered for this binding.
        return false;
    }

    /**
     * The id 1 sent by notifyPropertyChanged matches the id that setVariable routes here.
     */
    public void setViewModel(FeaturesViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock so that bits set during the pass carry over to the
            // next one.
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BindingCommand cell2Command = null;
        BindingCommand cell3Command = null;
        BindingCommand cell4Command = null;
        BindingCommand cell5Command = null;
        BindingCommand cell6Command = null;
        BindingCommand cell7Command = null;
        BindingCommand cell8Command = null;
        FeaturesViewModel ViewModel = this.viewModel;

        // Both bits share the mask 0x3, so a new view model and a full rebind do the same work. A
        // null view model leaves every command null, and that null is passed to each cell.
        if ((DirtyFlags & 0x3L) != 0) {

            if (ViewModel != null) {
                cell3Command = ViewModel.mixAudioCommand;
                cell6Command = ViewModel.exportCommand;
                cell2Command = ViewModel.cutAudioCommand;
                cell8Command = ViewModel.settingsCommand;
                cell5Command = ViewModel.shareCommand;
                cell4Command = ViewModel.renameCommand;
                cell7Command = ViewModel.deleteCommand;
            }
        }
        if ((DirtyFlags & 0x3L) != 0) {
            // The pairing of cells to commands is fixed by the assignments above; for example,
            // cell2 gets cutAudioCommand and cell8 gets settingsCommand.
            CommandBindingAdapter.bindClickCommand(this.cell2, cell2Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell3, cell3Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell4, cell4Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell5, cell5Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell6, cell6Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell7, cell7Command, false);
            CommandBindingAdapter.bindClickCommand(this.cell8, cell8Command, false);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (1 == variableId) {
            setViewModel((FeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
