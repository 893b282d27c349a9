/*
 * Binds a ResourceVideoViewModel to a list screen: a RecyclerView filled from the model's items, a
 * bottom layout shown while flagLoop is true, and three images whose visibility follows
 * flagShuffle. setModel, or a change in the items list or either flag, sets bits in dirtyFlags and
 * requests a rebind. executeBindings consumes those bits, re-registers the listeners and updates
 * only the affected views. The layout manager and divider decoration are installed only on a full
 * refresh.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.ResourceVideoViewModel;

import app.ralletia.TrackViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import recycler.DividerDecorationFactory;
import recycler.RecyclerBindingAdapters;

public class ResourceListBinding extends ImageControlsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slot 6 comes from a view id; slots 0 to 5 come from the layout's binding tags, making
     * the 7 entries mapped in the public constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296301, 6);
    }
    private final LinearLayout layoutTop;
    private final RecyclerView recyclerList;
    private final LinearLayout layoutBottom;

    /**
     * Bit layout: 0x1 items, 0x2 flagLoop, 0x4 flagShuffle, 0x8 new model, 0x10 full refresh;
     * higher bits appear only in the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    public ResourceListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResourceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of tracked observables: items (0), flagLoop (1) and flagShuffle (2); the
        // images go up as slot 6, then slots 3, 2 and 1 for center, left and right.
        super(bindingComponent, root, 3
            , (ImageView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        // The superclass keeps these views, so only their binding tags are cleared here.
        this.imageCenter.setTag(null);
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.layoutTop = (LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.recyclerList = (RecyclerView) bindings[4];
        this.recyclerList.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[5];
        this.layoutBottom.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings and alone passes the 0x10 test
                // that installs the layout manager and decoration.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((ResourceVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(ResourceVideoViewModel Model) {
        this.viewModel = Model;
        synchronized(this) {
            // 0x8 is in masks 0x19, 0x1a and 0x1c, so a new model rebinds the adapter and all
            // visibilities but leaves the layout manager as it is.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A list listener set up by updateRegistration reports changes with fieldId 0, so
                // an insert or removal sets 0x1 and re-runs setAdapter.
                return onChangeItems((ObservableList<TrackViewModel>) object, fieldId);
            case 1 :
                return onChangeFlagLoop((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeFlagShuffle((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlagLoop(ObservableBoolean FlagLoop, int fieldId) {
        // Only fieldId 0, a whole-value change, marks a flag dirty; other ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlagShuffle(ObservableBoolean FlagShuffle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItems(ObservableList<TrackViewModel> Items, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model even if setModel runs meanwhile.
        ResourceVideoViewModel viewModel = this.viewModel;
        ObservableList<TrackViewModel> viewModelItems = null;
        ItemBinding<TrackViewModel> viewModelItemBinding = null;
        androidx.databinding.ObservableBoolean viewModelFlagLoop = null;
        boolean viewModelFlagLoopGet = false;
        androidx.databinding.ObservableBoolean viewModelFlagShuffle = null;
        int viewModelFlagShuffleImageLeftVisibility = 0;
        int viewModelFlagShuffleImageCenterVisibility = 0;
        int viewModelFlagLoopLayoutBottomVisibility = 0;
        int viewModelFlagShuffleImageRightVisibility = 0;
        BindingRecyclerViewAdapter<TrackViewModel> viewModelAdapter = null;
        boolean viewModelFlagShuffleGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is 0x10 plus 0x8 plus 0x1. items, itemBinding and adapter are read
            // together, but only items is observed, so a new itemBinding or adapter on the same
            // model is picked up only after setModel or invalidateAll.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.items
                        viewModelItems = viewModel.items;
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // With no model this passes null and drops the list listener from slot 0.
                    updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.flagLoop
                        viewModelFlagLoop = viewModel.flagLoop;
                    }
                    updateRegistration(1, viewModelFlagLoop);


                    if (viewModelFlagLoop != null) {
                        // read viewModel.flagLoop.get()
                        viewModelFlagLoopGet = viewModelFlagLoop.get();
                    }
                // The branch bits go only into the local copy, because this.dirtyFlags was already
                // zeroed, so they do not carry into the next pass.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelFlagLoopGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // viewModel.flagLoop.get() ? View.VISIBLE : View.GONE
                    viewModelFlagLoopLayoutBottomVisibility = viewModelFlagLoopGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.flagShuffle
                        viewModelFlagShuffle = viewModel.flagShuffle;
                    }
                    updateRegistration(2, viewModelFlagShuffle);


                    if (viewModelFlagShuffle != null) {
                        // read viewModel.flagShuffle.get()
                        viewModelFlagShuffleGet = viewModelFlagShuffle.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(viewModelFlagShuffleGet) {
                            dirtyFlags |= 0x100L;
                                    dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                    }
                }


                    // viewModel.flagShuffle.get() ? View.VISIBLE : View.GONE
                    viewModelFlagShuffleImageCenterVisibility = viewModelFlagShuffleGet ? View.VISIBLE : View.GONE;
                    // viewModel.flagShuffle.get() ? View.GONE : View.VISIBLE
                    viewModelFlagShuffleImageLeftVisibility = viewModelFlagShuffleGet ? View.GONE : View.VISIBLE;
                    // viewModel.flagShuffle.get() ? View.VISIBLE : View.GONE
                    viewModelFlagShuffleImageRightVisibility = viewModelFlagShuffleGet ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.imageCenter.setVisibility(viewModelFlagShuffleImageCenterVisibility);
            this.imageLeft.setVisibility(viewModelFlagShuffleImageLeftVisibility);
            this.imageRight.setVisibility(viewModelFlagShuffleImageRightVisibility);
        }
        // Runs only on a full refresh: each invalidateAll creates a new LinearLayoutManager, which
        // is vertical by default, and a new divider decoration for the list.
        if ((dirtyFlags & 0x10L) != 0) {
            this.recyclerList.setLayoutManager(new LinearLayoutManager(this.recyclerList.getContext()));
            RecyclerBindingAdapters.setItemDecoration(this.recyclerList, DividerDecorationFactory.create());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The last three arguments are always null; the item binding, items and adapter are
            // null too when no model is set.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerList, viewModelItemBinding, viewModelItems, viewModelAdapter, null, null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Mask 0x1a is 0x10 plus 0x8 plus the flagLoop bit 0x2, matching the block that
            // computed this visibility.
            this.layoutBottom.setVisibility(viewModelFlagLoopLayoutBottomVisibility);
        }
    }
}
