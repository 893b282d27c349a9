package com.zalrotia.adcommon.http;

import java.util.List;

/**
 * Reply of the constellation list: a result code (200 on success) and the entries.
 */
public class BaseResponse1 {
    private int code;
    private String msg;
    private List<ConstellationDetails> data;

    public int getCode() {
        return code;
    }

    public List<ConstellationDetails> getData() {
        return data;
    }
}
