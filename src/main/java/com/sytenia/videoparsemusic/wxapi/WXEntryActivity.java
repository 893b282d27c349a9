/*
 * Turns the result of a WeChat authorization request, delivered through the WeChat OpenSDK, into
 * an app login. onCreate builds the API object and passes it the launching intent, which calls
 * back onResp on this activity. A success result carries a code that is exchanged through
 * UserUtil.wxLogin, while cancel, denial and other results show a toast or just close. Each
 * response branch and each login callback ends with finish(), so the activity lives only long
 * enough to handle one response.
 */
package com.sytenia.videoparsemusic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sytenia.videoparsemusic.view.TimerDialog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrotia.adcommon.login.UserUtil;

import org.greenrobot.eventbus.EventBus;

import app.common.SharedPrefs;
import app.common.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Built in onCreate before the intent is handled, so it already exists when loginWithCode
     * hands it to UserUtil.wxLogin.
     */
    private TimerDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new TimerDialog(this);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // Hands the launching intent to the SDK, which dispatches to onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        switch (resp.errCode) {

            // Casts to SendAuth.Resp, so a success result is expected to come only from an auth
            // request.
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                //发送成功
                String code = ((SendAuth.Resp) resp).code;
                loginWithCode(code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                ToastUtil.show("登录取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                ToastUtil.show("授权失败");
                finish();
                break;
            // Has no break, so it runs on into the ERR_UNSUPPORT case and finishes without a
            // toast.
            case BaseResp.ErrCode.ERR_COMM:
                //发送失败

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持错误
                finish();
                break;
            default:
                //发送返回
                finish();
                break;
        }

    }


    private void loginWithCode(String code) {
        UserUtil.wxLogin(code, new UserUtil.LoginCallBack() {
            @Override
            public void onSuccess() {
                // Stores the login time as epoch milliseconds turned into a string.
                SharedPrefs.setLoginTime(System.currentTimeMillis() + "");
                // Posts a plain String event, so only subscribers that accept a String receive it.
                EventBus.getDefault().post("登录成功");
                finish();
            }

            @Override
            public void onFail() {
                ToastUtil.show("登录失败");
                finish();
            }

            @Override
            public void noRegist() {
                // An unregistered user only gets a log entry and no toast before the activity
                // closes.
                Log.i("++++++", "用户未注册，请先注册");
                finish();
            }

            @Override
            public void loginFial() {
                ToastUtil.show("登录失败");
                finish();
            }
        }, loadingDialog);
    }
}
