package app.base;

/**
 * Base of the list-item view models: holds the screen view model that owns the item, which may be
 * null for an item built on its own.
 */
public class BaseViewModel<VM extends com.zalrotia.adcommon.base.BaseViewModel> {

    protected VM viewModel;

    public BaseViewModel(VM viewModel) {
        this.viewModel = viewModel;
    }
}
