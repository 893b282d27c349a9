package com.zalrotia.adcommon.http;

/**
 * Reply of the sign-in server: a result code (200 on success) and a message.
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
