/*
 * List-item binding model for one AudioItem, with its title and its click and long-click commands.
 * Its constructor passes a null parent and leaves every field null.
 */
package app.ralletia;

import androidx.databinding.ObservableField;

import com.sytenia.videoparsemusic.viewmodel.FeaturesViewModel;

import bean.AudioItem;

import app.base.BaseViewModel;

import command.BindingCommand;

public class FeatureItem extends BaseViewModel<FeaturesViewModel> {
    public AudioItem item;
    public BindingCommand clickCommand;
    public BindingCommand longClickCommand;
    public ObservableField<String> title;

    protected FeatureItem() {
        super(null);
    }
}
