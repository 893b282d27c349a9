/*
 * Builds and shows a centered dialog that displays the given text with confirm and cancel buttons.
 * The builder stores the context, text and agreement flag, then creates the inner CommentDialog,
 * whose constructor inflates the layout and wires the buttons; show() only displays it. Confirm
 * may store false under AppConfig.SHOW_COMMENT and then calls PrivacyUtils.confirm; cancel calls
 * PrivacyUtils.cancel; both then dismiss.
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

import config.AppConfig;

import app.databinding.CommentDialogBinding;

import app.common.PrivacyUtils;
import app.common.ScreenUtils;
import app.common.SharedPrefs;

public class CommentDialogBuilder {
    private Context context;
    private String content;
    /**
     * Stays false with the two-argument constructor, so confirm then never writes the preference.
     */
    private boolean recordAgreement;
    private CommentDialog dialog;

    public CommentDialogBuilder(Context context, String content) {
        this.context = context;
        this.content = content;
        // Created last because CommentDialog's setup reads content from this builder; building it
        // earlier would bind a null text.
        this.dialog = new CommentDialog(context);
    }

    public CommentDialogBuilder(Context context, String content, boolean agree) {
        this.context = context;
        this.content = content;
        this.recordAgreement = agree;
        // Likewise built after recordAgreement is set, though the flag is read only when confirm
        // is clicked.
        this.dialog = new CommentDialog(context);
    }

    public CommentDialogBuilder show() {
        dialog.show();
        return this;
    }

    public final class CommentDialog extends Dialog {

        public CommentDialog(Context context) {
            super(context, R.style.PrivacyThemeDialog);
            setupViews();
        }

        private void setupViews() {
            CommentDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.comment_dialog, null, false);
            setContentView(binding.getRoot());
            binding.setComment(content);
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when recordAgreement is true is Boolean.FALSE saved under SHOW_COMMENT,
                    // before PrivacyUtils.confirm runs.
                    if (recordAgreement) {
                        SharedPrefs.saveValue(AppConfig.SHOW_COMMENT, Boolean.FALSE);
                    }
                    PrivacyUtils.confirm(context);
                    dismiss();
                }
            });
            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyUtils.cancel(context);
                    dismiss();
                }
            });
            // Back press or an outside tap closes the dialog without calling either PrivacyUtils
            // method.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.CENTER);
            // Width is five sixths of the screen with integer division first: 1080 / 6 = 180, × 5
            // = 900 pixels; height wraps content.
            getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 6 * 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
