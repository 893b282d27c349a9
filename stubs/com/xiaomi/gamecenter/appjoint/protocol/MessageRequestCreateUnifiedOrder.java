// Stand-in for the game platform's SDK (outside code, not served): the pre-order request to the
// platform's billing server, which is not rebuilt. It answers as that server does for this app:
// an order of the product registered under the purchase's product code (PRODUCTS, the prices the
// app's plans show), with the requested pay channels and the signed-in account's coupons (none
// unless a test set them with MiCommplatform.setCouponsForTest). An unknown product code gets an
// empty answer, as a failed request does.
package com.xiaomi.gamecenter.appjoint.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.entry.MiBuyInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MessageRequestCreateUnifiedOrder {
    /** Product code -> name and price in fen, as registered on the platform for this app. */
    private static final Map<String, Object[]> PRODUCTS = new HashMap<>();

    static {
        PRODUCTS.put("voice9998085", new Object[]{"永久", 9999});
        PRODUCTS.put("voice3608085", new Object[]{"一年", 5099});
        PRODUCTS.put("voice308085", new Object[]{"一个月", 800});
        PRODUCTS.put("voiceday8085", new Object[]{"24小时体验卡", 399});
    }

    private final Context context;
    private final MiBuyInfo buyInfo;

    public MessageRequestCreateUnifiedOrder(Context context, String appId, String appKey, MiBuyInfo buyInfo) {
        this.context = context;
        this.buyInfo = buyInfo;
    }

    public String request(String[] payTypes) {
        Object[] product = buyInfo == null ? null : PRODUCTS.get(buyInfo.getProductCode());
        if (product == null) {
            return "";
        }
        try {
            JSONArray paymentVos = new JSONArray();
            for (String payType : payTypes) {
                paymentVos.put(new JSONObject().put("payCode", payType).put("status", "1"));
            }
            JSONArray quans = new JSONArray();
            int[] coupons = MiCommplatform.getCouponsForTest();
            for (int i = 0; i < coupons.length; i++) {
                quans.put(new JSONObject().put("personalCertId", "coupon" + (i + 1)).put("certAmount", coupons[i])
                        .put("personalCertState", 0).put("consumeRule", "nolimit"));
            }
            JSONObject paymentList = new JSONObject().put("paymentVos", paymentVos).put("quans", quans);
            return new JSONObject()
                    .put("orderId", UUID.randomUUID().toString())
                    .put("gameName", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())))
                    .put("productName", product[0])
                    .put("feeValue", (Integer) product[1] * Math.max(buyInfo.getQuantity(), 1))
                    .put("paymentList", paymentList.toString())
                    .toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
