/*
 * Binds a layout of an image, a subtitle text and two edit fields, nickname and phone, to a
 * features view model in both directions. Changes come in through setViewModel or through the two
 * observed text fields, and each one sets a bit in mDirtyFlags under the binding's lock.
 * requestRebind then leads to executeBindings, which takes and clears the bits and refreshes only
 * the views whose mask they hit. Text typed into the two fields flows back through the inverse
 * listeners into the same observable fields. The constructor leaves only the everything bit set,
 * so the first pass binds every view and installs the text watchers.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;
import command.BindingCommand;
import viewadapter.CommandBindingAdapter;

public class FeaturesInputBindingImpl extends FeaturesBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null like sIncludes: all five views here carry binding tags, so mapBindings needs no
     * id-to-slot map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView loginImage;
    @NonNull
    private final EditText nickname;
    @NonNull
    private final EditText phone;
    @NonNull
    private final TextView subtitleText;

    /**
     * mapBindings walks root and fills a five-slot array: slot 0 is the root LinearLayout and
     * slots 1 to 4 are the image, the two edit texts and the subtitle, which the private
     * constructor then casts.
     */
    public FeaturesInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FeaturesInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields, matching registration slot 0 (phoneText) and
        // slot 1 (nicknameText) in executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, because
        // the binding now holds a direct reference to it.
        this.rootLayout.setTag(null);
        this.loginImage = (ImageView) bindings[1];
        this.loginImage.setTag(null);
        this.nickname = (EditText) bindings[2];
        this.nickname.setTag(null);
        this.phone = (EditText) bindings[3];
        this.phone.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // This runs after the field initializers, so both inverse listeners already exist when the
        // first pass installs them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the bits rather than ORing them in: 0x8 alone is enough because
                // each of the masks 0xc, 0xd, 0xe and 0x8 contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings, and again after any
            // change sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known here; any other id returns false and leaves the binding
        // untouched.
        if (1 == variableId) {
            setViewModel((FeaturesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FeaturesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 hits the masks 0xc, 0xd and 0xe, so a new view model re-reads both commands and
            // both text fields. The text watchers (mask 0x8 only) stay as installed, and they look
            // up mViewModel each time they fire.
            mDirtyFlags |= 0x4L;
        }
        // This tells the binding's own property listeners that id 1 changed, the same id that
        // setVariable maps to the view model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; an unknown slot returns false, so
        // nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelNicknameText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneText(ObservableField<String> ViewModelPhoneText, int fieldId) {
        // fieldId 0 means the whole value changed, which is how ObservableField.set reports a
        // change. Only then is the phone bit set and true returned, so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNicknameText(ObservableField<String> ViewModelNicknameText, int fieldId) {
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
            // The bits are copied and cleared inside the lock, so a change that arrives during
            // this pass sets a fresh bit and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelNicknameText = null;
        String viewModelPhoneText = null;
        BindingCommand viewModelLogoutCommand = null;
        BindingCommand viewModelParseCommand = null;
        // mViewModel is read once into a local, so the whole pass works against one view model.
        FeaturesViewModel viewModel = mViewModel;
        ObservableField<String> viewModelNicknameTextField = null;
        ObservableField<String> viewModelPhoneTextField = null;

        // 0xf is the union of all four bits; when none is set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logoutCommand
                        viewModelLogoutCommand = viewModel.logoutCommand;
                        // read viewModel.parseCommand
                        viewModelParseCommand = viewModel.parseCommand;
                    }
            }
            // Worked case: phoneText.set("123") sets only 0x1. That matches 0xd here and at the
            // phone setText below, but not 0xc or 0xe, so only the phone field is refreshed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneText
                        viewModelPhoneTextField = viewModel.phoneText;
                    }
                    // Observation slot 0 is moved to the current field, or dropped when the view
                    // model or the field is null, so later sets on a replaced view model's field
                    // no longer mark this binding dirty.
                    updateRegistration(0, viewModelPhoneTextField);

                    if (viewModelPhoneTextField != null) {
                        // read viewModel.phoneText.get()
                        viewModelPhoneText = viewModelPhoneTextField.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nicknameText
                        viewModelNicknameTextField = viewModel.nicknameText;
                    }
                    // Same as slot 0 but for the nickname field; with a null view model,
                    // viewModelNicknameText stays null and the edit text is given null text.
                    updateRegistration(1, viewModelNicknameTextField);

                    if (viewModelNicknameTextField != null) {
                        // read viewModel.nicknameText.get()
                        viewModelNicknameText = viewModelNicknameTextField.get();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With no view model both commands are null and are still handed to
            // CommandBindingAdapter.
            CommandBindingAdapter.bindCommand(this.loginImage, viewModelParseCommand, false);
            CommandBindingAdapter.bindCommand(this.subtitleText, viewModelLogoutCommand, false);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The library's setText returns early when the text has not changed, so the echo of a
            // user edit coming back through nicknameText does not rewrite the field.
            TextViewBindingAdapter.setText(this.nickname, viewModelNicknameText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The watchers are installed only on the everything pass; each one calls its inverse
            // listener after an edit, which is the reverse direction of the setText calls.
            TextViewBindingAdapter.setTextWatcher(this.nickname, null, null, null, nicknameTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.phone, null, null, null, phoneTextChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.phone, viewModelPhoneText);
        }
    }
    // Inverse bindings: write the edited text back into the view model
    private InverseBindingListener nicknameTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This reads the edit field's current text; if the view model or its field is null,
            // the edit is not stored anywhere.
            String text = TextViewBindingAdapter.getTextString(nickname);
            FeaturesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNicknameText = viewModel.nicknameText;
                if (viewModelNicknameText != null) {
                    viewModelNicknameText.set(text);
                }
            }
        }
    };
    private InverseBindingListener phoneTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reading mViewModel at call time sends the typed phone number to whichever view model
            // is bound when the user types.
            String text = TextViewBindingAdapter.getTextString(phone);
            FeaturesViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelPhoneText = viewModel.phoneText;
                if (viewModelPhoneText != null) {
                    viewModelPhoneText.set(text);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneText
        flag 1 (0x2L): viewModel.nicknameText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): everything
    flag mapping end*/
}
