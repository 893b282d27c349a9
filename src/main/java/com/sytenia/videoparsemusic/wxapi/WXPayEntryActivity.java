/*
 * Receives WeChat payment results. onCreate and onNewIntent both pass their intent to the SDK,
 * which then calls onResp with an error code. Code 0 records the payment through SharedPrefs,
 * while -1 and -2 each show a toast. Each of these three codes closes the activity, and any other
 * code leaves it open.
 */
package com.sytenia.videoparsemusic.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.SharedPrefs;
import app.common.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String ACTION = "xyh.net.rrbus.weixin.wxapi.intent.action.WXPayEntryActivity";
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WXPayEntryActivity123", "onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Registers the same app id that was passed to createWXAPI, before any intent is handled.
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        wxApi.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int code = resp.errCode;
        Log.i("WXPayEntryActivity123", "onResp");
        switch (code) {
            case 0: {
                // 支付成功
                SharedPrefs.saveAlipayPaid();
                finish();
                break;
            }
            case -1: {
                ToastUtil.show("支付失败");
                finish();
                break;
            }
            case -2: {
                ToastUtil.show("您已取消支付");
                finish();
                break;
            }
            default:
                break;
        }
    }

}
