/*
 * Concrete channel account whose copy duplicates the credentials and keeps the same nonce, using
 * the constructor that skips key seeding and nonce generation.
 */
package com.mi.drariro.sdk.account;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DefaultChannelAccount extends AbstractChannelAccount {

    public DefaultChannelAccount(int accountType, int configId) {
        super(accountType, configId);
    }

    public DefaultChannelAccount(AccountCredentials secret, String nonce) {
        super(secret, nonce);
    }

    @Override
    public Account copy() {
        AccountCredentials newSecret = new AccountCredentials(secret);
        String nonce;
        synchronized (this) {
            nonce = this.nonce;
        }
        return new DefaultChannelAccount(newSecret, nonce);
    }
}
