/*
 * Builds a centered dialog showing a title and subtitle with confirm and cancel buttons. The
 * builder stores both texts before creating the inner VipTimeRemindDialog, whose constructor reads
 * them into the layout and wires the buttons; show() only displays it. Only confirm reaches the
 * optional listener, calling onConfirm before dismissing, while cancel, back press and outside
 * taps just close the dialog.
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

import app.databinding.VipTimeRemindDialogBinding;

import app.common.ScreenUtils;

public class VipTimeRemindDialogBuilder {
    private Context context;
    private String title;
    private String subtitle;
    private VipTimeRemindDialog dialog;
    private VipTimeRemindListener listener;


    public interface VipTimeRemindListener {
        void onConfirm();
    }

    public VipTimeRemindDialogBuilder(Context context, String title, String subtitle) {
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        // Must come after title and subtitle are assigned, as setupViews reads them during
        // construction.
        this.dialog = new VipTimeRemindDialog(context);
    }

    public VipTimeRemindDialogBuilder withListener(VipTimeRemindListener listener) {
        setListener(listener);
        return this;
    }

    /**
     * Read only when confirm is tapped, so it may be set after construction but before the tap.
     */
    public void setListener(VipTimeRemindListener listener) {
        this.listener = listener;
    }

    public VipTimeRemindDialogBuilder show() {
        dialog.show();
        return this;
    }

    public final class VipTimeRemindDialog extends Dialog {

        public VipTimeRemindDialog(Context context) {
            super(context, R.style.PrivacyThemeDialog);
            setupViews();
        }

        private void setupViews() {
            VipTimeRemindDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vip_time_remind_dialog, null, false);
            setContentView(binding.getRoot());
            binding.setTitle(title);
            binding.setSubtitle(subtitle);
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is skipped, so confirm then only dismisses.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes without any callback.
                    dismiss();
                }
            });
            // Cancelling through back press or an outside tap also skips onConfirm.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.CENTER);
            // Five sixths of the screen width with integer division first, e.g. 720 / 6 × 5 = 600
            // pixels.
            getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
