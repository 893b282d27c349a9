/*
 * Callback receiving the UpdateError when an update fails.
 */
package app.update;

import com.xuexiang.xupdate.entity.UpdateError;

/**
 * 更新 - 更新失败监听器
 */
public interface UpdateErrorListener {
    void onUpdateError(UpdateError error);
}
