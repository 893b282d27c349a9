/*
 * Contract for saving and looking up CacheEntry values by string key.
 */
package app.storage;

import app.data.CacheEntry;

public interface Store {

    void put(String k, CacheEntry e);

    CacheEntry get(String k);
}
