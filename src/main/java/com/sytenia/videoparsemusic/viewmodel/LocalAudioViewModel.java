/*
 * Collects the chosen audio files in chosenAudios and, on confirm, sends them on according to
 * sourceType. The cut flow opens AudioClipActivity with one file, while the merge and mix flows
 * pass the whole map as JSON by route. sourceType and the map are not filled in this class, and
 * keyword and isSearching hold search state for the view.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;
import android.content.Intent;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.sytenia.videoparsemusic.ui.activity.AudioClipActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.zalrotia.adcommon.base.BaseViewModel;

import bean.AudioFile;
import util.RouterUtil;
import command.BindingAction;
import command.BindingCommand;

import java.util.HashMap;
import java.util.Map;

public class LocalAudioViewModel extends BaseViewModel {

    public final ObservableField<String> keyword = new ObservableField<>();
    public LocalAudioActivity.AudioSource sourceType;

    /**
     * The cut flow reads only the entry under the key "path", so for that flow the file must be
     * stored under that key.
     */
    public Map<String,AudioFile> chosenAudios =new HashMap<>();

    public final ObservableBoolean isSearching = new ObservableBoolean(false);

    public BindingCommand<Void> backCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {

            finish();
        }
    });
    public LocalAudioViewModel(Application application) {
        super(application);
    }

    public BindingCommand<Void> confirmCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Does nothing until sourceType is set and at least one audio file is chosen.
            if (sourceType==null){
                return;
            }
            if (chosenAudios.size()<1)return;
            switch (sourceType) {
                case FROM_CUT_AUDIO:
                    Intent intent =new Intent(getContext(), AudioClipActivity.class);
                    // Only the entry under "path" is passed, and any other chosen entries are
                    // ignored in this flow.
                    intent.putExtra("path",chosenAudios.get("path"));
                    getContext().startActivity(intent);
                    break;
                case FROM_MERGE_AUDIO:
                    // Merge and mix go to the same route with the map as Gson JSON under
                    // "chosePath"; mix differs only by the extra "isRemax" set to true, and a
                    // source type not listed in the switch does nothing.
                    RouterUtil.navigate("/qihe/MergeActivity","chosePath",new Gson().toJson(chosenAudios));
                    break;
                case FROM_MIX_AUDIO:
                    RouterUtil.navigate("/qihe/MergeActivity","chosePath",new Gson().toJson(chosenAudios),"isRemax",true);
                    break;
            }

        }
    });
}
