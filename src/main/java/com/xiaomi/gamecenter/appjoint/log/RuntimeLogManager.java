/*
 * A process-wide singleton that writes runtime logs and crash logs as files under the external
 * cache directory, in runtime/appName/type. Each file gets a fresh name taken from the digest of a
 * random UUID. Long-running writers are kept in a concurrent map under the key appName plus
 * separator plus type, and each one runs on a cached thread pool. writeLog sends text either to
 * the one writer for a pair or to every writer. init must come first, because every path is built
 * from cacheDir, and logCrash does nothing while cacheDir or the stored appName is empty. The
 * enabled flag starts true and gates starting writers, writing and crash logging.
 */
package com.xiaomi.gamecenter.appjoint.log;

import android.content.Context;
import android.text.TextUtils;

import cn.com.wali.basetool.utils.MD5;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RuntimeLogManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final RuntimeLogManager instance = new RuntimeLogManager();
    String cacheDir;
    /**
     * A ConcurrentHashMap lets writers be added, replaced and removed from different threads; keys
     * are built by concatenation and so are never null.
     */
    Map<String/* appName + separator + type */, RuntimeLogWriter> writers;
    ExecutorService executor;
    boolean enabled;

    private String appName;
    public static ChangeQuickRedirect changeQuickRedirect;

    private RuntimeLogManager() {
        // A cached pool makes new threads as needed, so each running writer can hold its own
        // thread without starving crash writers.
        executor = Executors.newCachedThreadPool();
        writers = new ConcurrentHashMap<>();
        enabled = true;
    }

    public static RuntimeLogManager getInstance() {
        return instance;
    }

    /**
     * 初始化运行时日志模块(全局)
     *
     * @param context 应用上下文环境
     * @param appName 当前App, 崩溃日志写入其目录下
     */
    public final void init(Context context, String appName) {
        if (PatchProxy.proxy(new Object[]{context, appName}, this, changeQuickRedirect, false, 702, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With an external cache dir of /x/cache this gives /x/cache/runtime; the appName kept
        // here is used only by logCrash, while the other methods take appName as an argument.
        this.cacheDir = context.getExternalCacheDir() + File.separator + "runtime";
        this.appName = appName;
    }

    /**
     * Opens a new log file under cacheDir/appName/type and runs the writer on the pool. A second
     * call for the same pair replaces the map entry and stops the earlier writer.
     */
    public final void startWriter(String appName, String type, String header) {
        if (PatchProxy.proxy(new Object[]{appName, type, header}, this, changeQuickRedirect, false, 704, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Each call creates a new randomly named file, so restarting a writer for a pair never
        // appends to the earlier file.
        String logPath = getLogFilePath(appName, type);
        RuntimeLogWriter writer = new RuntimeLogWriter(logPath, header, type);
        // The old writer is stopped only after the new one takes its key, so writeLog calls made
        // in between reach a live writer.
        RuntimeLogWriter previous = writers.put(getWriterKey(appName, type), writer);
        if (previous != null) {
            previous.stop();
        }
        executor.execute(writer);
    }

    public final void writeLog(String appName, String type, String info) {
        if (PatchProxy.proxy(new Object[]{appName, type, info}, this, changeQuickRedirect, false, 705, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // An empty appName or type broadcasts, e.g. writeLog("", "net", s) goes to every active
        // writer, not just the one for net.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(type)) {
            for (RuntimeLogWriter writer : writers.values()) {
                writer.write(info);
            }
        } else {
            RuntimeLogWriter writer = getWriter(appName, type);
            // Text for a pair with no started writer is dropped.
            if (writer != null) writer.write(info);
        }
    }

    public final void logCrash(Thread t, Throwable e) {
        if (PatchProxy.proxy(new Object[]{t, e}, this, changeQuickRedirect, false, 706, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        // Before init, crash logs are dropped.
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(appName)) {
            return;
        }
        String path = getLogFilePath(appName, "crash");
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between threads; the time stamp is taken now, not when the pool runs the writer.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault());

        CrashWriter writer = new CrashWriter(path, dateFormatter.format(new Date()), t, e);

        executor.execute(writer);
    }

    public final void stopWriter(String appName, String type) {
        if (PatchProxy.proxy(new Object[]{appName, type}, this, changeQuickRedirect, false, 707, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The writer is stopped before its key is removed; an unknown pair does nothing.
        RuntimeLogWriter writer = getWriter(appName, type);
        if (writer != null) {
            writer.stop();
            writers.remove(getWriterKey(appName, type));
        }
    }

    private RuntimeLogWriter getWriter(String appName, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName, type}, this, changeQuickRedirect, false, 708, new Class[]{String.class, String.class}, RuntimeLogWriter.class);
        if (proxyResult.isSupported) {
            return (RuntimeLogWriter) proxyResult.result;
        }
        return writers.get(getWriterKey(appName, type));
    }

    private String getWriterKey(String appName, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName, type}, this, changeQuickRedirect, false, 709, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With appName "game", type "pay" and separator "/", the key is "game/pay", the same as
        // the relative log directory.
        return appName + File.separator + type;
    }

    private String ensureLogDir(String appName, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName, type}, this, changeQuickRedirect, false, 710, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // For example, cacheDir ending in runtime with "game" and "pay" gives runtime/game/pay;
        // the result of mkdirs is not checked.
        String path = cacheDir + File.separator + appName + File.separator + type;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    private String getLogFilePath(String appName, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appName, type}, this, changeQuickRedirect, false, 711, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Each call creates the directory as a side effect and returns a new file path ending in
        // .log.
        return ensureLogDir(appName, type) + File.separator + randomLogName() + ".log";
    }

    /**
     * Recursively collects the absolute paths of all non-directory files below dirPath. It returns
     * null for an empty path or for anything that is not a directory. It returns an empty list
     * when the directory is empty or cannot be listed.
     */
    final List<String> listLogFiles(String dirPath) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dirPath}, this, changeQuickRedirect, false, 712, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<String>) proxyResult.result;
        }
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);

        if (!dir.isDirectory()) {
            return null;
        }

        File[] files = dir.listFiles();
        List<String> paths = new ArrayList<>();

        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    List<String> subPaths = listLogFiles(file.getAbsolutePath());
                    if (subPaths != null && subPaths.size() > 0) {
                        paths.addAll(subPaths);
                    }
                } else {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    private static String randomLogName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 713, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A random UUID makes name collisions between log files very unlikely.
        return MD5.digest(UUID.randomUUID().toString().getBytes());
    }

    /**
     * 输出日志开关, 默认为`true`
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 打开日志输出
     */
    public final void enable() {
        if (PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 703, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        enabled = true;
        // Each call queues a new cleanup run, even when logging was already on, so repeated calls
        // run it several times.
        executor.execute(new LogCleanupTask(this));
    }
}
