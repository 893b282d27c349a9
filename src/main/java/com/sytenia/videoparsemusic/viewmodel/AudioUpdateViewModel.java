/*
 * Holds the state for a screen that edits a start and end position and plays a list of audio
 * entries in turn. Four commands move the positions within bounds and post a LiveData event
 * carrying this view model on every press. loadAudioItems reads the JSON in audioJson into a list
 * of RalleTiaState items, so audioJson must be set before it is called. playFromIndex then walks
 * that list from currentIndex, and advanceIndex moves the walk on. onCleared releases every item.
 */
package com.sytenia.videoparsemusic.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.zalrotia.adcommon.base.BaseViewModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import org.json.JSONException;
import org.json.JSONObject;

import bean.AudioFile;
import app.ralletia.RalleTiaState;
import command.BindingAction;
import command.BindingCommand;
import adapter.DragHelper;

import app.common.LogUtil;

public class AudioUpdateViewModel extends BaseViewModel {

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public ObservableField<String> audioName = new ObservableField("");

    /**
     * Serves two roles: it holds the input JSON read by loadAudioItems, and playFromIndex later
     * overwrites it with the path of the item being handed off.
     */
    public ObservableField<String> audioJson = new ObservableField("");

    public ObservableField<String> audioSize = new ObservableField("");
    public ObservableField<String> audioDuration = new ObservableField("");
    public ObservableField<String> volumeText = new ObservableField("50%");
    public ObservableField<String> speedText = new ObservableField("X1.0");

    /**
     * These three start with no value, and the commands unbox them, so they must be set before any
     * position command fires.
     */
    public ObservableField<Integer> startPosition = new ObservableField<>();
    public ObservableField<Integer> endPosition = new ObservableField<>();
    public ObservableField<Integer> totalDuration = new ObservableField<>();
    public ObservableBoolean isPlaying = new ObservableBoolean();
    /**
     * Each event carries the view model itself, so an observer reads the already updated fields
     * from it.
     */
    public MutableLiveData<AudioUpdateViewModel> decreaseStartEvent = new MutableLiveData<>();
    public MutableLiveData<AudioUpdateViewModel> increaseStartEvent = new MutableLiveData<>();
    public MutableLiveData<AudioUpdateViewModel> decreaseEndEvent = new MutableLiveData<>();
    public MutableLiveData<AudioUpdateViewModel> increaseEndEvent = new MutableLiveData<>();
    public BindingCommand decreaseStartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //当开始时间为0时,再点击操作无效
            if (startPosition.get() != 0) {
                startPosition.set(startPosition.get() - 1);
            }
            // The event fires on every press, even when the start is already 0 and the value does
            // not change; it comes after the change, which its observer reads.
            decreaseStartEvent.setValue(AudioUpdateViewModel.this);
        }
    });
    public BindingCommand increaseStartCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtil.log("starttime--->", startPosition.get());
            //当开始时间与结束时间相同时,在点击添加无效
            int time = startPosition.get() + 1;
            // Keeps start strictly below end: with start 4 and end 5, time is 5, which is not
            // below 5, so start stays 4.
            if (time < endPosition.get()) {
                startPosition.set(time);
            }
            increaseStartEvent.setValue(AudioUpdateViewModel.this);
        }
    });

    public BindingCommand decreaseEndCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //当开始时间与结束时间相同时,在点击减少无效
            int time = endPosition.get();
            // Keeps end strictly above start: with end 5 and start 3, 4 > 3 and end becomes 4; the
            // next press tests 3 > 3 and leaves it.
            if (time - 1 > startPosition.get()) {
                time--;
                endPosition.set(time);
            }
            decreaseEndEvent.setValue(AudioUpdateViewModel.this);
        }
    });
    public BindingCommand increaseEndCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            LogUtil.log("timea--->", totalDuration.get());
            //结束时间不能超过总时长
            int time = endPosition.get();
            // End may reach totalDuration exactly: with end 9 and total 10 it becomes 10, and
            // after that 10 < 10 fails.
            if (time < totalDuration.get()) {
                time++;
                endPosition.set(time);
            }
            increaseEndEvent.setValue(AudioUpdateViewModel.this);
        }
    });

    public DragHelper dragHelper = new DragHelper();
    public ItemBinding<RalleTiaState> itemBinding = ItemBinding.of(1, 2131492990);
    public ObservableArrayList<RalleTiaState> audioItems =
            new ObservableArrayList<>();

    public BindingCommand playNextCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            playFromIndex();

        }
    });

    /**
     * Walks forward by recursion until it finds an item whose trimmed flag is true, or runs off
     * the end. For example, with three items flagged false, true, false and the index at 0, item
     * 0's path is recorded, the index becomes 1, and item 1 is handed off. Each skipped item adds
     * one level of recursion.
     */
    private void playFromIndex() {
        int size = audioItems.size();
        if (currentIndex.get() < size) {
            // Cleared on each hand-off so a playEvent observer can tell a ready item from the end
            // of the list.
            allChecked.set(false);
            RalleTiaState state = audioItems.get(currentIndex.get());

            // Every item reached is paused, whether it is handed off or skipped.
            state.pause();
            LogUtil.log("ji---->", state.trimmed.get());
            if (state.trimmed.get()) {
                selectedName.set(state.startTimeText.get());
                selectedSize.set(state.endTimeText.get());
                audioJson.set(state.source.getPath());
                playEvent.setValue(AudioUpdateViewModel.this);
            } else {
                // 无法播放的条目记录下来并跳到下一条
                failedPaths.add(state.source.getPath());
                currentIndex.set(currentIndex.get() + 1);
                playFromIndex();
            }
        } else {

            // The end case posts the same event with allChecked set; an empty list reaches it on
            // the first call.
            allChecked.set(true);
            playEvent.setValue(AudioUpdateViewModel.this);

        }
    }

    public MutableLiveData<AudioUpdateViewModel> playEvent = new MutableLiveData<>();
    public ObservableField<String> selectedName = new ObservableField<>("");
    public ObservableField<String> selectedSize = new ObservableField<>("");
    /**
     * Starts at 0 and only moves forward, through the skip branch and advanceIndex; nothing here
     * resets it.
     */
    public ObservableField<Integer> currentIndex = new ObservableField<>(0);
    public ObservableArrayList<String> failedPaths = new ObservableArrayList<>();
    public ObservableBoolean allChecked = new ObservableBoolean();
    public ObservableField<String> hintText = new ObservableField("");

    public ObservableBoolean isSelectMode = new ObservableBoolean(true);
    public ObservableBoolean isSaving = new ObservableBoolean();

    /**
     * Items are appended to audioItems, never replaced, so each call adds the parsed entries
     * again.
     */
    public void loadAudioItems() {
        // parseAudioJson returns null on bad JSON, in which case no items are added.
        Map<String, AudioFile> audioFileMap = parseAudioJson(audioJson.get());
        if (audioFileMap != null) {
            for (Map.Entry<String, AudioFile> entry : audioFileMap.entrySet()) {
                RalleTiaState item = new RalleTiaState(AudioUpdateViewModel.this, entry.getValue());
                audioItems.add(item);
            }
        }

        // The swap changes the list itself, so later walks by playFromIndex follow the dragged
        // order.
        dragHelper.setOnMoveListener(new DragHelper.OnMoveListener() {
            @Override
            public void onMove(int fromPosition, int toPosition) {
                Collections.swap(audioItems, fromPosition, toPosition);
                dragHelper.notifyItemMoved(fromPosition, toPosition);
            }
        });

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each item is released when the view model is cleared, after the base class cleanup.
        Iterator<RalleTiaState> iterator = audioItems.iterator();
        while (iterator.hasNext()) {
            RalleTiaState next = iterator.next();
            next.release();
        }

    }

    public MutableLiveData<AudioUpdateViewModel> closeEvent = new MutableLiveData<>();
    public BindingCommand closeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            closeEvent.setValue(AudioUpdateViewModel.this);
        }
    });

    public ObservableField<String> fileName = new ObservableField<>("");
    public MutableLiveData<String> fileNameEvent = new MutableLiveData<>();
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Posts the field's current text as it stands, which may be the empty string.
            fileNameEvent.setValue(fileName.get());

        }
    });
    public BindingCommand emptyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * The outer object maps each key to a string that itself holds JSON, which Gson turns into an
     * AudioFile. The LinkedHashMap keeps entries in the order keys() returns them, and that order
     * becomes the list order in loadAudioItems. Any JSONException makes the whole result null
     * rather than returning a partial map.
     */
    public LinkedHashMap<String, AudioFile> parseAudioJson(String originalJson) {
        try {
            JSONObject obj = new JSONObject(originalJson);
            // 获取所有动态键
            Iterator<String> keys = obj.keys();
            LinkedHashMap<String, AudioFile> resultMap = new LinkedHashMap<>();

            while (keys.hasNext()) {
                String key = keys.next();  // 动态键名
                String audioJsonString = obj.getString(key); // 获取嵌套的JSON字符串

                // 解析音频数据
                AudioFile audio = new Gson().fromJson(audioJsonString, AudioFile.class);
                resultMap.put(key, audio);
            }

            return resultMap;

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public AudioUpdateViewModel(Application application) {
        super(application);
    }

    /**
     * Steps one past the current item, then runs the same skip-or-hand-off walk from there.
     */
    public void advanceIndex() {
        currentIndex.set(currentIndex.get() + 1);

        playFromIndex();
    }

    /**
     * Pauses every item and leaves currentIndex unchanged.
     */
    public void stopAll() {
        Iterator<RalleTiaState> iterator = audioItems.iterator();
        while (iterator.hasNext()) {
            RalleTiaState state = iterator.next();
            state.pause();
        }

    }
}
