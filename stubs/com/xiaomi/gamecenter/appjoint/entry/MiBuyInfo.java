// Stand-in for the game platform's SDK (outside code, not served): one purchase request
// (order id, product code, quantity; name, fee and version as the pay screen reads them).
package com.xiaomi.gamecenter.appjoint.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class MiBuyInfo implements Parcelable {
    private String cpOrderId;
    private String productCode;
    private int quantity;
    private String purchaseName;
    private long feeValue;
    private int miBuyInfoVersion;

    public MiBuyInfo() {
    }

    protected MiBuyInfo(Parcel in) {
        cpOrderId = in.readString();
        productCode = in.readString();
        quantity = in.readInt();
        purchaseName = in.readString();
        feeValue = in.readLong();
        miBuyInfoVersion = in.readInt();
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getPurchaseName() {
        return purchaseName;
    }

    public long getFeeValue() {
        return feeValue;
    }

    public int getMiBuyInfoVersion() {
        return miBuyInfoVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cpOrderId);
        dest.writeString(productCode);
        dest.writeInt(quantity);
        dest.writeString(purchaseName);
        dest.writeLong(feeValue);
        dest.writeInt(miBuyInfoVersion);
    }

    public static final Creator<MiBuyInfo> CREATOR = new Creator<MiBuyInfo>() {
        @Override
        public MiBuyInfo createFromParcel(Parcel in) {
            return new MiBuyInfo(in);
        }

        @Override
        public MiBuyInfo[] newArray(int size) {
            return new MiBuyInfo[size];
        }
    };
}
