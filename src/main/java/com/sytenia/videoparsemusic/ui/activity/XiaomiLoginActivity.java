/*
 * Runs the xiaomi game platform's login on a screen with no layout. On success it signs in to the
 * app's server with the returned session id and uid. Every outcome ends with finish, and a server
 * success also posts the 登录成功 event on EventBus.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.videoparsemusic.view.LoadingDialog;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;
import com.zalrotia.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

import app.common.ToastUtil;

/**
 * Sign-in of the xiaomi channel: the game platform's login, then the app's server login with its
 * session; the screen closes when either ends.
 */
public class XiaomiLoginActivity extends AppCompatActivity {

    /** Platform login finished with a signed-in account. */
    private static final int LOGIN_SUCCESS = -3007;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Any other code, or a missing account, ends the screen without a server call.
                if (code == LOGIN_SUCCESS && accountInfo != null) {
                    serverLogin(accountInfo.getSessionId(), accountInfo.getUid());
                } else {
                    ToastUtil.show("登录失败");
                    finish();
                }
            }
        }, 0, "mi_sdk", null);
    }

    private void serverLogin(String sessionId, String uid) {
        // The platform callback may arrive after the screen has closed; then no dialog is shown
        // and no server call is made.
        if (isFinishing()) {
            return;
        }
        loadingDialog.show();
        // The dialog is handed to UserUtil. Every callback branch closes the screen, and the three
        // failure branches show the same toast.
        UserUtil.xiaomiLogin(sessionId, uid, new UserUtil.LoginCallBack() {
            @Override
            public void onSuccess() {
                ToastUtil.show("登录成功");
                EventBus.getDefault().post("登录成功");
                finish();
            }

            @Override
            public void loginFial() {
                ToastUtil.show("登录失败");
                finish();
            }

            @Override
            public void noRegist() {
                ToastUtil.show("登录失败");
                finish();
            }

            @Override
            public void onFail() {
                ToastUtil.show("登录失败");
                finish();
            }
        }, loadingDialog);
    }
}
