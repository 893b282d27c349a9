/*
 * Keeps one service token in memory together with the account type it was saved for, and writes
 * each saved token to an AES-encrypted file named after that account type. saveFromJson parses the
 * token JSON, replaces the in-memory token and type, then writes the file. loadForPackage maps a
 * package to its account type and returns the in-memory token only when that type matches. clear
 * and clearForPackage delete the file for a type and drop the in-memory token. Most static methods
 * first ask PatchProxy and, when it reports the call as supported, return its result instead of
 * running the body.
 */
package com.xiaomi.gamecenter.appjoint.protocol;

import android.text.TextUtils;

import cn.com.wali.basetool.utils.AESEncryption;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.log.Logger;
import com.xiaomi.gamecenter.appjoint.utils.AccountType;
import com.xiaomi.gamecenter.appjoint.utils.PackgeInfoHelper;
import com.xiaomi.gamecenter.appjoint.utils.StorageUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public final class ServiceToken {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Only one token is held at a time, and accountType records which type it was saved for;
   * saveFromJson sets both together and clear resets both together.
   */
  private static ServiceToken instance;
  private static AccountType accountType;
  String userId;
  String openId;
  String serviceToken;
  String refreshToken;
  String securityKey;
  String channel;
  long expireTime;
  String rawJson;

  /**
   * Returns the cached service token for the given package's account type.
   */
  public static ServiceToken loadForPackage(String packageName) {
    // The flag is only passed into the PatchProxy arguments; it does not change the lookup in the
    // body.
    return loadForPackage(packageName, true);
  }

  /**
   * Returns the cached token if it belongs to the package's account type, otherwise null.
   */
  private static ServiceToken loadForPackage(String packageName, boolean flag) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, (byte) (flag ? 1 : 0)}, null, changeQuickRedirect, true, 900, new Class[]{String.class, boolean.class}, ServiceToken.class);
    if (result.isSupported) {
      return (ServiceToken) result.result;
    }
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }
    AccountType targetType = PackgeInfoHelper.getInstance().getAccountType(packageName);
    PatchProxyResult typeResult = PatchProxy.proxy(new Object[]{targetType, (byte) (flag ? 1 : 0)}, null, changeQuickRedirect, true, 901, new Class[]{AccountType.class, boolean.class}, ServiceToken.class);
    if (typeResult.isSupported) {
      return (ServiceToken) typeResult.result;
    }
    // The match is by enum ordinal, so a token saved for one type stays cached but is hidden from
    // packages of another type. The stored file is not read here, so only a token saved by
    // saveFromJson in this process can be returned.
    if (accountType != null && instance != null && accountType.ordinal() == targetType.ordinal()) {
      return instance;
    } else {
      return null;
    }
  }

  /**
   * Parses the token JSON, caches it for the given account type and writes it to storage.
   */
  public static ServiceToken saveFromJson(String tokenJson, AccountType type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{tokenJson, type}, null, changeQuickRedirect, true, 902, new Class[]{String.class, AccountType.class}, ServiceToken.class);
    if (result.isSupported) {
      return (ServiceToken) result.result;
    }
    // A null or empty string returns null and leaves the cached token and the file untouched.
    if (TextUtils.isEmpty(tokenJson)) {
      return null;
    }
    ServiceToken token = null;
    try {
      // Malformed JSON throws here and is logged by the catch, so the method returns null and the
      // previous cached token stays.
      JSONObject json = new JSONObject(tokenJson);
      token = new ServiceToken();
      token.userId = json.optString(ProDefine.KEY_USER_ID);
      token.openId = json.optString(ProDefine.KEY_OPEN_ID);
      token.serviceToken = json.optString(ProDefine.KEY_SERVICE_TOKEN);
      token.channel = json.optString(ProDefine.KEY_CHANNEL);
      token.securityKey = json.optString(ProDefine.KEY_SECURITY_KEY);
      // A missing refresh token key gives an empty string, and a missing expire time gives 0
      // through optLong.
      token.refreshToken = json.has(ProDefine.KEY_REFRESH_TOKEN) ? json.optString(ProDefine.KEY_REFRESH_TOKEN) : "";
      token.expireTime = json.optLong(ProDefine.KEY_EXPIRE_TIME);
      token.rawJson = tokenJson;
      // The new token replaces the cached one whatever type that one had, and it is cached before
      // the file write, so a failed write still leaves it in memory.
      instance = token;
      ServiceToken.accountType = type;
      saveTokenCache(tokenJson, type);
    } catch (Exception e) {
      Logger.error(Logger.ERROR_TAG, Logger.getStackTrace(e));
    }
    return token;
  }

  /**
   * Clears the saved token for the given account type.
   */
  public static void clear(AccountType type) {
    if (PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 903, new Class[]{AccountType.class}, Void.TYPE).isSupported) {
      return;
    }
    File tokenFile = getTokenFile(type);
    if (tokenFile != null && tokenFile.exists()) {
      tokenFile.delete();
    }
    // The in-memory token is dropped even when it was saved for a different type than the one
    // whose file was deleted.
    instance = null;
    accountType = null;
  }

  private static void saveTokenCache(String tokenJson, AccountType type) {
    if (PatchProxy.proxy(new Object[]{tokenJson, type}, null, changeQuickRedirect, true, 905, new Class[]{String.class, AccountType.class}, Void.TYPE).isSupported) {
      return;
    }
    File tokenFile = getTokenFile(type);
    if (tokenFile == null) {
      return;
    }
    // The encrypted plaintext is the storage key prefix, then the separator, then the raw JSON, in
    // that order.
    String keyInput = StorageUtils.getKeyPrefix(MiCommplatform.getInstance().getApplicationContext()) +
        ProDefine.TOKEN_SEPARATOR + tokenJson;
    RandomAccessFile raf = null;
    try {
      // getBytes uses the platform default charset for both the text and the key. Encryption or
      // file errors are only printed, so the caller is not told that a write failed.
      byte[] encryptedBytes = AESEncryption.encrypt(keyInput.getBytes(), ProDefine.AES_KEY.getBytes());
      // Mode "rw" does not truncate, so the file is cut to the new length after the write.
      raf = new RandomAccessFile(tokenFile, "rw");
      raf.write(encryptedBytes);
      raf.setLength(encryptedBytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (raf != null) {
          raf.close();
        }
      } catch (Exception ignored) {
      }
    }
  }

  private static File getTokenFile(AccountType type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 906, new Class[]{AccountType.class}, File.class);
    if (result.isSupported) {
      return (File) result.result;
    }
    // There is one file per account type: for example, ordinal 2 gives the prefix followed by
    // type_2, placed in the app's files directory.
    String fileName = ProDefine.TOKEN_FILE_PREFIX + "type_" + type.ordinal();
    return new File(MiCommplatform.getInstance().getApplicationContext().getFilesDir(), fileName);
  }

  /**
   * Clears the saved token for the given package.
   */
  public static void clearForPackage(String packageName) {
    if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 904, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    clear(PackgeInfoHelper.getInstance().getAccountType(packageName));
  }

  public final String getUserId() {
    return userId;
  }

  public final String getServiceToken() {
    return serviceToken;
  }

  public final String getRawJson() {
    return rawJson;
  }
}
