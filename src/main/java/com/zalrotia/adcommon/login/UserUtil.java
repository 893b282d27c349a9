package com.zalrotia.adcommon.login;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalrotia.adcommon.http.BaseResponse;
import com.zalrotia.adcommon.http.BaseResponse1;
import com.zalrotia.adcommon.http.ConstellationDetails;
import com.zalrotia.adcommon.http.cookie.AddCookiesInterceptor;

import java.util.List;

import app.common.AppContext;
import app.common.SharedPrefs;
import app.common.ToastUtil;
import app.net.api.ApiConstants;
import app.net.api.ApiService;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Account calls to the app's sign-in server (ApiService at AppConfig.BASE_URL). A reply with code
 * 200 is a success; 401 is a refusal (wrong password, or no session: loginFial), 404 an account
 * the server does not hold (noRegist); any other reply or a network failure reaches onFail. The
 * session cookie that a sign-in sets is kept and sent with every call (AddCookiesInterceptor). The
 * optional dialog is shown while a call runs.
 */
public class UserUtil {

    private static final int CODE_OK = 200;
    private static final int CODE_REFUSED = 401;
    private static final int CODE_NOT_REGISTERED = 404;

    private static ApiService apiService;

    public interface CallBack {
        void onSuccess();

        void onFail();

        void loginFial();
    }

    public interface LoginCallBack {
        void onSuccess();

        void loginFial();

        void noRegist();

        void onFail();
    }

    public interface ConstellationCallBack {
        void onSuccess(List<ConstellationDetails> detailsList);

        void onFail();

        void loginFial();
    }

    public interface UserinfoCallBack {
        void getUserInfo(UserModel.DataBean userInfo);
    }

    public interface WxUserinfoCallBack {
        void getWxUserInfo(WxUserModel.DataBean wxUserInfo);
    }

    private static synchronized ApiService api() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddCookiesInterceptor())
                    .addInterceptor(chain -> {
                        Response response = chain.proceed(chain.request());
                        String cookie = response.header("Set-Cookie");
                        if (cookie != null) {
                            SharedPrefs.saveValue(AddCookiesInterceptor.KEY, cookie.split(";")[0]);
                        }
                        return response;
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(ApiConstants.ENDPOINT)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /** Runs the call off the main thread and hands the reply (or failure) back on it. */
    private static <T> void call(Observable<T> call, final Dialog dialog, Consumer<T> onReply, final Runnable onError) {
        if (dialog != null) {
            dialog.show();
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    dismiss(dialog);
                    onReply.accept(reply);
                }, error -> {
                    dismiss(dialog);
                    onError.run();
                });
    }

    private static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Password sign-in; on success the account is stored for the automatic sign-in at start. */
    public static void login1(final String userName, final String passWord, final LoginCallBack callBack, Dialog dialog) {
        call(api().login(new LoginRequestBody(userName, passWord)), dialog, reply -> {
            if (reply.getCode() == CODE_OK) {
                SharedPrefs.setUserName(userName);
                SharedPrefs.setPassWord(passWord);
                SharedPrefs.setLoginType(false);
                SharedPrefs.saveLogin();
                callBack.onSuccess();
            } else if (reply.getCode() == CODE_REFUSED) {
                callBack.loginFial();
            } else if (reply.getCode() == CODE_NOT_REGISTERED) {
                callBack.noRegist();
            } else {
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /** Sign-in with the code of a WeChat authorisation; the app is named by its package. */
    public static void wxLogin(String code, final LoginCallBack callBack, Dialog dialog) {
        call(api().wxLogin(AppContext.getContext().getPackageName(), code), dialog, reply -> {
            if (reply.getCode() == CODE_OK) {
                SharedPrefs.setLoginType(true);
                SharedPrefs.saveLogin();
                callBack.onSuccess();
            } else {
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /** Sign-in with the session of the xiaomi game-platform account. */
    public static void xiaomiLogin(String sessionId, String uid, final LoginCallBack callBack, Dialog dialog) {
        call(api().xiaomiLogin(new XmLoginRequestBody(sessionId, uid)), dialog, reply -> {
            if (reply.getCode() == CODE_OK) {
                SharedPrefs.setLoginType(false);
                SharedPrefs.saveLogin();
                callBack.onSuccess();
            } else {
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /** Fortune entries of one constellation (1 to 12). */
    public static void getConstellation(int conType, final ConstellationCallBack callBack, Dialog dialog) {
        call(api().getConstellation(conType), dialog, reply -> {
            if (reply.getCode() == CODE_OK && reply.getData() != null) {
                callBack.onSuccess(reply.getData());
            } else if (reply.getCode() == CODE_REFUSED) {
                callBack.loginFial();
            } else {
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /**
     * Profile of the password or xiaomi account; nothing is called back when it can't be had. The
     * VIP flag is stored from it (a level above 0) before the callback reads it.
     */
    public static void getUserInfoCallBack(final UserinfoCallBack callBack) {
        call(api().getHomeUserInfo(), null, reply -> {
            if (reply.getCode() == CODE_OK && reply.getData() != null) {
                SharedPrefs.setVip(reply.getData().getUserLevel() > 0);
                callBack.getUserInfo(reply.getData());
            }
        }, () -> { });
    }

    /** Profile of the WeChat account, as getUserInfoCallBack. */
    public static void getWxUserInfoCallBack(final WxUserinfoCallBack callBack) {
        call(api().getWxUserInfo(), null, reply -> {
            if (reply.getCode() == CODE_OK && reply.getData() != null) {
                SharedPrefs.setVip(reply.getData().getUserLevel() > 0);
                callBack.getWxUserInfo(reply.getData());
            }
        }, () -> { });
    }

    /** Signs out: the local session is cleared at once, and the server is told. */
    public static void exitLogin() {
        SharedPrefs.logout();
        call(api().logout(), null, reply -> { }, () -> { });
    }

    /** Deletes the account on the server; the local session is cleared when that succeeds. */
    public static void UserClean(final CallBack callBack) {
        call(api().clearUserInfo(), null, reply -> {
            if (reply.getCode() == CODE_OK) {
                SharedPrefs.logout();
                callBack.onSuccess();
            } else if (reply.getCode() == CODE_REFUSED) {
                callBack.loginFial();
            } else {
                callBack.onFail();
            }
        }, callBack::onFail);
    }

    /**
     * WeChat Pay order on the server for the signed-in account: no session calls loginFial; the
     * order answers unpaid (onFail) unless the server says it is paid (onSuccess). An unpaid order
     * is for the WeChat app to pay: when the WeChat SDK finds no WeChat app, the user is told.
     */
    public static void wxOrder(String name, String price, int months, Activity activity, final CallBack callBack) {
        call(api().createWxOrder(new WxPayRequestBody(name, price, months)), null, reply -> {
            if (reply.getCode() == CODE_OK && !reply.isPaid()
                    && !WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled()) {
                ToastUtil.show("请先安装微信");
            }
            order(reply.getCode(), reply.isPaid(), callBack);
        }, callBack::onFail);
    }

    /** Alipay order, as wxOrder. */
    public static void alipayOrder(String name, String price, int months, Activity activity, final CallBack callBack) {
        call(api().createAlipayOrder(new AllipayRequestBody(name, price, months)), null,
                reply -> order(reply.getCode(), reply.isPaid(), callBack), callBack::onFail);
    }

    private static void order(int code, boolean paid, CallBack callBack) {
        if (code == CODE_REFUSED) {
            callBack.loginFial();
        } else if (code == CODE_OK && paid) {
            callBack.onSuccess();
        } else {
            callBack.onFail();
        }
    }
}
