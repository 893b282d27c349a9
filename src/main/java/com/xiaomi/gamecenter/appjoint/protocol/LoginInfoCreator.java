/*
 * Rebuilds a GameLastLoginInfo from a Parcel and creates arrays of it, as the Parcelable creator
 * for that type. Each method first offers the call to PatchProxy and returns the proxy's result
 * instead when the proxy reports the call as supported.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class LoginInfoCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  LoginInfoCreator() {
  }

  @Override
  public final Object createFromParcel(Parcel source) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 861, new Class[]{Parcel.class}, Object.class);
    if (result.isSupported) {
      return result.result;
    }
    PatchProxyResult infoResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 859, new Class[]{Parcel.class}, GameLastLoginInfo.class);
    if (infoResult.isSupported) {
      return (GameLastLoginInfo) infoResult.result;
    }
    // Reads must keep the order and types in which the fields were written: int, long, two
    // strings, long, then a string. Any mismatch shifts every later read.
    GameLastLoginInfo info = new GameLastLoginInfo();
    info.loginType = source.readInt();
    info.userId = source.readLong();
    info.nickname = source.readString();
    info.avatarUrl = source.readString();
    info.loginTime = source.readLong();
    info.serviceToken = source.readString();
    return info;
  }

  @Override
  public final Object[] newArray(int size) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 860, new Class[]{Integer.TYPE}, Object[].class);
    if (result.isSupported) {
      return (Object[]) result.result;
    }
    // A typed element array, so the Parcel framework can store GameLastLoginInfo values in it.
    return new GameLastLoginInfo[size];
  }
}
