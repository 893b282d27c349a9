/*
 * Builds either the no-op store or a ContextStore bound to the given Context.
 */
package app.storage;

import android.content.Context;

public class StoreFactory {

    public static Store createEmptyStore() {
        return new EmptyStore();
    }

    public static Store createStore(Context context) {
        return new ContextStore(context);
    }
}
