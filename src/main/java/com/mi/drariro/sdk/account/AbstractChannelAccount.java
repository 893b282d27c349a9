/*
 * Base for channel accounts. It holds an AccountCredentials that reads its stored values under the
 * channel_ key names. When a new account is built, it seeds the per-config store with the built-in
 * key list, picks one key if no token and security were loaded, and makes a random nonce. The
 * chosen key's id and key text go into the credentials' serviceToken and sSecurity. The getters
 * read the credentials' fields directly, and clear hands off to the credentials.
 */
package com.mi.drariro.sdk.account;

import android.text.TextUtils;

import com.mi.drariro.kv.DrariRoKVStore;
import com.mi.drariro.sdk.data.PublicKey;
import com.mi.drariro.sdk.data.PublicKeySet;
import com.mi.drariro.sdk.storage.KVStoreHolder;

import java.util.Random;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractChannelAccount implements ChannelAccount {
    /**
     * Base64 strings that become PublicKey entries, each with the array index as text for its id;
     * storePublicKeys seeds the store from them and fetchPublicKey falls back to them.
     */
    public static final String[] PUBLIC_KEYS = {
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCyyJogBGwLOXYp71IhCQuS0dqkrT0B62qat/P2kB/vdIC+eS0egYcGIvh73VQB6nyc4/jb5pdLeMyImf64EIwIfMqa6iWl0MBI9oXwjs9Dct70PE8FvtcwjUz/1ts0nBF/0vkll8f2W5XlcciEHuXBvBjOcshL866/w3f+Bg5woQIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDH6Tvnsh5NM6WBzRqkHS5pyijmQ/W5LaL41CS7UGFNZlsl7/dke9Rt8tErcjzydbQ+fbXMD8dw36yIV64Q7CSkWr/qmy69/wBuijWWX4evFe557y5xm8GjhAPu4Yjz8TidqbI2H2EzSEjFltmSx2gpxEts//ifjLcMKhR43HSIKwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDp9WJz0gTAQP5oneVMs+ubmBDn7uFbNJOetNH19Ze+4EyYxyg7zPr9rGlWuNmiQzd7KeHB6uOOBTOIYtRl0J/z4fx5aPejleHfJEd8urjkMCEReDTLKrFa0IeBHRqy8FyGjMtVQJUw9V30Jvy7WFFB07rTw1Lt2mJsQOpPt4CjPwIDAQAB",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQD+qNU/W2iWBi5APoJ9nOSgD1IFCI18OQ6ksWDqjWK0GIpOU0wapEa9cVKbbhDkGwpX5I5JEuHygPsAEMWLRF6zr9h5RqdOjISlaeAU4nwsd4dJRNHeHON5COkGo38Eu9PJSGzOed7sjCC7XxCI+E2N7hiaFRQlF2obHQch6Cnb9wIDAQAB"
    };

    public final String nonce;
    public AccountCredentials secret;

    /**
     * Order matters here. secret must exist before storePublicKeys and ensureKeys, because both
     * reach the store through secret.contextId. storePublicKeys runs before ensureKeys so that
     * fetchPublicKey can find a seeded set. Passing this into AccountCredentials makes it load the
     * channel_ keys, since this account is not a MainAccount.
     */
    public AbstractChannelAccount(int accountType, int configId) {
        this.secret = new AccountCredentials(this, accountType, configId);

        storePublicKeys();
        ensureKeys();

        nonce = generateNonce();
    }

    /**
     * Used by copy: it takes the credentials and nonce as given, with no store access, no key
     * choice and no new nonce.
     */
    public AbstractChannelAccount(AccountCredentials secret, String nonce) {
        this.secret = secret;
        this.nonce = nonce;
    }

    @Override
    public int getType() {
        // Type code for channel accounts; MainAccount returns 1.
        return 2;
    }

    @Override
    public synchronized String getSSecurity() {
        return secret.sSecurity;
    }

    @Override
    public void clear() {
        secret.clear();
    }

    @Override
    public String getUserId() {
        return secret.userId;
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
    public synchronized String getServiceToken() {
        return secret.serviceToken;
    }

    @Override
    public String getB2Security() {
        return secret.b2Security;
    }

    /**
     * A key is chosen only when serviceToken or sSecurity is null or empty, so a token and
     * security pair loaded from the store is kept.
     */
    public final void ensureKeys() {
        String serviceToken = secret.serviceToken;
        String sSecurity = secret.sSecurity;
        boolean emptySecure = TextUtils.isEmpty(serviceToken) || TextUtils.isEmpty(sSecurity);
        if (emptySecure) {
            // 未保存令牌时随机选用一个公钥
            fetchPublicKey();
        }
    }

    public final String generateNonce() {
        StringBuilder builder = new StringBuilder(16);
        Random random = new Random();
        for (int i = 0; i < 16; i++) {
            // Each character is 97 plus a value in 0..24, so it falls between 'a' (97) and 'y'
            // (121); for example, nextInt returning 3 appends 'd'.
            builder.append((char) (random.nextInt(25) + 97));
        }
        return builder.toString();
    }

    /**
     * Picks one key at random from the stored set, or from PUBLIC_KEYS when the set is missing or
     * empty. It writes the key's id into serviceToken and its key text into sSecurity. In the
     * fallback, index 2 gives id "2" with PUBLIC_KEYS[2], the same pairing storePublicKeys writes.
     */
    public final void fetchPublicKey() {
        final DrariRoKVStore kvStore = KVStoreHolder.getKVStore(secret.contextId);
        PublicKeySet publicKeys = kvStore.getParcelable("channel_public_key", PublicKeySet.CREATOR, null);

        PublicKey chosenKey;
        if (publicKeys == null || publicKeys.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(PUBLIC_KEYS.length);
            chosenKey = new PublicKey(String.valueOf(index), PUBLIC_KEYS[index]);
        } else {
            Random random = new Random();
            int index = random.nextInt(publicKeys.size());
            chosenKey = publicKeys.get(index);
        }
        // A null entry taken from the stored set leaves both fields untouched.
        if (chosenKey == null) {
            return;
        }
        String id = chosenKey.getId();
        // Writes lock on secret, the same monitor used by AccountCredentials' synchronized methods
        // and by MainAccount's setters.
        synchronized (secret) {
            secret.serviceToken = id;
        }
        String key = chosenKey.getKey();
        synchronized (secret) {
            secret.sSecurity = key;
        }
    }

    /**
     * Writes the built-in list only when the store holds no non-empty set, so an existing set is
     * never overwritten; the ids written are "0" to "3".
     */
    public final void storePublicKeys() {
        final DrariRoKVStore kvStore = KVStoreHolder.getKVStore(secret.contextId);
        PublicKeySet publicKeys = kvStore.getParcelable("channel_public_key", PublicKeySet.CREATOR, null);
        if (publicKeys == null || publicKeys.isEmpty()) {
            publicKeys = new PublicKeySet(AbstractChannelAccount.PUBLIC_KEYS.length);
            for (int i = 0; i < AbstractChannelAccount.PUBLIC_KEYS.length; i++) {
                publicKeys.add(new PublicKey(String.valueOf(i), AbstractChannelAccount.PUBLIC_KEYS[i]));
            }
            kvStore.edit_2().putParcelable("channel_public_key", publicKeys).apply();
        }
    }
}
