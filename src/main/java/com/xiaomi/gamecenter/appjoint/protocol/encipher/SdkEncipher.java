/*
 * Supplies the base URL for requests and an HMAC-SHA1 signature of request bytes. The sandbox URL
 * is chosen only when mode is SANDBOX.
 */
package com.xiaomi.gamecenter.appjoint.protocol.encipher;

import com.xiaomi.gamecenter.appjoint.entry.DebugMode;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.protocol.HmacSHA1Encryption;
import com.xiaomi.gamecenter.appjoint.protocol.ProDefine;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class SdkEncipher implements Encipher {
  public static ChangeQuickRedirect changeQuickRedirect;
  private DebugMode mode = DebugMode.ONLINE;
  private String[] urls = {ProDefine.ONLINE_URL, ProDefine.SANDBOX_URL};
  /**
   * Static, so every instance shares the URL chosen by the most recent getBaseUrl call.
   */
  private static String activeUrl;

  @Override
  public final String getBaseUrl() {
    activeUrl = urls[0];
    if (mode == DebugMode.SANDBOX) {
      activeUrl = urls[1];
    }
    return activeUrl;
  }

  @Override
  public final String sign(byte[] data, String key) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { data, key }, this, changeQuickRedirect, false, 911, new Class[] { byte[].class, String.class }, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    try {
      // A null key is signed as the empty string instead of failing.
      if (key == null) {
        key = "";
      }
      return HmacSHA1Encryption.encrypt(data, key);
    } catch (Exception e) {
      // Any signing exception is logged and null is returned, so callers must handle a null
      // signature.
      Logger.error(Logger.getStackTrace(e));
      return null;
    }
  }
}
