/*
 * Wraps a name-entry dialog. The outer class holds the initial text, a label flag and the
 * listener, and its inner InputDialogView builds every view as soon as it is constructed. The
 * inner dialog reads message, showDetailLabel and context from the outer instance, so the
 * constructor must assign them before creating it. The listener is read only when a button is
 * clicked, so setListener or withListener may follow construction, and show then displays the
 * prebuilt dialog. Entered text goes to onNameEntered; closing through title goes to onClose.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.binding.ItemEditBindingBase;
import app.common.ScreenUtils;
import app.common.ToastUtil;
import util.FileUtil2;

public class InputDialog {
    private InputDialogView dialog;
    private Context context;
    private String message;
    private boolean showDetailLabel;
    private InputListener listener;

    public InputDialog(Context context, String message, boolean showDetailLabel) {
        this.context = context;
        this.message = message;
        this.showDetailLabel = showDetailLabel;
        // Created last because initViews, which runs from the inner constructor, already needs
        // message and showDetailLabel. A null message would fail at its equals check.
        this.dialog = new InputDialogView(context);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Chainable form of setListener, for example new InputDialog(ctx, name,
     * false).withListener(l).show().
     */
    public InputDialog withListener(InputListener listener) {
        setListener(listener);
        return this;
    }

    public InputDialog show() {
        dialog.show();
        return this;
    }

    public interface InputListener {
        void onClose();

        void onNameEntered(String name);
    }

    public final class InputDialogView extends Dialog {
        public InputDialogView(Context context) {
            super(context, 2131689474);
            initViews();
        }

        private void initViews() {
            ItemEditBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(context), 2131492972, null, false);
            setContentView(binding.getRoot());

            // title acts as the close control: it dismisses the dialog and then calls onClose if a
            // listener is set.
            binding.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });

            // The clear icon starts visible only when there is initial text; after that, the
            // watcher keeps it in step with the field.
            if (!message.equals("")) {
                binding.icon.setVisibility(View.VISIBLE);
            } else {
                binding.icon.setVisibility(View.GONE);
            }

            binding.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the field, focuses it, and asks the input method to show the keyboard
                    // for it.
                    binding.input.setText("");
                    binding.input.requestFocus();

                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.input, 1);
                }
            });

            // The label is a string resource followed by FileUtil2.fullPath or FileUtil2.fileName,
            // chosen by showDetailLabel.
            if (showDetailLabel) {
                binding.size.setText(getContext().getString(2131624148) + FileUtil2.fullPath);
            } else {
                binding.size.setText(getContext().getString(2131624148) + FileUtil2.fileName);
            }

            binding.input.setText(message);
            binding.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Trims before testing, so a field holding only spaces hides the icon.
                    if (s.toString().trim().length() > 0) {
                        binding.icon.setVisibility(View.VISIBLE);
                    } else {
                        binding.icon.setVisibility(View.GONE);
                    }
                }
            });

            binding.type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener this click does nothing and the dialog stays open. The
                    // empty test does not trim, so text of only spaces passes and is reported as
                    // is.
                    if (listener != null) {
                        if (binding.input.getText().toString().isEmpty()) {
                            ToastUtil.show("请输入名称");
                            return;
                        }
                        dismiss();

                        listener.onNameEntered(binding.input.getText().toString());
                    }
                }
            });

            // Back and outside touch close it without calling onClose.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            getWindow().setGravity(Gravity.CENTER);
            // Width is five sixths of the screen, dividing first. For example, 1080 px gives
            // 1080/6 = 180, times 5 = 900.
            getWindow().setLayout((ScreenUtils.getScreenWidth(context) / 6) * 5, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
