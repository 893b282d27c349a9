/*
 * Runs the payment cashier screen. It reads the purchase and app details from the launching
 * intent, requests a unified pre-order in a background task, and fills the price, coupon and
 * payment-channel views from the returned JSON. The user's coupon and channel choice is held in
 * shared fields: payAmount, couponAmount, personalCertId, paymentEnabled and the two check boxes.
 * These feed buildPayInfo for reports and buildOrderPurchase for the order itself. Tapping pay
 * runs startPay, which either opens a password-free confirmation dialog or posts a message to
 * PayRequestHandler, which calls the HyDJ WeChat or Alipay entry. Each result is sent to the
 * PayCallback2 stored in CallModel under callbackId; the callback is removed as it is read, so
 * only the first outcome reaches the caller.
 */
package com.xiaomi.gamecenter.appjoint.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wali.gamecenter.report.ReportType;
import com.wali.gamecenter.report.model.PayInfo;
import com.xiaomi.gamecenter.appjoint.bean.CouponInfo;
import com.xiaomi.gamecenter.appjoint.entry.CallModel;
import com.xiaomi.gamecenter.appjoint.entry.MiAppEntry;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.pay.PayCallback2;
import com.xiaomi.gamecenter.appjoint.protocol.MessageRequestCreateUnifiedOrder;
import com.xiaomi.gamecenter.appjoint.protocol.PaymentTypeList;
import com.xiaomi.gamecenter.appjoint.report.ReportInfo;
import com.xiaomi.gamecenter.appjoint.utils.EventTracker;
import com.xiaomi.gamecenter.appjoint.utils.ReporterUtils;
import com.xiaomi.gamecenter.appjoint.utils.ResourceUtils;
import com.xiaomi.gamecenter.appjoint.utils.TokenUtils;
import com.xiaomi.gamecenter.appjoint.utils.dialog.DialogUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.model.AppInfo;
import com.xiaomi.hy.dj.model.ServiceToken;
import com.xiaomi.hy.dj.pay.CancelPayTask;
import com.xiaomi.hy.dj.purchase.OrderPurchase;
import com.xiaomi.hy.dj.purchase.Purchase;
import com.xiaomi.hy.dj.utils.HyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayListActivity extends Activity {
    /**
     * Passed to the PatchProxy.proxy check at the top of this activity's methods and its handler;
     * when that check reports isSupported, the method returns the proxy result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 预订单异步任务
    private CreateOrderTask createOrderTask;
    /**
     * App id from the launch bundle, sent with the pre-order request and with the order
     * cancellation.
     */
    String appId;
    /**
     * Key under which the caller's PayCallback2 sits in CallModel. It is saved and restored across
     * recreation so the result can still reach the caller.
     */
    long callbackId;
    /**
     * Server order id from the pre-order JSON. It is null until the response is parsed and is then
     * used for the order purchase and for tracking.
     */
    String orderId;
    String gameName;
    String productName;
    /**
     * Price in hundredths as returned by the pre-order, so 1000 is shown as 10.00. It stays 0
     * until the response is parsed.
     */
    int feeValue;
    /**
     * App key from the launch bundle, paired with appId in the pre-order request and in
     * cancelOrder.
     */
    String appKey;
    MiBuyInfo buyInfo;
    PayInfo payInfo;
    /**
     * True for a subscription purchase. It widens the set of pay codes requested and turns on the
     * signing flags in paymentEnabled.
     */
    boolean subscribe;
    private MiAppEntry appEntry;
    /**
     * Coupon certificate id sent with the order. It is "" once a coupon is cleared and null before
     * selectCoupon first runs.
     */
    String personalCertId;
    /**
     * Coupons offered in the coupon list. The list is replaced only when the pre-order yields at
     * least one valid coupon.
     */
    public ArrayList<CouponInfo> coupons = new ArrayList();
    /**
     * Number of valid coupons from the last pre-order. It drives the quantity text and whether the
     * coupon row is clickable.
     */
    private int couponCount;
    CouponInfo selectedCoupon;
    /**
     * Value of the chosen coupon in hundredths; 0 when none is chosen.
     */
    private int couponAmount;
    /**
     * Amount left to pay in hundredths after the coupon. selectCoupon never lets it drop below 0.
     */
    int payAmount;
    private String feeValueText;
    /**
     * Raw paymentList string from the pre-order. It is parsed a second time to find the channels
     * and coupons.
     */
    private String paymentListJson;
    // 记录收银台的各种状态，用于上报
    final HashMap<String, Object> reportParams = new HashMap();
    /**
     * Channel flags from the pre-order. The handler reads 100 and 101 as password-free for Alipay
     * and WeChat, and 102 and 103 as signing for the same two channels; a missing key counts as
     * false.
     */
    HashMap<Integer, Boolean> paymentEnabled;
    /**
     * Either "subscribe" or "". It is attached to each ReportInfo so reports can be split by
     * purchase type.
     */
    String subscribeTag;
    private TextView purchaseNameView;
    private TextView appNameView;
    private TextView originPriceView;
    private TextView dealPriceView;
    private TextView couponView;
    private TextView totalView;
    private TextView payButtonView;
    private TextView useCouponView;
    private TextView couponNumberView;
    private LinearLayout containerLayout;
    RelativeLayout wechatLayout;
    RelativeLayout alipayLayout;
    private RelativeLayout couponLayout;
    private ImageView closeImage;
    private ProgressDialog progressDialog;
    /**
     * Used by onKeyDown to pop fragments before Back reaches the cashier.
     */
    FragmentManager fragmentManager;
    CheckBox wechatCheckBox;
    CheckBox alipayCheckBox;

    /**
     * onCreate recomputes subscribeTag once subscribe is known from the saved state or the bundle.
     */
    public PayListActivity() {
        paymentEnabled = new HashMap();
        subscribeTag = "";
    }

    /**
     * Bound to the main looper when constructed, so the pay calls that startPay posts run on the
     * UI thread.
     */
    public Handler handler = new PayRequestHandler();

    /**
     * Turns a posted Purchase into the matching SDK pay call. what 101 selects the WeChat path and
     * 100 the Alipay path, each reading its own pair of paymentEnabled flags.
     */
    final class PayRequestHandler extends Handler {
        final PayListActivity activity = PayListActivity.this;

        PayRequestHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * This overrides dispatchMessage rather than handleMessage, so a Runnable posted to this
         * handler is not run. Such a message has what 0 and falls to the default branch.
         */
        public void dispatchMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 1059, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            switch (message.what) {
                case 101: {
                    PayListActivity activity = PayListActivity.this;
                    // Rebuilt just before paying so the reports carry the channel and amount
                    // selected at this moment.
                    activity.payInfo = activity.buildPayInfo();
                    Purchase hypurchase = (Purchase) message.obj;
                    // containsKey is checked first so a missing flag reads as false instead of
                    // unboxing null.
                    boolean canPasswordFree = paymentEnabled.containsKey(101) && paymentEnabled.get(101);
                    boolean canSign = paymentEnabled.containsKey(103) && paymentEnabled.get(103);
                    // The event log and both SDK reports are sent before control passes to the pay
                    // SDK.
                    EventTracker.logEvent("pay_wx_call", "pay", payInfo.toString(), null);
                    ReporterUtils.getInstance().xmsdkReport(172, ReportType.PAY, payInfo);
                    ReporterUtils.getInstance().xmsdkReport(3616, ReportType.PAY, payInfo);
                    Logger.log(Logger.TAG, "开始调用微信支付,canSign = " + canSign + " canPasswordFree = " + canPasswordFree);
                    HyDJ.getInstance().wxPay(activity, hypurchase, new WxPayResultCallback(this), canSign, canPasswordFree);
                    break;
                }
                case 100: {
                    PayListActivity activity = PayListActivity.this;
                    activity.payInfo = activity.buildPayInfo();
                    Purchase hypurchase = (Purchase) message.obj;
                    // Same lookup as the WeChat branch, but with key 100 for password-free and 102
                    // for signing.
                    boolean canPasswordFree = paymentEnabled.containsKey(100) && paymentEnabled.get(100);
                    boolean canSign = paymentEnabled.containsKey(102) && paymentEnabled.get(102);
                    EventTracker.logEvent("pay_alipay_call", "pay", payInfo.toString(), null);
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("168").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                    ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3625").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                    // 调用支付宝支付接口
                    Logger.log(Logger.TAG, "开始调用支付宝,canSign = " + canSign + " canPasswordFree = " + canPasswordFree);
                    HyDJ.getInstance().aliPay(activity, hypurchase, new AlipayResultCallback(this), canSign, canPasswordFree);
                    break;
                }
                // Any other code was not produced by startPay, and the caller is failed with
                // -1011.
                default: {
                    finishWithError(-1011, "支付参数错误");
                    break;
                }
            }
        }
    }

    /**
     * Builds the cashier views hidden, reads the purchase bundle and starts the pre-order. Nothing
     * is shown until CreateOrderTask.onPostExecute makes the container visible.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 1028, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Saved-state values are only a fallback; the intent bundle read below overwrites both
        // when it is present.
        if (savedInstanceState != null) {
            this.callbackId = savedInstanceState.getLong("_callback");
            this.subscribe = savedInstanceState.getBoolean("_subscribe");
        }

        this.setContentView(ResourceUtils.getLayoutId(this, "mio_activity_paylist"));
        Logger.log(Logger.TAG, "收银台onCreate方法");
        this.fragmentManager = this.getFragmentManager();
        this.purchaseNameView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_purchase_name"));
        this.appNameView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_app_name"));
        this.originPriceView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_origin_price"));
        // Strike-through marks the original price as crossed out when a lower deal price applies.
        this.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        this.dealPriceView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_deal_price"));
        this.couponView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_coupon"));
        this.couponNumberView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_coupon_n"));
        this.containerLayout = (LinearLayout) this.findViewById(ResourceUtils.getViewId(this, "mio_ll_container"));
        this.couponLayout = (RelativeLayout) this.findViewById(ResourceUtils.getViewId(this, "mio_rl_coupon_layout"));
        this.wechatLayout = (RelativeLayout) this.findViewById(ResourceUtils.getViewId(this, "mio_layout_wechat"));
        this.alipayLayout = (RelativeLayout) this.findViewById(ResourceUtils.getViewId(this, "mio_layout_alipay"));
        this.closeImage = (ImageView) this.findViewById(ResourceUtils.getViewId(this, "mio_im_close"));
        this.totalView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_total"));
        this.payButtonView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_pay"));
        this.useCouponView = (TextView) this.findViewById(ResourceUtils.getViewId(this, "mio_tv_use_coupon"));
        this.wechatCheckBox = (CheckBox) this.findViewById(ResourceUtils.getViewId(this, "mio_checkbox_wechat"));
        this.alipayCheckBox = (CheckBox) this.findViewById(ResourceUtils.getViewId(this, "mio_checkbox_alipay"));
        // The container and both channel rows stay hidden until the pre-order result says which
        // channels are offered.
        this.containerLayout.setVisibility(View.GONE);
        this.wechatLayout.setVisibility(View.GONE);
        this.alipayLayout.setVisibility(View.GONE);
        this.wechatLayout.setOnClickListener(new FirstPayTypeSelectListener(this));
        this.alipayLayout.setOnClickListener(new SecondPayTypeSelectListener(this));
        this.closeImage.setOnClickListener(new CancelPayClickListener(this));
        this.couponLayout.setOnClickListener(new CouponListOpenClickListener(this));
        // INVISIBLE keeps the badge's space reserved, so the row does not shift when selectCoupon
        // shows it.
        this.couponNumberView.setVisibility(View.INVISIBLE);
        this.couponView.setText("无可用");
        this.couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.getApplicationContext(), "text_color_black_50")));
        // Set here from any restored flag, then set again after the bundle is read.
        this.subscribeTag = this.subscribe ? "subscribe" : "";
        Bundle bundle = this.getIntent().getBundleExtra("_bundle");
        // Without the bundle there is no buy info, so the caller is failed with -1010 and the pay
        // button listener is never attached.
        if (bundle == null) {
            Logger.log(Logger.TAG, "启动收银台bundle参数错误");
            this.finishWithError(-1010, "参数错误");
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3612").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
        } else {
            this.buyInfo = (MiBuyInfo) bundle.getParcelable("_mibuyinfo");
            this.appId = bundle.getString("_appid");
            this.appKey = bundle.getString("_appkey");
            // Must match the entry the caller placed in CallModel. Otherwise every result path
            // finds no callback and the activity stays open.
            this.callbackId = bundle.getLong("_callback");
            this.subscribe = bundle.getBoolean("_subscribe");
            this.subscribeTag = this.subscribe ? "subscribe" : "";
            this.appEntry = bundle.getParcelable("_miappentry");
            // The dialog must exist before requestPreOrder, because execute runs the task's
            // onPreExecute at once, and that method shows the dialog.
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setMessage("查询订单信息...");
            this.progressDialog.setCancelable(false);
            this.requestPreOrder();
            // No coupon or channel is chosen yet, so this report carries the buy info with coupon
            // values of 0.
            this.payInfo = this.buildPayInfo();
            EventTracker.logEvent("get_paylist_create", "pay", payInfo.toString(), null);
            ReporterUtils.getInstance().report(3088, payInfo);
            // The pay button becomes live before the pre-order finishes. startPay then sees both
            // channel rows hidden and posts nothing.
            payButtonView.setOnClickListener(new PayClickListener(this));
        }
    }

    /**
     * cancel(true) stops the pre-order task's onPostExecute from touching the views of a destroyed
     * activity. Dismissing the dialog avoids leaking its window.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1033,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.createOrderTask != null) {
            this.createOrderTask.cancel(true);
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns true when some activity can handle the alipays scheme URI, which this code uses as
     * the sign that the Alipay app is present.
     */
    public static boolean isAlipayInstalled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1048,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Opens the password-free confirmation dialog. payType, 100 or 101, is passed to
     * PayDialogCallback so the chosen channel can continue from there.
     */
    private void showPayDialog(int payType) {
        if (PatchProxy.proxy(new Object[]{payType}, this, changeQuickRedirect, false, 1044,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showPayDialog(this, new PayDialogCallback(this, payType), this.appEntry, 0);
    }

    /**
     * Sends a failure to the caller at most once. The callback is removed from CallModel before
     * use, so a second call finds nothing and does nothing.
     */
    void finishWithError(int errorCode, String msg) {
        if (PatchProxy.proxy(new Object[]{errorCode, msg}, this, changeQuickRedirect, false, 1038,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Logger.log(Logger.TAG, "msg = " + msg + ":code = " + errorCode);
        final PayCallback2 callback = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        // The activity finishes only when a callback was found; with none registered it stays on
        // screen.
        if (callback != null) {
            callback.onFail(errorCode, msg);
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Shows payfee inside the payment_new_goods_amount template. The text up to and including the
     * first ￥ is enlarged 1.2 times, and so is the run that follows it.
     */
    private void setAmountText(TextView textView, String payfee) {
        Object[] objArr = {textView, payfee, 30, 50};
        ChangeQuickRedirect changeQuickRedirect = PayListActivity.changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 1042,
                new Class[]{TextView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The template is read once without formatting, only to find the ￥ sign, and then again
        // with payfee filled in.
        String temp = getResources().getString(ResourceUtils.getStringId(this.getApplicationContext(), "payment_new_goods_amount"));
        // If there is no ￥, indexOf returns -1 and pos becomes 0, so the first span is empty.
        int pos = temp.indexOf("￥");
        pos++;

        String text = getResources().getString(ResourceUtils.getStringId(this.getApplicationContext(), "payment_new_goods_amount"), payfee);
        SpannableString spannableString = new SpannableString(text);
        // Amounts longer than four characters, such as "12.50", get a fixed 16sp size so wider
        // prices still fit; "9.90" keeps the layout's size.
        if (TextUtils.isEmpty(payfee) || payfee.length() <= 4) {
            // do nothing
        } else {
            textView.setTextSize(16);
        }
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan((float) 1.2);
        spannableString.setSpan(relativeSizeSpan, 0, pos, 18);
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan((float) 1.2);
        spannableString.setSpan(relativeSizeSpan2, pos, payfee.length() + 1, 18);

        textView.setText(spannableString);
    }

    /**
     * Sends one cashier tracking event. buyInfo must be non-null here because its cp order id is
     * read without a check.
     */
    void reportCashierAction(String cashier_event_type) {
        if (PatchProxy.proxy(new Object[]{cashier_event_type}, this, changeQuickRedirect, false, 1043,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A fresh map per call keeps these exposure and exit events apart from reportParams.
        Map<String, Object> params = new HashMap();
        params.put("ref", "cashier_page");
        params.put("action_type", cashier_event_type);
        params.put("cp_order_id", this.buyInfo.getCpOrderId());
        params.put("order_id", this.orderId);
        EventTracker.getInstance().track("pay", params);
    }

    /**
     * Builds the report payload from the buy info and the current selection. With no buyInfo it
     * returns an empty PayInfo, so callers can always call toString on the result.
     */
    final PayInfo buildPayInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1035,
                new Class[0], PayInfo.class);
        if (result.isSupported) {
            return (PayInfo) result.result;
        } else {
            if (this.buyInfo != null) {
                PayInfo payInfo = new PayInfo();
                payInfo.orderId = this.buyInfo.getCpOrderId();
                payInfo.payFee = String.valueOf(this.buyInfo.getFeeValue());
                payInfo.productCode = this.buyInfo.getProductCode();
                payInfo.couponPay = String.valueOf(this.couponAmount);
                payInfo.couponValid = String.valueOf(this.couponCount);
                payInfo.weChatPay = "";
                payInfo.aliPay = "";
                // The amount is clamped at 0. With no coupon and payAmount 1000, this gives
                // "1000".
                int currentPay = Math.max(this.payAmount - this.couponAmount, 0);
                // Alipay is tested first, so it wins if both rows are visible and checked. With
                // neither selected, both fields stay "".
                if (this.alipayLayout.getVisibility() == View.VISIBLE && this.alipayCheckBox.isChecked()) {
                    payInfo.weChatPay = "";
                    payInfo.aliPay = String.valueOf(currentPay);
                } else if (this.wechatLayout.getVisibility() == View.VISIBLE && this.wechatCheckBox.isChecked()) {
                    payInfo.weChatPay = String.valueOf(currentPay);
                    payInfo.aliPay = "";
                }

                return payInfo;
            } else {
                return new PayInfo();
            }
        }
    }

    /**
     * Builds the order used by the pay SDK and by cancelOrder from the pre-order id, the product
     * name, the fee as a string and the chosen coupon id.
     */
    final OrderPurchase buildOrderPurchase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1036,
                new Class[0], OrderPurchase.class);
        if (result.isSupported) {
            return (OrderPurchase) result.result;
        } else {
            OrderPurchase purchase = new OrderPurchase();
            purchase.setMiOrderId(this.orderId);
            purchase.setDisplayName(this.productName);
            // feeValue is the price before any coupon; the only coupon data passed is
            // personalCertId.
            purchase.setFeeValue(String.valueOf(this.feeValue));
            purchase.setPersonalCertId(this.personalCertId);
            return purchase;
        }
    }

    /**
     * Applies or clears a coupon and redraws every price view. A null coupon restores the full
     * price.
     */
    public final void selectCoupon(CouponInfo coupon) {
        if (PatchProxy.proxy(new Object[]{coupon}, this, changeQuickRedirect, false, 1030,
                new Class[]{CouponInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // 1. 没有coupon传入，说明取消了优惠
        this.selectedCoupon = coupon;
        // Clearing resets payAmount to feeValue and restores the quantity label. The row is
        // clickable again only when couponCount is above 0.
        if (coupon == null) {
            this.couponAmount = 0;
            this.payAmount = this.feeValue;
            this.personalCertId = "";
            this.useCouponView.setVisibility(View.GONE);
            this.originPriceView.setVisibility(View.GONE);
            this.couponNumberView.setVisibility(View.INVISIBLE);
            TextView amountView = this.dealPriceView;
            Locale locale = Locale.CHINA;
            double amount = (double) this.feeValue;
            Double.isNaN(amount);
            Object[] args = new Object[]{1};
            // Amounts are stored in hundredths. 1000 / 100.0 formats as "10.00", and Locale.CHINA
            // keeps the decimal mark a dot.
            args[0] = amount / 100.0D;
            this.setAmountText(amountView, String.format(locale, "%.2f", args));
            amountView = this.totalView;
            locale = Locale.CHINA;
            amount = (double) this.feeValue;
            Double.isNaN(amount);
            args = new Object[1];
            args[0] = amount / 100.0D;
            this.setAmountText(amountView, String.format(locale, "%.2f", args));
            if (this.couponCount > 0) {
                this.couponView.setText(String.format(getResources().getString(ResourceUtils.getStringId(this.getApplicationContext(), "payment_new_coupon_quantity")), this.couponCount));
                this.couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.getApplicationContext(), "color_FA6400")));
                this.couponLayout.setClickable(true);
            } else {
                this.couponView.setText("无可用");
                this.couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.getApplicationContext(), "text_color_black_50")));
                this.couponLayout.setClickable(false);
            }
        } else {
            // 2. 使用了优惠
            this.personalCertId = coupon.getPersonalCertId();
            // Treated in hundredths like feeValue: both are divided by 100 for display.
            this.couponAmount = coupon.getCertAmount();
            this.couponView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.getApplicationContext(), "color_FA6400")));
            TextView amountView = this.couponView;
            Locale locale = Locale.CHINA;
            double amount = (double) this.couponAmount;
            Double.isNaN(amount);
            Object[] args = new Object[1];
            args[0] = amount / 100.0D;
            this.setAmountText(amountView, String.format(locale, "%.2f", args));
            // The badge is shown only while a coupon is applied.
            this.couponNumberView.setVisibility(View.VISIBLE);
            amountView = this.originPriceView;
            locale = Locale.CHINA;
            amount = (double) this.feeValue;
            Double.isNaN(amount);
            args = new Object[1];
            args[0] = amount / 100.0D;
            // The original price is shown as plain text with a ¥ prefix instead of going through
            // setAmountText.
            amountView.setText(String.format(locale, "¥ %.2f", args));
            this.originPriceView.setVisibility(View.VISIBLE);
            this.useCouponView.setVisibility(View.VISIBLE);
            int couponAmt = this.couponAmount;
            int payFee = this.feeValue;
            // The coupon value used is capped at the fee. A fee of 1000 with a 1500 coupon gives
            // payAmount 0 and "10.00" used; a fee of 1000 with a 300 coupon gives payAmount 700,
            // shown as "7.00".
            if (couponAmt >= payFee) {
                couponAmt = payFee;
                this.payAmount = 0;
            } else {
                this.payAmount = payFee - couponAmt;
            }

            amountView = this.dealPriceView;
            locale = Locale.CHINA;
            amount = (double) this.payAmount;
            Double.isNaN(amount);
            args = new Object[1];
            args[0] = amount / 100.0D;
            this.setAmountText(amountView, String.format(locale, "%.2f", args));
            amountView = this.useCouponView;
            String template = getResources().
                    getString(ResourceUtils.getStringId(this.getApplicationContext(), "payment_new_coupon_is_enough"));
            args = new Object[1];
            amount = (double) couponAmt;
            Double.isNaN(amount);
            args[0] = amount / 100.0D;
            // The template is formatted here with the default locale, unlike the Locale.CHINA
            // calls around it.
            amountView.setText(String.format(template, args));
            amountView = this.totalView;
            locale = Locale.CHINA;
            amount = (double) this.payAmount;
            Double.isNaN(amount);
            args = new Object[1];
            args[0] = amount / 100.0D;
            this.setAmountText(amountView, String.format(locale, "%.2f", args));
        }

        // Refreshed after either branch so the reports below carry the new coupon values.
        this.payInfo = this.buildPayInfo();

        // These three records mark leaving the coupon list with the new totals.
        EventTracker.logEvent("code_exit_coupon_list_page", "pay", this.payInfo.toString(), null);
        ReporterUtils.getInstance().report(3301, payInfo);
        ReporterUtils.getInstance().report(3303, payInfo);
    }

    /**
     * Back leaves the cashier as a user cancel with code 3086. super.onBackPressed is not called,
     * so the activity finishes only if a callback is still registered.
     */
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1037,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PayInfo payInfo = this.buildPayInfo();
        ReporterUtils.getInstance().report(3086, payInfo);
        ReporterUtils.getInstance().xmsdkReport(155, ReportType.PAY);
        reportCashierAction("cashier_exit");
        EventTracker.onCashierExit();
        PayCallback2 callback = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        if (callback != null) {
            callback.onCancel(3086, "取消支付");
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Only callbackId and subscribe are restored; onCreate rebuilds everything else from the
     * intent.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1047,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        this.callbackId = savedInstanceState.getLong("_callback");
        this.subscribe = savedInstanceState.getBoolean("_subscribe");
        EventTracker.logCode("get_paylist_restore");
        ReporterUtils.getInstance().report(3089);
    }

    /**
     * Keeps the two values needed to reach the caller after the activity is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 1046,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        outState.putLong("_callback", this.callbackId);
        outState.putBoolean("_subscribe", this.subscribe);
    }

    /**
     * When fragments are on the back stack, Back pops one and consumes the key, so the cashier
     * stays open.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 1031,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts payment for the checked channel. It relies on the pre-order having already filled
     * orderId, productName and the visible channel rows.
     */
    public final void startPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1034,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rapid repeat taps are dropped, so a burst of clicks starts at most one attempt.
        if (com.xiaomi.gamecenter.appjoint.utils.HyUtils.isFastClick()) {
            return;
        }
        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3613").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
        // The token is read at click time, not at creation, and a missing token fails the caller
        // with -1 before any order is built.
        ServiceToken token = TokenUtils.getServiceToken(this);
        if (token == null) {
            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3614").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
            this.finishWithError(-1, "ServiceToken is NULL");
        } else {
            this.containerLayout.setVisibility(View.GONE);
            OrderPurchase purchase = this.buildOrderPurchase();
            this.payInfo = this.buildPayInfo();
            // If the WeChat password-free flag is set, the confirmation dialog opens and the
            // method returns. Otherwise the purchase is posted as message 101.
            if (this.wechatLayout.getVisibility() == View.VISIBLE && this.wechatCheckBox.isChecked()) {
                if (paymentEnabled.containsKey(101)) {
                    Boolean result = paymentEnabled.get(101);
                    if (result != null && result) {
                        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3620").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                        Logger.log(Logger.TAG, "显示微信免密支付弹窗");
                        // Returning here means no message is posted and the Alipay block below is
                        // skipped.
                        showPayDialog(101);
                        return;
                    }
                }

                // On the normal path, the uid and cp order id are reported before the message is
                // posted.
                ReporterUtils.getInstance().report(3077, token.getUid(), buyInfo.getCpOrderId(), payInfo);
                this.handler.sendMessage(this.handler.obtainMessage(101, purchase));
            }

            // Reached after the WeChat block whenever that block did not return. Whether it runs
            // depends only on the Alipay row's visibility and check box.
            if (this.alipayLayout.getVisibility() == View.VISIBLE && this.alipayCheckBox.isChecked()) {
                if (paymentEnabled.containsKey(100)) {
                    Boolean result = paymentEnabled.get(100);
                    if (result != null && result) {
                        ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3629").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                        Logger.log(Logger.TAG, "显示支付宝免密支付弹窗");
                        showPayDialog(100);
                        return;
                    }
                }

                // Same reporting as the WeChat path, with its own event id, before posting message
                // 100.
                ReporterUtils.getInstance().report(3076, token.getUid(), buyInfo.getCpOrderId(), payInfo);
                this.handler.sendMessage(this.handler.obtainMessage(100, purchase));
            }
        }
    }

    private void requestPreOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1032,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Logger.log(Logger.TAG, "开始请求预订单");
        // A new task is built on each call because an AsyncTask can run only once. The task
        // captures subscribe at this moment.
        this.createOrderTask = new CreateOrderTask(this.subscribe);
        this.createOrderTask.execute(new Integer[0]);
    }

    // 微信已安装且版本支持签约支付
    private boolean isWechatSubscribeSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1045,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Requires WeChat to be installed and the support API it reports to exceed the fixed
        // threshold.
        return HyUtils.isWeixinAvilible(this) && HyUtils.getWXAppSupportAPI(this) > 570556416;
    }

    /**
     * Starts cancelling the server order first, then sends the cancel to the caller once and
     * closes.
     */
    void cancelPay(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 1039,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cancelOrder();
        PayCallback2 callback = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        if (callback != null) {
            callback.onCancel(code, msg);
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    // 取消当前订单
    private void cancelOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1041,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the current orderId, so the order only names a real server order once the pre-order
        // has succeeded.
        OrderPurchase purchase = this.buildOrderPurchase();
        AppInfo appInfo = new AppInfo();
        appInfo.setAppid(this.appId);
        appInfo.setAppkey(this.appKey);
        new CancelPayTask(this.getApplicationContext(), purchase, appInfo, "");
    }

    /**
     * Sends success to the caller once. The callback is removed first, so a repeated call does
     * nothing.
     */
    void paySuccess(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1040,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PayCallback2 callback = CallModel.get(this.callbackId);
        CallModel.remove(this.callbackId);
        if (callback != null) {
            callback.onSuccess(msg);
            this.finish();
            this.overridePendingTransition(0, 0);
        }
    }

    /**
     * Completes the event begun by reportPayClick. "ref" is dropped and the outcome added, with
     * fail_reason only on failure.
     */
    void reportPayResult(boolean success, String reason) {
        if (PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0, reason}, this, changeQuickRedirect,
                false, 1027, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.reportParams.remove("ref");
        this.reportParams.put("action_type", "pay_finish");
        this.reportParams.put("is_succ", success ? "success" : "fail");
        if (!success) {
            this.reportParams.put("fail_reason", reason);
        }
        EventTracker.getInstance().track("pay", this.reportParams);
    }

    /**
     * Fills reportParams with the click's product, price, channel and coupon details, which
     * reportPayResult later reuses.
     */
    void reportPayClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1029,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Common params attach both order ids to every later EventTracker event, not just this
        // one.
        EventTracker.putCommonParam("cp_order_id", this.buyInfo.getCpOrderId());
        EventTracker.putCommonParam("order_id", this.orderId);
        // Clearing first drops fail_reason and any other keys left by an earlier attempt.
        this.reportParams.clear();
        this.reportParams.put("action_type", "cashier_paybutton_click");
        this.reportParams.put("ref", "cashier_page");
        this.reportParams.put("sku_name", this.productName);
        this.reportParams.put("skuprice", this.feeValue);
        this.reportParams.put("actual_pay_amount", this.payAmount);
        this.reportParams.put("productcode", this.buildPayInfo().productCode);
        // pay_mode is "1" for WeChat and "2" for Alipay, and is left out if neither row is
        // selected.
        if (this.wechatLayout.getVisibility() == View.VISIBLE && this.wechatCheckBox.isChecked()) {
            this.reportParams.put("pay_mode", "1");
        } else if (this.alipayLayout.getVisibility() == View.VISIBLE && this.alipayCheckBox.isChecked()) {
            this.reportParams.put("pay_mode", "2");
        }
        // pay_type is "2" for a subscription and "1" otherwise.
        this.reportParams.put("pay_type", this.subscribe ? "2" : "1");
        if (this.selectedCoupon != null) {
            this.reportParams.put("iscoupon", "1");
            this.reportParams.put("coupon_id", this.selectedCoupon.getPersonalCertId());
            // coupon_type is "2" for a coupon whose consume rule is "nolimit", and "1" for any
            // other rule, including null.
            this.reportParams.put("coupon_type", !"nolimit".equals(this.selectedCoupon.getConsumeRule()) ? "1" : "2");
        } else {
            this.reportParams.put("iscoupon", "0");
        }
    }

    /**
     * Fetches the order details and payment list off the main thread, then applies them to the
     * cashier when done.
     */
    public class CreateOrderTask extends AsyncTask<Integer, Void, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Copied at construction, so later changes to the activity's flag do not alter a request
         * already in flight.
         */
        private boolean subscribe = false;

        public CreateOrderTask(boolean subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * Runs on the calling thread before the request. The dialog is shown only while the
         * activity is not finishing.
         */
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1073,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            }

            super.onPreExecute();
            if (!PayListActivity.this.isFinishing() &&
                    PayListActivity.this.progressDialog != null) {
                PayListActivity.this.progressDialog.show();
            }

            ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3603").setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
        }

        /**
         * Runs on a worker thread. The result is either a short status code or the order JSON,
         * which onPostExecute tells apart.
         */
        public String doInBackground(Integer... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1075,
                    new Class[]{Integer[].class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // 请求支付列表
            MessageRequestCreateUnifiedOrder msg = new MessageRequestCreateUnifiedOrder(
                    PayListActivity.this,
                    PayListActivity.this.appId,
                    PayListActivity.this.appKey,
                    PayListActivity.this.buyInfo);

            // A subscription also asks for the two contract codes, so the signing and
            // password-free states can come back with the plain ones.
            return this.subscribe
                    ? msg.request(new String[]{"ALIV2APP", "ALIV2CONTRACT", "WXWAP", "WXCONTRACTMWEB"})
                    : msg.request(new String[]{"WXWAP", "ALIV2APP"});
        }

        /**
         * Maps short status strings to caller error codes, and otherwise parses the JSON into
         * prices, coupons and channels.
         */
        public void onPostExecute(String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1074,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
            Logger.debug(result);
            Logger.log(Logger.TAG, "预订单结果 = " + result);
            // Dismissed before any branch, so error paths do not leave the dialog over a finishing
            // activity.
            if (!PayListActivity.this.isFinishing() &&
                    PayListActivity.this.progressDialog != null &&
                    PayListActivity.this.progressDialog.isShowing()) {
                PayListActivity.this.progressDialog.dismiss();
            }

            // An empty result fails the caller with 3087.
            if (TextUtils.isEmpty(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3604")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                PayListActivity.this.finishWithError(3087, "获取支付列表失败");
                return;
            }
            // Known codes map to caller errors: "5010" gives 606, "3523" gives 3523, "5014" gives
            // 5014 and "5015" gives 5015.
            if ("5010".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3605")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                PayListActivity.this.finishWithError(606, "用户已购买");
                return;
            }
            if ("3523".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3606")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                PayListActivity.this.finishWithError(3523, "连续订阅付费失败");
                return;
            }
            if ("5014".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3607")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                PayListActivity.this.finishWithError(5014, "单笔金额超限");
                return;
            }
            if ("5015".equals(result)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3608")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
                PayListActivity.this.finishWithError(5015, "单日总额超限");
                return;
            }
            // Any other string under five characters counts as an unknown status, so "404" fails
            // with 3087. "200" passes through to the JSON parse, which throws and also ends in
            // 3087.
            if (!"200".equals(result) && (result.length() < 5)) {
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3609")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).setErrorMessage(result).build());
                PayListActivity.this.finishWithError(3087, "获取支付列表失败");
                return;
            }
            try {
                // Cleared so each parse starts with every channel flag off.
                PayListActivity.this.paymentEnabled.clear();
                PayListActivity.this.containerLayout.setVisibility(View.VISIBLE);
                JSONObject json = new JSONObject(result);
                // optString and optInt return "" and 0 for missing keys, so a response with no
                // feeValue shows 0.00.
                PayListActivity.this.orderId = json.optString("orderId");
                PayListActivity.this.gameName = json.optString("gameName");
                int feeValue = json.optInt("feeValue");
                // -1 means the server sent no original price, which hides the crossed-out view
                // below.
                int originPrice = json.optInt("originPrice", -1);
                PayListActivity.this.feeValueText = String.valueOf(feeValue);
                PayListActivity.this.feeValue = feeValue;
                // payAmount starts at the full fee until a coupon is chosen.
                PayListActivity.this.payAmount = PayListActivity.this.feeValue;
                // The caller's purchase name wins when the buy info is versioned and the name is
                // non-empty. Otherwise the server's productName is used, with a fixed fallback
                // text.
                if (PayListActivity.this.buyInfo != null && PayListActivity.this.buyInfo.getMiBuyInfoVersion() > 0
                        && !TextUtils.isEmpty(PayListActivity.this.buyInfo.getPurchaseName())) {
                    // Names over 30 characters are cut to their first 29, so a 35-character name
                    // shows as 29 characters.
                    if (PayListActivity.this.buyInfo.getPurchaseName().length() > 30) {
                        PayListActivity.this.productName = PayListActivity.this.buyInfo.getPurchaseName().substring(0, 29);
                    } else {
                        PayListActivity.this.productName = PayListActivity.this.buyInfo.getPurchaseName();
                    }
                } else {
                    PayListActivity.this.productName = json.optString("productName", "产品名称获取失败");
                }

                PayListActivity.this.paymentListJson = json.optString("paymentList");
                TextView amountView = PayListActivity.this.dealPriceView;
                Locale locale = Locale.CHINA;
                double fee = (double) feeValue;
                Double.isNaN(fee);
                Object[] args = new Object[1];
                double feeYuan = fee / 100.0D;
                args[0] = feeYuan;
                PayListActivity.this.setAmountText(amountView, String.format(locale, "%.2f", args));
                amountView = PayListActivity.this.totalView;
                locale = Locale.CHINA;
                Object[] totalArgs = new Object[]{1};
                totalArgs[0] = feeYuan;
                PayListActivity.this.setAmountText(amountView, String.format(locale, "%.2f", totalArgs));
                PayListActivity.this.purchaseNameView.setText(PayListActivity.this.productName);
                PayListActivity.this.appNameView.setText(PayListActivity.this.gameName);
                if (-1 == originPrice) {
                    PayListActivity.this.originPriceView.setVisibility(View.GONE);
                } else {
                    amountView = PayListActivity.this.originPriceView;
                    locale = Locale.CHINA;
                    double origin = (double) originPrice;
                    Double.isNaN(origin);
                    Object[] originArgs = new Object[]{1};
                    originArgs[0] = origin / 100.0D;
                    amountView.setText(String.format(locale, "¥ %.2f", originArgs));
                    // setFlags replaces every other paint flag with strike-through, and invalidate
                    // redraws the view with it.
                    PayListActivity.this.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    PayListActivity.this.originPriceView.invalidate();
                    PayListActivity.this.originPriceView.setVisibility(View.VISIBLE);
                }

                // paymentList is itself a JSON string inside the order JSON, so it is parsed
                // again. A malformed value goes to the JSONException branch.
                JSONObject payList = new JSONObject(PayListActivity.this.paymentListJson);
                JSONArray paymentVos = payList.optJSONArray("paymentVos");
                JSONArray quans = payList.optJSONArray("quans");
                ArrayList newCoupons = new ArrayList();
                int candidate = 0;
                // Only valid coupons count toward candidate. Coupons in state 2 are added to the
                // list as well, whether or not they are counted.
                if (quans != null && quans.length() > 0) {
                    int len = quans.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject quan = quans.optJSONObject(i);
                        CouponInfo couponInfo = new CouponInfo(0, quan);
                        if (couponInfo.isValid()) {
                            newCoupons.add(couponInfo);
                            ++candidate;
                        }

                        if (couponInfo.getPersonalCertState() == 2) {
                            newCoupons.add(couponInfo);
                        }
                    }
                }
                PayListActivity.this.couponCount = candidate;
                PayListActivity.this.couponNumberView.setVisibility(View.INVISIBLE);
                // The coupon list is replaced only when at least one valid coupon exists. With
                // none, the earlier list is kept and the row becomes unclickable.
                if (candidate > 0) {
                    PayListActivity.this.couponView.setText(String.format(PayListActivity.this.getResources().getString(
                            ResourceUtils.getStringId(PayListActivity.this.getApplicationContext(), "payment_new_coupon_quantity")),
                            PayListActivity.this.couponCount));
                    PayListActivity.this.couponView.setTextColor(PayListActivity.this.getResources().getColor(ResourceUtils.getColorId(PayListActivity.this.getApplicationContext(), "color_FA6400")));
                    PayListActivity.this.couponLayout.setClickable(true);
                    PayListActivity.this.coupons.clear();
                    PayListActivity.this.coupons.addAll(newCoupons);
                } else {
                    // This overload of setText takes a string resource id directly.
                    PayListActivity.this.couponView.setText(ResourceUtils.getStringId(PayListActivity.this.getApplicationContext(),
                            "payment_coupon_empty"));
                    PayListActivity.this.couponView.setTextColor(PayListActivity.this.getResources().getColor(ResourceUtils.getColorId(PayListActivity.this.getApplicationContext(), "text_color_black_50")));
                    PayListActivity.this.couponLayout.setClickable(false);
                }

                // Channel rows and flags change only when paymentVos is non-empty; otherwise both
                // rows stay hidden.
                if (paymentVos != null && paymentVos.length() > 0) {
                    int len = paymentVos.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject paymentVo = paymentVos.optJSONObject(i);
                        PaymentTypeList item = new PaymentTypeList(paymentVo);
                        // In subscribe mode, each plain pay code also turns on the signing flag
                        // for its channel.
                        if ("WXWAP".equals(item.getPayCode())) {
                            PayListActivity.this.wechatLayout.setVisibility(View.VISIBLE);
                            if (this.subscribe) {
                                PayListActivity.this.paymentEnabled.put(103, true);
                            }
                        }

                        if ("ALIV2APP".equals(item.getPayCode())) {
                            PayListActivity.this.alipayLayout.setVisibility(View.VISIBLE);
                            if (this.subscribe) {
                                PayListActivity.this.paymentEnabled.put(102, true);
                            }
                        }

                        // Status "0" turns on password-free Alipay and turns signing off. Status
                        // "1" shows the row and turns on signing only when the Alipay app can be
                        // found. Entries are applied in array order, so a later code can overwrite
                        // a flag set by an earlier one.
                        if ("ALIV2CONTRACT".equals(item.getPayCode())) {
                            if ("0".equals(item.getStatus())) {
                                PayListActivity.this.paymentEnabled.put(100, true);
                                PayListActivity.this.paymentEnabled.put(102, false);
                            } else if ("1".equals(item.getStatus()) && PayListActivity.isAlipayInstalled(PayListActivity.this.getApplicationContext())) {
                                PayListActivity.this.alipayLayout.setVisibility(View.VISIBLE);
                                PayListActivity.this.paymentEnabled.put(100, false);
                                PayListActivity.this.paymentEnabled.put(102, true);
                            }
                        }

                        // Status "0" turns on password-free WeChat and turns its signing flag off.
                        if ("WXCONTRACTMWEB".equals(item.getPayCode())) {
                            if ("0".equals(item.getStatus())) {
                                PayListActivity.this.paymentEnabled.put(101, true);
                                PayListActivity.this.paymentEnabled.put(103, false);
                            } else if ("1".equals(item.getStatus()) && PayListActivity.isAlipayInstalled(PayListActivity.this.getApplicationContext())) {
                                PayListActivity.this.wechatLayout.setVisibility(View.VISIBLE);
                                PayListActivity.this.paymentEnabled.put(100, false);
                                PayListActivity.this.paymentEnabled.put(103, true);
                            }
                        }
                    }

                    // A subscription needs WeChat contract support, so the row is hidden again
                    // when the app is missing or too old.
                    if (this.subscribe && !PayListActivity.this.isWechatSubscribeSupported()) {
                        PayListActivity.this.wechatLayout.setVisibility(View.GONE);
                    }

                    // WeChat is checked by default whenever its row is visible. Alipay is checked
                    // only when it is the sole visible row.
                    if (PayListActivity.this.wechatLayout.getVisibility() == View.VISIBLE && PayListActivity.this.alipayLayout.getVisibility() == View.VISIBLE) {
                        PayListActivity.this.wechatCheckBox.setChecked(true);
                        PayListActivity.this.alipayCheckBox.setChecked(false);
                    } else if (PayListActivity.this.wechatLayout.getVisibility() == View.VISIBLE) {
                        PayListActivity.this.wechatCheckBox.setChecked(true);
                        PayListActivity.this.alipayCheckBox.setChecked(false);
                    } else if (PayListActivity.this.alipayLayout.getVisibility() == View.VISIBLE) {
                        PayListActivity.this.wechatCheckBox.setChecked(false);
                        PayListActivity.this.alipayCheckBox.setChecked(true);
                    }
                }

                // Exposure is reported only after both JSON layers parsed without error.
                EventTracker.onCashierShown();
                PayListActivity.this.reportCashierAction("cashier_expose");
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3611")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).build());
            } catch (JSONException e) {
                e.printStackTrace();
                ReporterUtils.getInstance().report(new ReportInfo.Builder().setEventId("3610")
                        .setType(ReportType.PAY).setPayInfo(payInfo).setSubscribeTag(subscribeTag).setErrorMessage(e.getMessage()).build());
                PayListActivity.this.finishWithError(3087, "获取支付列表失败");
            }
        }
    }
}
