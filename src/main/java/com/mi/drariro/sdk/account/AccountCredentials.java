/*
 * Holds one account's credential strings and keeps them in step with the per-config store. It
 * picks plain key names when the owning account is a MainAccount and channel_ prefixed names
 * otherwise. loadStored fills the fields on construction, and setB2Credentials moves the current
 * b2 pair into the old pair and saves all seven values. clear drops the b2 values, while clearAll
 * drops everything. Mutating methods are synchronized on this object, the same lock the account
 * classes take with synchronized (secret).
 */
package com.mi.drariro.sdk.account;

import android.content.SharedPreferences;

import com.mi.drariro.kv.DrariRoKVStore;
import com.mi.drariro.log.DrariRoLog;
import com.mi.drariro.sdk.storage.KVStoreHolder;

import java.nio.charset.StandardCharsets;

public final class AccountCredentials {
    /**
     * Used only for its instanceof MainAccount test, which picks the key names.
     */
    public final Account account;

    public final int accountType;
    public final int contextId;
    /**
     * Volatile, so getters can read the value without taking the lock.
     */
    public volatile String serviceToken;
    public volatile String userId;
    public volatile String sSecurity;

    public volatile String b2Token;
    public volatile String b2Security;
    public volatile String oldB2Token;
    public volatile String oldB2Security;

    /**
     * account is set before loadStored because loadStored reads it to choose the key names.
     */
    public AccountCredentials(Account account, int accountType, int contextId) {
        this.account = account;
        this.contextId = contextId;
        this.accountType = accountType;
        loadStored();
    }

    /**
     * Copies the values in memory without reading the store. The copy keeps the same account
     * reference, so it reads and writes the same key names.
     */
    public AccountCredentials(AccountCredentials that) {
        this.account = that.account;
        this.contextId = that.getContextId();
        this.accountType = that.getAccountType();
        this.userId = that.userId;
        this.serviceToken = that.serviceToken;
        this.sSecurity = that.sSecurity;
        this.b2Token = that.b2Token;
        this.b2Security = that.b2Security;
        this.oldB2Token = that.oldB2Token;
        this.oldB2Security = that.oldB2Security;
    }

    /**
     * A key missing from the store yields the "" default.
     */
    public final void loadStored() {
        SharedPreferences prefs = KVStoreHolder.getKVStore(contextId);
        if (account instanceof MainAccount) {
            userId = prefs.getString("user_id", "");
            serviceToken = prefs.getString("service_token", "");
            sSecurity = prefs.getString("s_security", "");
            b2Token = prefs.getString("b2_token", "");
            b2Security = prefs.getString("b2_security", "");
            oldB2Token = prefs.getString("old_b2_token", "");
            oldB2Security = prefs.getString("old_b2_security", "");
        } else {
            userId = prefs.getString("channel_user_id", "");
            serviceToken = prefs.getString("channel_service_token", "");
            sSecurity = prefs.getString("channel_s_security", "");
            b2Token = prefs.getString("channel_b2_token", "");
            b2Security = prefs.getString("channel_b2_security", "");
            oldB2Token = prefs.getString("channel_old_b2_token", "");
            oldB2Security = prefs.getString("channel_old_b2_security", "");
        }
    }

    /**
     * Resets only the four b2 fields and their stored keys; userId, serviceToken and sSecurity
     * stay both in memory and in the store.
     */
    public synchronized void clear() {
        b2Token = "";
        b2Security = "";
        oldB2Token = "";
        oldB2Security = "";
        DrariRoKVStore.Editor editor = KVStoreHolder.getKVStore(contextId).edit_2();
        removeStoredKeys(editor);
    }

    /**
     * Adds the four b2 removals to the given editor and calls apply, so any removals the caller
     * already queued on that editor are applied in the same commit.
     */
    public final void removeStoredKeys(DrariRoKVStore.Editor editor) {
        if (account instanceof MainAccount) {
            editor
                    .remove("b2_token")
                    .remove("b2_security")
                    .remove("old_b2_token")
                    .remove("old_b2_security")
                    .apply();
        } else {
            editor
                    .remove("channel_b2_token")
                    .remove("channel_b2_security")
                    .remove("channel_old_b2_token")
                    .remove("channel_old_b2_security")
                    .apply();
        }
    }

    public int getAccountType() {
        return accountType;
    }

    public int getContextId() {
        return contextId;
    }

    /**
     * The three identity removals are only queued here. They take effect through the apply inside
     * removeStoredKeys, so that call must stay last.
     */
    public synchronized void clearAll() {
        userId = "";
        serviceToken = "";
        sSecurity = "";
        b2Token = "";
        b2Security = "";
        oldB2Token = "";
        oldB2Security = "";

        DrariRoKVStore.Editor editor = KVStoreHolder.getKVStore(contextId).edit_2();
        if (account instanceof MainAccount) {
            editor
                    .remove("user_id")
                    .remove("service_token")
                    .remove("s_security");
        } else {
            editor
                    .remove("channel_user_id")
                    .remove("channel_service_token")
                    .remove("channel_s_security");
        }
        removeStoredKeys(editor);
    }

    /**
     * If either array is null or empty, the method logs an error and changes nothing. Otherwise
     * the current pair moves into the old pair before the new UTF-8 decoded pair is set. For
     * example, with b2Token "t1" and new bytes for "t2", oldB2Token becomes "t1" and b2Token
     * becomes "t2".
     */
    public synchronized void setB2Credentials(byte[] b2Token, byte[] b2Security) {
        if (b2Token == null || b2Token.length == 0 || b2Security == null || b2Security.length == 0) {
            DrariRoLog.get(contextId).e("DrariRoSecretHelper", "login error:" + "b2Token or b2Security is invalidate.");
        } else {
            oldB2Token = this.b2Token;
            oldB2Security = this.b2Security;
            this.b2Token = new String(b2Token, StandardCharsets.UTF_8);
            this.b2Security = new String(b2Security, StandardCharsets.UTF_8);

            // Saves all seven values in one edit, including userId, serviceToken and sSecurity,
            // which MainAccount's setters change only in memory. Null identity fields are saved as
            // "".
            DrariRoKVStore kvStore = KVStoreHolder.getKVStore(contextId);
            if (account instanceof MainAccount) {
                kvStore.edit()
                        .putString("user_id", userId == null ? "" : userId)
                        .putString("service_token", serviceToken == null ? "" : serviceToken)
                        .putString("s_security", sSecurity == null ? "" : sSecurity)
                        .putString("b2_token", this.b2Token)
                        .putString("b2_security", this.b2Security)
                        .putString("old_b2_token", oldB2Token)
                        .putString("old_b2_security", oldB2Security)
                        .apply();
            } else {
                kvStore.edit()
                        .putString("channel_user_id", userId == null ? "" : userId)
                        .putString("channel_service_token", serviceToken == null ? "" : serviceToken)
                        .putString("channel_s_security", sSecurity == null ? "" : sSecurity)
                        .putString("channel_b2_token", this.b2Token)
                        .putString("channel_b2_security", this.b2Security)
                        .putString("channel_old_b2_token", oldB2Token)
                        .putString("channel_old_b2_security", oldB2Security)
                        .apply();
            }
        }
    }
}
