/*
 * Builds a centered dialog that shows a title, subtitle, tip and button text, with confirm and
 * cancel buttons. Constructor arguments are stored before the inner VipDialog is built, since its
 * setup copies them into the binding; the listener is looked up only when confirm is tapped.
 * Confirm calls onConfirm if a listener is set and then dismisses; cancel, back press and outside
 * taps only dismiss.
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

import app.databinding.VipDialogBinding;

import app.common.ScreenUtils;

public class VipDialogBuilder {
    private Context context;
    private String title;
    private String subtitle;
    private String tipText;
    private String buttonText;
    private VipDialog dialog;
    private VipDialogListener listener;


    public interface VipDialogListener {
        void onConfirm();
    }

    /**
     * Each text is copied into the layout once, during VipDialog's setup at the end of this
     * constructor.
     */
    public VipDialogBuilder(Context context, String title, String subtitle, String tipText, String buttonText, boolean confirmRequired) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.tipText = tipText;
        this.buttonText = buttonText;
        // Created last so setupViews reads the four texts already assigned.
        this.dialog = new VipDialog(context);
    }

    public VipDialogBuilder withListener(VipDialogListener listener) {
        setListener(listener);
        return this;
    }

    /**
     * Can be set any time before confirm is tapped, since the listener field is read at click
     * time.
     */
    public void setListener(VipDialogListener listener) {
        this.listener = listener;
    }

    public VipDialogBuilder show() {
        dialog.show();
        return this;
    }

    public final class VipDialog extends Dialog {

        public VipDialog(Context context) {
            super(context, R.style.PrivacyThemeDialog);
            setupViews();
        }

        private void setupViews() {
            VipDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vip_dialog, null, false);
            setContentView(binding.getRoot());
            binding.setTitle(title);
            binding.setSubtitle(subtitle);
            binding.setTipText(tipText);
            binding.setButtonText(buttonText);
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Notifies before dismissing, the reverse of SureDialogBuilder; with no
                    // listener, confirm only closes the dialog.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });
            // Cancel never notifies the listener, so onConfirm is the only callback this dialog
            // makes.
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Back press and outside taps also close it without calling the listener.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.CENTER);
            // Five sixths of the screen width, e.g. 1080 → 900 pixels; height wraps content.
            getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
