/*
 * Builds a centered confirmation dialog showing the given text, with two clickable labels that
 * dismiss it and report onCancel or onSure to an optional listener. The builder's fields are set
 * before the inner SureDialog is created, because its constructor reads them to fill the layout.
 * The listener is read only at click time, so withListener may be called after construction as
 * long as it happens before the tap.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalrotia.adcommon.R;

import app.databinding.TitleTextBinding;

import app.common.ScreenUtils;

public class SureDialogBuilder {
    private Context context;
    private String content;
    /**
     * Default label texts, copied into the views once in SureDialog's setup.
     */
    private String cancelText = "取消";
    private String sureText = "确定";
    private String unlockText = "解锁";
    private boolean confirmRequired;
    private SureDialog dialog;
    private SureDialogListener listener;

    public interface SureDialogListener {
        void onSure();

        void onCancel();
    }

    public SureDialogBuilder(Context context, String content, boolean confirmRequired) {
        this.context = context;
        this.content = content;
        this.confirmRequired = confirmRequired;
        // Created last so that setupViews sees content and confirmRequired already assigned.
        this.dialog = new SureDialog(context);
    }

    public SureDialogBuilder withListener(SureDialogListener listener) {
        setListener(listener);
        return this;
    }

    public void setListener(SureDialogListener listener) {
        this.listener = listener;
    }

    public SureDialogBuilder show() {
        dialog.show();
        return this;
    }

    public final class SureDialog extends Dialog {

        public SureDialog(Context context) {
            super(context, R.style.PrivacyThemeDialog);
            setupViews();
        }

        private void setupViews() {
            TitleTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.sure_dialog, null, false);
            setContentView(binding.getRoot());
            binding.setTitle(content);
            // The same flag also goes to the layout's enabled variable, besides choosing the hint
            // text below.
            binding.setEnabled(confirmRequired);
            binding.hintView.setText(unlockText);
            binding.titleView.setText(cancelText);
            binding.subtitleView.setText(sureText);
            // When confirmRequired is true this replaces the hint set just above, so the unlock
            // label shows only when it is false.
            if (confirmRequired) {
                binding.hintView.setText("请确认");
            }
            // titleView carries the cancel label and subtitleView the confirm label.
            binding.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before notifying; with no listener set, a tap only closes the
                    // dialog.
                    dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            binding.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onSure();
                    }
                }
            });
            // Back press or an outside tap dismisses without calling onSure or onCancel.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.CENTER);
            // Five sixths of the screen width, e.g. 720 / 6 × 5 = 600 pixels.
            getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
