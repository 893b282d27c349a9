// Stand-in for the platform's pay library (outside code, not served): what a payment pays for.
package com.xiaomi.hy.dj.purchase;

public class Purchase {
    private String miOrderId;
    private String displayName;
    private String feeValue;

    public String getMiOrderId() {
        return miOrderId;
    }

    public void setMiOrderId(String miOrderId) {
        this.miOrderId = miOrderId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{miOrderId=" + miOrderId + ", displayName=" + displayName + ", feeValue=" + feeValue + "}";
    }
}
