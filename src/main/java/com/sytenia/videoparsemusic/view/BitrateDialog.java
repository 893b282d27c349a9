/*
 * Shows a bottom sheet of three bitrate rows and reports the chosen index, 0 to 2, to the listener
 * given to create, together with the file from setTarget. Row clicks run selectBitrate, which
 * redraws the three images and stores the index. nameText closes the sheet and reports; label only
 * closes it. Nothing is saved, so each new dialog starts at index 0.
 */
package com.sytenia.videoparsemusic.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.binding.CardBindingBase;
import bean.AudioFile;

public class BitrateDialog extends BottomSheetDialog {
    private Context context;

    private AudioFile target;

    private CardBindingBase binding;

    private OnBitrateSelectedListener listener;

    /**
     * Starts at 0 without any image being set, so a confirm with no row tapped reports 0.
     */
    private int selectedIndex = 0;

    private BitrateDialog(Context context, OnBitrateSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public static BitrateDialog create(Context context, OnBitrateSelectedListener listener) {
        return new BitrateDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局
        binding = CardBindingBase.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        //拓展弹出视图
        if (getWindow() != null) {
            // Full width with content height, and a transparent background on the sheet container.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }

        binding.label.setOnClickListener(v -> {
            dismiss();
        });
        // Closes first, then reports only when both listener and target are present.
        binding.nameText.setOnClickListener(v -> {
            dismiss();

            if (listener != null && target != null) {
                listener.onBitrateSelected(selectedIndex, target);
            }
        });

        // Mapping: thirdLayout is 0, secondLayout is 1, firstLayout is 2. selectBitrate marks
        // other, item and firstOther for these indices.
        binding.thirdLayout.setOnClickListener(v -> {
            selectBitrate(0);
        });
        binding.secondLayout.setOnClickListener(v -> {
            selectBitrate(1);
        });
        binding.firstLayout.setOnClickListener(v -> {
            selectBitrate(2);
        });
    }

    private void selectBitrate(int index) {
        // Resets all three images first, then the switch marks only the chosen one. For example,
        // index 1 leaves other and firstOther reset and sets item. An index outside 0 to 2 would
        // leave all three reset but would still be stored.
        binding.other.setImageResource(2131231309);
        binding.item.setImageResource(2131231309);
        binding.firstOther.setImageResource(2131231309);

        switch (index) {
            case 0:
                binding.other.setImageResource(2131231179);
                break;
            case 1:
                binding.item.setImageResource(2131231179);
                break;
            case 2:
                binding.firstOther.setImageResource(2131231179);
                break;
        }

        this.selectedIndex = index;
    }

    /** The file that a confirmed choice is reported with. */
    public void setTarget(AudioFile target) {
        this.target = target;
    }

    public interface OnBitrateSelectedListener {
        void onBitrateSelected(int index, AudioFile target);
    }
}
