package app.data;

import java.io.Serializable;

/**
 * A value kept in a {@link app.storage.Store} under a key.
 */
public class CacheEntry implements Serializable {
    private static final long serialVersionUID = 1L;
}
