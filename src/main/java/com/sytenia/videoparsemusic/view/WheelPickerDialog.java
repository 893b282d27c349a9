/*
 * A wrapper that builds a bottom-anchored PickerDialog showing items in a WheelPicker. The inner
 * dialog is a non-static inner class, so it reads the wrapper's context, items and initialIndex
 * and writes selectedValue and selectedIndex back to it. Each constructor sets those fields before
 * creating the dialog, because initViews runs during the dialog's construction. Only String and
 * Integer items produce a value. The right button dismisses and reports the value and index, while
 * the left button and outside taps only dismiss.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.sytenia.videoparsemusic.R;

import java.util.List;

import app.binding.PickerLayoutBinding;

public class WheelPickerDialog {

    private PickerDialog dialog;
    private Context context;
    //数据源
    private List items;
    /**
     * The two-argument constructor therefore preselects the second item; with a one-item list the
     * index falls back to 0.
     */
    private int initialIndex = 1;
    //当前选中
    private String selectedValue;
    /**
     * Starts on the item the wheel shows; the wheel's reports replace it.
     */
    private int selectedIndex;
    private OnValueSelectedListener listener;

    public WheelPickerDialog(Context context, List items) {
        this.context = context;
        this.items = items;
        // Created last because PickerDialog's constructor reads items and initialIndex.
        this.dialog = new PickerDialog(context);
    }

    public WheelPickerDialog(Context context, List items, int initialIndex) {
        this.context = context;
        this.items = items;
        this.initialIndex = initialIndex;
        this.dialog = new PickerDialog(context);
    }

    /**
     * The listener is read at click time, so it may be set after show.
     */
    public void setListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    public WheelPickerDialog withListener(OnValueSelectedListener listener) {
        setListener(listener);
        return this;
    }

    public WheelPickerDialog show() {
        dialog.show();
        return this;
    }

    public interface OnValueSelectedListener {
        void onSelected(String value, int index);
    }

    public final class PickerDialog extends Dialog implements View.OnClickListener {

        public PickerDialog(Context context) {
            super(context, 2131689472);
            initViews();
        }

        private void initViews() {
            PickerLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131492929, null, false);
            setContentView(binding.getRoot());

            // Both buttons go to onClick, which tells them apart by view id.
            binding.leftText.setOnClickListener(WheelPickerDialog.PickerDialog.this);
            binding.rightText.setOnClickListener(WheelPickerDialog.PickerDialog.this);

            if (items != null && items.size() > 0) {
                binding.picker.setData(items);
                binding.picker.setSelectedItemPosition(initialIndex, false);
                // The wheel stays on 0 when initialIndex is out of range.
                selectedIndex = initialIndex >= 0 && initialIndex < items.size() ? initialIndex : 0;
                Object shown = items.get(selectedIndex);
                // Other item types leave selectedValue null, so confirming sends no callback.
                if (shown instanceof String || shown instanceof Integer) {
                    selectedValue = shown + "";
                }
            }

            binding.picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(WheelPicker picker, Object data, int position) {
                    // For other data types the previous selectedValue is kept, while selectedIndex
                    // still moves to the new position.
                    if (data instanceof String) {
                        selectedValue = (String) data;
                    } else if (data instanceof Integer) {
                        selectedValue = data + "";
                    }
                    selectedIndex = position;
                }
            });

            // Back or an outside tap dismisses without calling the listener.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onClick(View v) {
            // Dismisses first, so both buttons close the dialog whichever one is pressed.
            dismiss();
            if (v.getId() == R.id.right_text) {
                // An empty item list leaves selectedValue null, so nothing is reported.
                if (selectedValue != null && !selectedValue.isEmpty() && listener != null) {
                    listener.onSelected(selectedValue, selectedIndex);
                }
            }
        }
    }

}
