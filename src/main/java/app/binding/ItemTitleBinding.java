/*
 * Keeps one row's views in step with a FeatureItem model. setItemModel, or a change to the model's
 * observable title, sets bits in dirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the affected values into the views. The title
 * is watched through a registration renewed on each binding pass, so the watched field follows
 * whichever model is current.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import command.BindingCommand;
import bean.AudioItem;
import app.ralletia.FeatureItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import viewadapter.CommandBindingAdapter;

/**
 * Binds one feature row: title text, the audio subtitle, a long-click command for the row and a
 * click command for the cover.
 */
public class ItemTitleBinding extends RelativeItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The single view found by id goes into slot 4 of the bindings array, which the
        // constructor passes to the base class as its RelativeLayout.
        viewsWithIds.put(2131296485, 4);
    }

    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView subtitleText;
    private final ImageView coverImage;
    // bit 0: title, bit 1: item model, bit 2: full rebind
    private long dirtyFlags;

    public ItemTitleBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots; slots 0 to 3 are the tagged views read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[4]
        );
        this.dirtyFlags = -1L;
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.coverImage = (android.widget.ImageView) bindings[3];
        this.coverImage.setTag(null);
        this.setRootTag(root);
        // invalidateAll replaces the initial -1 with 4, the full-rebind bit, so the first pass
        // refreshes every view.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field id 0 is the title registration made in executeBindings; any other id
                // reports no change.
                return onChangeTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        // Only field id 0 marks the title dirty; any other property id returns false and triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setItemModel(FeatureItem ItemModel) {
        this.itemModel = ItemModel;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        // Property id 1 is the same id that setVariable accepts.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long DirtyFlags = 0;
        androidx.databinding.ObservableField<java.lang.String> TitleField = null;
        AudioItem audioItem = null;
        BindingCommand iconClickCommand = null;
        FeatureItem ItemModel = this.itemModel;
        String TitleGet = null;
        String subtitle = null;
        BindingCommand itemLongClickCommand = null;

        synchronized (this) {
            // Reading and clearing in one locked step means a change arriving during the pass sets
            // fresh bits and schedules another pass instead of being lost.
            DirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x7 covers title, model and full rebind. Flags 1 (title only) skips the 0x6 blocks
        // and updates titleText alone, while flags 2 updates all four views.
        if ((DirtyFlags & 0x7L) != 0) {


            if (ItemModel != null) {
                TitleField = ItemModel.title;
            }
            // The registration is renewed on every pass so the observer follows the current
            // model's title; with no model, null is registered.
            this.updateRegistration(0, TitleField);


            if (TitleField != null) {
                TitleGet = TitleField.get();

            }
        }
        // With no model or no audio item, the subtitle and both commands stay null and are still
        // handed to the adapters below.
        if ((DirtyFlags & 0x6L) != 0) {


            if (ItemModel != null) {
                audioItem = ItemModel.item;
            }


            if (audioItem != null) {
                subtitle = audioItem.getSubtitle();

            }
            if (ItemModel != null) {
                iconClickCommand = ItemModel.clickCommand;
                itemLongClickCommand = ItemModel.longClickCommand;
            }
        }
        if ((DirtyFlags & 0x6L) != 0) {
            CommandBindingAdapter.onLongClickCommand(this.rootLayout, itemLongClickCommand);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            CommandBindingAdapter.bindClickCommand(this.coverImage, iconClickCommand, false);
        }
        if ((DirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, TitleGet);

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false; the value is cast, so a
        // non-FeatureItem throws ClassCastException.
        if (1 == variableId) {
            setItemModel((FeatureItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
