/*
 * Declares the Retrofit endpoints the app calls for login, registration, logout and account
 * removal, parameter reads and writes, user profiles, constellation lists, payment orders, a
 * payment callback and a voice banner ad. Each method returns an RxJava Observable, so no request
 * is sent until something subscribes. The response is then parsed into the named model type, with
 * BaseResponse or BaseResponse1 used for plain results.
 */
package app.net.api;

import com.zalrotia.adcommon.http.BaseResponse;
import com.zalrotia.adcommon.http.BaseResponse1;
import com.zalrotia.adcommon.login.AlipayModel;
import com.zalrotia.adcommon.login.AllipayRequestBody;
import com.zalrotia.adcommon.login.CanSeeAdModel;
import com.zalrotia.adcommon.login.KeysModel;
import com.zalrotia.adcommon.login.LoginRequestBody;
import com.zalrotia.adcommon.login.RegistRequestBody;
import com.zalrotia.adcommon.login.UserModel;
import com.zalrotia.adcommon.login.WxPayRequestBody;
import com.zalrotia.adcommon.login.WxUserModel;
import com.zalrotia.adcommon.login.WxpayModel;
import com.zalrotia.adcommon.login.XmLoginRequestBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every path begins with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
public interface ApiService {

    /**
     * 用户登录
     */
    @POST("/api/user/login/login.json")
    Observable<BaseResponse> login(@Body LoginRequestBody requestBody);

    /**
     * 用户注册
     */
    @POST("/api/user/register/account.json")
    Observable<BaseResponse> register(@Body RegistRequestBody requestBody);


    /**
     * 获取参数
     */
    @GET("/api/user/login/readParameter.json")
    Observable<KeysModel> readParameter(@Query("keys") String keys);

    /**
     * 设置参数
     */
    @POST("/api/user/login/writeParameter.json")
    Observable<BaseResponse> writeParameter(@Query("keys") String keys, @Query("vals") int paSatus);



    //退出登录
    @GET("/api/user/login/loginOut.json")
    Observable<BaseResponse> logout();

    //用户注销
    @GET("/api/user/info/userClear.json")
    Observable<BaseResponse> clearUserInfo();

    //星座运势列表
    @GET("/api/user/register/constellation.json")
    Observable<BaseResponse1> getConstellation(@Query("conType") int conType);


    //获取微信用户信息
    @GET("/api/user/info/wxhome.json")
    Observable<WxUserModel> getWxUserInfo();

    /**
     * Reads the general home profile into UserModel, where getWxUserInfo uses a separate path and
     * parses into WxUserModel.
     */
    @GET("/api/user/info/home.json")
    Observable<UserModel> getHomeUserInfo();

    /**
     * Both values travel as query parameters, so this POST sends no body. The Java parameter
     * clientState fills the server's code field.
     */
    @POST("/api/user/login/wxlogin.json ")
    Observable<BaseResponse> wxLogin(@Query("appCode") String appCode, @Query("code") String clientState);

    /**
     * Sends the whole XmLoginRequestBody as the request body, serialized by whichever converter
     * the Retrofit instance uses.
     */
    @POST("/api/user/login/xiaomilogin.json ")
    Observable<BaseResponse> xiaomiLogin(@Body XmLoginRequestBody body);


    //支付宝创建订单
    @POST("/api/payOrder/createAliOrder.json")
    Observable<AlipayModel> createAlipayOrder(@Body AllipayRequestBody body);

    //微信创建订单
    @POST("/api/payOrder/createWxOrder.json")
    Observable<WxpayModel> createWxOrder(@Body WxPayRequestBody body);

    //支付宝回调
    @POST("/api/alipay/payMessCallBack.json")
    Observable<BaseResponse> alipayCallback();

    //语音对话广告
    @GET("/mock/3d91b66011024e11f4bd5da14787bcb5/voiceErctBannerAd")
    Observable<CanSeeAdModel> getVoiceBannerAd();
}
