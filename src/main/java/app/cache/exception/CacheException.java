/*
 * Exception for failed cache lookups, with two factories that build the message around the cache
 * key.
 */
package app.cache.exception;

/**
 * Represent the exception of the cache
 */
public class CacheException extends Exception {


    private static final long serialVersionUID = 845628123701073013L;

    public CacheException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * For a 304 reply, where the server points to the cached copy but none is stored under the key
     * or it has expired.
     */
    public static CacheException NON_AND_304(String cacheKey) {
        return new CacheException(
                "the http response code is 304, but the cache with cacheKey = "+cacheKey+" is null or expired!");
    }

    /**
     * General miss: nothing is stored under the key, or the stored entry has expired.
     */
    public static CacheException NON_OR_EXPIRE(String cacheKey) {
        return new CacheException(
                "cacheKey = "+cacheKey+" ,can't find cache by cacheKey, or cache has expired!");
    }
}
