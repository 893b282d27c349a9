package app.update2;

import com.xuexiang.xupdate.entity.UpdateError;

import app.update.UpdateErrorListener;

public class UpdateErrorHandler implements UpdateErrorListener {
    public UpdateErrorHandler() {}

    /**
     * Passes every update error, unchanged, to a2.c_2.d.
     */
    @Override
    public void onUpdateError(UpdateError e) {  a2.c_2.d(e); }
}
