/*
 * User account whose credentials use the unprefixed key names. Getters read the credentials'
 * fields, and setters change userId, serviceToken and sSecurity in memory while holding the
 * credentials' lock.
 */
package com.mi.drariro.sdk.account;

/**
 * 用户账号
 *
 */
public class MainAccount implements Account {
    public AccountCredentials secret;

    public MainAccount(int accountType, int configId) {
        this.secret = new AccountCredentials(this, accountType, configId);
    }

    @Override
    public int getType() {
        // Type code for user accounts; channel accounts return 2.
        return 1;
    }

    public MainAccount(AccountCredentials secret) {
        this.secret = secret;
    }

    @Override
    public String getSSecurity() {
        return secret.sSecurity;
    }

    @Override
    public void clear() {
        secret.clear();
    }

    /**
     * Builds a new MainAccount on a copied credentials object, so later field changes on either
     * one do not touch the other.
     */
    @Override
    public Account copy() {
        AccountCredentials newSecret = new AccountCredentials(this.secret);
        return new MainAccount(newSecret);
    }

    @Override
    public String getB2Token() {
        return secret.b2Token;
    }

    @Override
    public String getOldB2Token() {
        return secret.oldB2Token;
    }

    @Override
    public String getOldB2Security() {
        return secret.oldB2Security;
    }

    @Override
    public String getServiceToken() {
        return secret.serviceToken;
    }

    @Override
    public String getB2Security() {
        return secret.b2Security;
    }

    /**
     * Changes memory only; the value reaches the store on the next setB2Credentials call, which
     * also holds for setSSecurity and setUserId.
     */
    public void setServiceToken(String serviceToken) {
        synchronized (secret) {
            secret.serviceToken = serviceToken;
        }
    }

    public void setSSecurity(String sSecurity) {
        synchronized (secret) {
            secret.sSecurity = sSecurity;
        }
    }

    @Override
    public String getUserId() {
        return secret.userId;
    }

    public void setUserId(String userId) {
        synchronized (secret) {
            secret.userId = userId;
        }
    }
}
