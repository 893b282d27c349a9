/*
 * No-op Store: put discards every entry and get always returns null, so every lookup misses.
 */
package app.storage;

import app.data.CacheEntry;

public class EmptyStore implements Store {

    public EmptyStore() {
    }

    @Override
    public void put(String k, CacheEntry e) {
    }

    @Override
    public CacheEntry get(String k) {
        return null;
    }
}
