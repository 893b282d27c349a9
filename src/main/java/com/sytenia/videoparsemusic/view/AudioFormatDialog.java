/*
 * Shows a bottom sheet of six audio formats, remembers the choice in SharedPrefs, and reports it
 * to the listener passed to create, together with the file given to setTarget. onCreate inflates
 * the layout, widens the window, restores any stored format and wires the rows and the two labels.
 * Each row click goes through selectFormat, which both saves the format and redraws the six row
 * images. The show listener forces the sheet fully open on every show; it builds the sheet
 * behaviour once and reuses it. A confirm reaches the listener only if setTarget was called before
 * it.
 */
package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.ImageGridBinding;
import app.common.SharedPrefs;
import bean.AudioFile;

public class AudioFormatDialog extends BottomSheetDialog {
    private Context context;

    private AudioFile target;

    private ImageGridBinding binding;

    /**
     * Created on the first show from the sheet's container view and cached for later shows.
     */
    private BottomSheetBehavior<FrameLayout> behavior;

    private OnFormatSelectedListener listener;

    /**
     * Defaults to "mp3". When nothing is stored this value is kept, but selectFormat is not run,
     * so the row images stay as the layout defines them.
     */
    private String selectedFormat = "mp3";

    private AudioFormatDialog(Context context, OnFormatSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public static AudioFormatDialog create(Context context, OnFormatSelectedListener listener) {
        return new AudioFormatDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        binding = ImageGridBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        //拓展弹出视图
        if (getWindow() != null) {
            // Full width, with the height following the content; the sheet container gets a
            // transparent background.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        //通过增加setOnShowListener方法，控制直接展开
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // On later shows the cached behaviour is reused. Either way the collapsed state is
                // skipped and the sheet goes straight to expanded.
                if (behavior == null) {
                    FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    if (null != bottomSheet) {
                        behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // A stored format other than the empty string replaces the default and is applied. For
        // example, a stored "flac" sets the first image id on secondImage and the second id on the
        // other five.
        if (!SharedPrefs.getStrFormat().equals("")) {
            selectedFormat = SharedPrefs.getStrFormat();
            selectFormat(selectedFormat);
        }

        // firstLabel only closes the sheet. secondLabel closes it and then reports the current
        // format, but only if both listener and target are set.
        binding.firstLabel.setOnClickListener(v -> dismiss());
        binding.secondLabel.setOnClickListener(v -> {
            dismiss();

            if (listener != null && target != null) {
                listener.onFormatSelected(selectedFormat, target);
            }
        });

        // The row-to-format mapping is not in row order: fourthRow mp3, firstRow aac, thirdRow
        // m4a, secondRow flac, sixthRow wma, fifthRow wav. The images in selectFormat follow the
        // same mapping.
        binding.fourthRow.setOnClickListener(v -> {
            selectFormat("mp3");
        });
        binding.firstRow.setOnClickListener(v -> {
            selectFormat("aac");
        });
        binding.thirdRow.setOnClickListener(v -> {
            selectFormat("m4a");
        });
        binding.secondRow.setOnClickListener(v -> {
            selectFormat("flac");
        });
        binding.sixthRow.setOnClickListener(v -> {
            selectFormat("wma");
        });
        binding.fifthRow.setOnClickListener(v -> {
            selectFormat("wav");
        });
    }

    private void selectFormat(String format) {
        // Saves before any confirm, so a row that is tapped and then closed with firstLabel still
        // becomes the stored format for the next opening.
        SharedPrefs.setStrFormat(format);

        //当前选中的格式
        selectedFormat = format;
        // Each image gets the first resource id when its format matches and the second id
        // otherwise, so only the matching row differs. An unknown stored format leaves all six
        // with the second id.
        binding.fourthImage.setImageResource("mp3".equals(selectedFormat) ? 2131231179 : 2131231313);
        binding.firstImage.setImageResource("aac".equals(selectedFormat) ? 2131231179 : 2131231313);
        binding.thirdImage.setImageResource("m4a".equals(selectedFormat) ? 2131231179 : 2131231313);
        binding.secondImage.setImageResource("flac".equals(selectedFormat) ? 2131231179 : 2131231313);
        binding.sixthImage.setImageResource("wma".equals(selectedFormat) ? 2131231179 : 2131231313);
        binding.fifthImage.setImageResource("wav".equals(selectedFormat) ? 2131231179 : 2131231313);
    }

    /**
     * Must be called before confirmation; with no target, the confirm label just closes the sheet.
     */
    public void setTarget(AudioFile target) {
        this.target = target;
    }

    public interface OnFormatSelectedListener {
        void onFormatSelected(String format, AudioFile target);
    }
}
