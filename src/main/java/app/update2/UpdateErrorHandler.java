/*
 * Routes XUpdate errors to the library's UpdateLog through the UpdateErrorListener interface.
 */
package app.update2;

import com.xuexiang.xupdate.entity.UpdateError;

import app.update.UpdateErrorListener;

public class UpdateErrorHandler implements UpdateErrorListener {
    public UpdateErrorHandler() {}

    /**
     * Passes every update error, unchanged, to UpdateLog.e.
     */
    @Override
    public void onUpdateError(UpdateError e) {  com.xuexiang.xupdate.logs.UpdateLog.e(e); }
}
