/*
 * Splits the file name at its last dot, shows the stem in an editable field, and on confirm moves
 * the file to the stem the user typed plus the saved extension. The caller calls create,
 * optionally setListener, then shows the dialog, and onCreate wires the views. originalName and
 * extension are filled in onCreate and read later by the confirm handler. On confirm, an empty
 * input or a name clash shows a toast and keeps the dialog open, and every other outcome dismisses
 * it and calls onRenamed.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

import app.binding.InputBinding;
import app.common.ToastUtil;
import util.FileUtil2;

/**
 * Renames a file into FileUtil2.allAudioDir (the Audio tab's folder) while keeping its extension;
 * the cancel and confirm handlers report through RenameListener.
 */
public class RenameFileDialog extends Dialog {
    private InputBinding binding;
    private Context context;
    private String filePath, originalName, extension;
    private RenameListener listener;


    /**
     * Private so that instances come only from create, which fluent setListener calls can chain
     * off.
     */
    private RenameFileDialog(Context context, String filePath) {
        super(context);

        this.context = context;
        this.filePath = filePath;
    }

    public static RenameFileDialog create(Context context, String filePath) {
        return new RenameFileDialog(context, filePath);
    }

    /**
     * The listener may stay null, and every callback site checks it before calling.
     */
    public RenameFileDialog setListener(RenameListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InputBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Only outside taps are blocked; the back key can still close the dialog, and onCancel is
        // then not called.
        setCanceledOnTouchOutside(false);

        try {
            File file = new File(filePath);
            // A name with no dot keeps the whole name and an empty extension.
            originalName = file.getName();

            // Example: "a.b.mp3" gives stem "a.b" and extension ".mp3", while ".nomedia" gives an
            // empty stem, which hides the clear button below.
            int dot = originalName.lastIndexOf(".");
            extension = dot < 0 ? "" : originalName.substring(dot);
            originalName = dot < 0 ? originalName : originalName.substring(0, dot);

            binding.inputField.setText(originalName);
            // Puts the cursor after the stem so typing appends to it.
            binding.inputField.setSelection(originalName.length());

            if (originalName.equals("")) {
                binding.clearButton.setVisibility(View.GONE);
            } else {
                binding.clearButton.setVisibility(View.VISIBLE);
            }

            binding.inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text is trimmed, so whitespace-only input hides the clear button just as
                    // empty input does.
                    if (s.toString().trim().length() > 0) {
                        binding.clearButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.clearButton.setVisibility(View.GONE);
                    }
                }
            });

            binding.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.inputField.setText("");
                }
            });

        } catch (Exception ignore) {
        }

        // hintText acts as the cancel button.
        binding.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }

                dismiss();
            }
        });

        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String original = originalName;
                // Compared with the stem only, because the extension is re-added when the
                // destination is built.
                String now = binding.inputField.getText().toString().trim();

                if (TextUtils.isEmpty(now)) {
                    ToastUtil.show("请输入文件名称");
                    return;
                } else if (now.equals(original)) {
                    dismiss();

                    if (listener != null) {
                        listener.onRenamed(original, filePath);
                    }

                    return;
                }

                // The destination is always in allAudioDir whatever folder the source is in;
                // "/x/a.mp3" renamed to "b" becomes allAudioDir/b.mp3.
                File destFile = new File(FileUtil2.allAudioDir, (now + extension));

                // An existing target stops the move, so no other file is replaced.
                if (destFile.exists()) {
                    ToastUtil.show("存在同名文件，请修改输入名称!");
                    return;
                }

                File sourceFile = new File(filePath);

                // If the source is gone, the dialog still closes and reports the new name and
                // path, although nothing was moved.
                if (!sourceFile.exists()) {
                    dismiss();

                    if (listener != null) {
                        listener.onRenamed(now, destFile.getAbsolutePath());
                    }
                    return;
                }

                boolean ok = false;

                try {
                    // renameTo returns false on most failures rather than throwing, and the catch
                    // covers the case where it throws.
                    ok = sourceFile.renameTo(destFile);
                } catch (Exception ignore) {
                }

                if (!ok) {
                    ToastUtil.show("操作失败，请修改输入名称!");
                } else {
                    dismiss();

                    if (listener != null) {
                        listener.onRenamed(now, destFile.getAbsolutePath());
                    }
                }
            }
        });

    }

    /**
     * newName never includes the extension, while newPath is the full absolute path.
     */
    public interface RenameListener {
        void onRenamed(String newName, String newPath);

        void onCancel();
    }
}
