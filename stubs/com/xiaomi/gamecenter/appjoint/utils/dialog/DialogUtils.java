// Stand-in for the game platform's SDK (outside code, not served): the password-free pay
// confirmation, a plain dialog whose pay button goes on with the purchase and whose cancel button
// or dismissal gives it up.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showPayDialog(Activity activity, final BindDialogListener listener, MiAppEntry appEntry, int type) {
        new AlertDialog.Builder(activity)
                .setMessage("免密支付")
                .setPositiveButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPurchaseReady();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSubscribeCancelled();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onPayDismissed();
                    }
                })
                .show();
    }
}
