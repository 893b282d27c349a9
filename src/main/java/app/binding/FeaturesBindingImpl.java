/*
 * Drives a RecyclerView and a footer from a FeaturesViewModel. The view model's item list, item
 * binding and adapter feed the RecyclerView, while the isListEmpty boolean shows either the list
 * or the footer. List or boolean changes and a new view model set bits in mDirtyFlags and request
 * a rebind. executeBindings then applies only the groups whose bits are set. The layout manager
 * and divider decoration are installed only on a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import app.ralletia.FeatureItem;
import recycler.DividerDecorationFactory;
import recycler.RecyclerBindingAdapters;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Binds a {@link FeaturesViewModel} to the features layout.
 */
public class FeaturesBindingImpl extends FeaturesBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because the three views used here are all reached as bound views.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final RecyclerView listView;
    private final LinearLayout footerLayout;

    public FeaturesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FeaturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the item list and 1 for the isListEmpty boolean.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listView = (RecyclerView) bindings[1];
        this.listView.setTag(null);
        this.footerLayout = (LinearLayout) bindings[2];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit that installs the layout manager and decoration. It is
                // also in both other group masks (0xd, 0xe), so this refreshes everything.
                mDirtyFlags = 0x8L;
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
        if (1 == variableId) {
            setViewModel((FeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FeaturesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 rereads the list, item binding, adapter and boolean, but not the layout
            // manager, which stays from the last full invalidation.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItems((ObservableList<FeatureItem>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ObservableList<FeatureItem> observable, int fieldId) {
        // A change reported with field id 0 marks bit 0x1 so the adapter is rebound. Other field
        // ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so a change during this pass is kept for the next
            // one.
            mDirtyFlags = 0;
        }
        int voidViewModelLoadingViewGONE = 0;
        ItemBinding viewModelItemBinding = null;
        int voidViewModelLoadingViewVISIBLE = 0;
        ObservableList viewModelItems = null;
        boolean viewModelLoadingGet = false;
        BindingRecyclerViewAdapter viewModelAdapter = null;
        FeaturesViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a list change alone gives 0x1, which matches 0xd but not 0xe or 0x8, so
            // only the adapter call runs.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.items
                        viewModelItems = viewModel.featureItems;
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.adapter;
                    }
                    // Registering the list as local field 0 routes its change notifications to
                    // onChangeItems. With a null view model the slot is cleared.
                    updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.isListEmpty;
                }
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                voidViewModelLoadingViewGONE = viewModelLoadingGet ? View.GONE : View.VISIBLE;


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                voidViewModelLoadingViewVISIBLE = viewModelLoadingGet ? View.VISIBLE : View.GONE;
            }
        }
        // Example: isListEmpty true gives listView GONE and footerLayout VISIBLE. False, or no
        // view model, gives the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0xeL) != 0) {

            this.listView.setVisibility(voidViewModelLoadingViewGONE);
            this.footerLayout.setVisibility(voidViewModelLoadingViewVISIBLE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // A new LinearLayoutManager and decoration are created each time bit 0x8 is set
            // through invalidateAll, including once from the constructor.
            this.listView.setLayoutManager(new LinearLayoutManager(this.listView.getContext()));
            RecyclerBindingAdapters.setItemDecoration(this.listView, DividerDecorationFactory.create());
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The item binding, list and adapter come from the same view model read, so they are
            // replaced together.
            BindingRecyclerViewAdapters.setAdapter(this.listView, viewModelItemBinding, viewModelItems, viewModelAdapter, null, null, null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): viewModel.loading.get() is false, list visibility
        flag 5 (0x20L): viewModel.loading.get() is true, list visibility
        flag 6 (0x40L): viewModel.loading.get() is false, footer visibility
        flag 7 (0x80L): viewModel.loading.get() is true, footer visibility
    flag mapping end*/
}
