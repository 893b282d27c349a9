/*
 * Sweeps the manager's runtime cache directory once. It hands each finished log file to an
 * uploader, or deletes every file when logging is off. The manager's enable method schedules it.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.io.File;
import java.util.List;

public final class LogCleanupTask implements Runnable {
    final RuntimeLogManager owner;
    public static ChangeQuickRedirect changeQuickRedirect;

    LogCleanupTask(RuntimeLogManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 715, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        List<String> logs = owner.listLogFiles(owner.cacheDir);
        if (logs != null) {
            for (String f : logs) {
                // enabled is read again for each file, so files are deleted only while logging is
                // off during the loop.
                if (!owner.enabled) {
                    new File(f).delete();
                    continue;
                }
                // skip files that an active writer is still writing
                boolean upload = true;
                for (RuntimeLogWriter w : owner.writers.values()) {
                    // Paths are matched exactly. A file a live writer is still filling stays in
                    // place, and its siblings in the same folder are still uploaded.
                    if (TextUtils.equals(w.getLogPath(), f)) {
                        upload = false;
                        break;
                    }
                }
                if (upload) {
                    // The test runs on the full path, so any file under the crash type folder goes
                    // to CrashUploader, as does anything whose app folder name contains crash.
                    if (f.contains("crash")) {
                        owner.executor.execute(new CrashUploader(f));
                    } else {
                        owner.executor.execute(new RuntimeLoggerUploader(f, true));
                    }
                }
            }
        }
    }
}
