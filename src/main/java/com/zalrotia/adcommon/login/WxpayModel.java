package com.zalrotia.adcommon.login;

/**
 * Reply of the server to a new WeChat Pay order: a result code (200 when the order was made) and
 * whether the order is paid.
 */
public class WxpayModel {
    private int code;
    private boolean paid;

    public int getCode() {
        return code;
    }

    public boolean isPaid() {
        return paid;
    }
}
