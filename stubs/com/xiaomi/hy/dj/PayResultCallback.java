// Stand-in for the platform's pay library (outside code, not served): the result of one payment.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String orderId);
}
