/*
 * List-item binding model for one AudioFile, with its title and its click and long-click commands.
 * Its constructor passes a null parent and leaves every field null.
 */
package app.ralletia;

import androidx.databinding.ObservableField;

import com.sytenia.videoparsemusic.viewmodel.ResourceVideoViewModel;

import bean.AudioFile;

import app.base.BaseViewModel;

import command.BindingCommand;

public class TrackViewModel extends BaseViewModel<ResourceVideoViewModel> {
    public AudioFile item;
    public BindingCommand clickCommand;
    public BindingCommand longClickCommand;
    public ObservableField<String> title;

    protected TrackViewModel() {
        super(null);
    }
}
