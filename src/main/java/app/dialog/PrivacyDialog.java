/*
 * Shows the dialog_privacy layout in a themed dialog that back press and outside taps cannot
 * dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zalrotia.adcommon.R;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
