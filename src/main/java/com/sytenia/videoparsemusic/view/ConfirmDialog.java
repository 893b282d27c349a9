/*
 * Plain confirm dialog whose two text views close it and then call onConfirm or onCancel on the
 * optional listener. It is built with create and the chainable setListener. The listener is read
 * at click time, so it can be set any time before a click. Closing by back or outside touch calls
 * neither method.
 */
package com.sytenia.videoparsemusic.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import app.binding.TextPairItemBinding;

//确认框
public class ConfirmDialog extends Dialog {
    private Context context;
    /**
     * Optional; when null, both views still close the dialog.
     */
    private ConfirmListener listener;


    private ConfirmDialog(Context context) {
        super(context);

        this.context = context;
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextPairItemBinding binding = TextPairItemBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        // Makes the window background transparent, so the window adds nothing behind the inflated
        // layout.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // titleView confirms; the dialog is dismissed before onConfirm runs.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });


        // subtitleView cancels, in the same dismiss-then-notify order.
        binding.subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
