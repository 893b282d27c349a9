// Stand-in for the game platform's SDK (outside code, not served): the answers of the
// password-free pay confirmation that DialogUtils shows.
package com.xiaomi.gamecenter.appjoint.utils.dialog;

public interface BindDialogListener {
    void onSubscribeCancelled();

    void onPurchaseReady();

    void onPayDismissed();
}
