package app.trace;

import android.os.Build;
import android.os.Trace;

/**
 * 添加了版本判断之后的Trace代码
 *
 */
public final class TraceCompat {

    /**
     * Writes a trace message to indicate that a given section of code has begun. Only has an
     * effect on API level 18 and above.
     *
     * @param sectionName The name of the code section to appear in the trace.
     */
    public static void beginSection(String sectionName) {
        // android.os.Trace exists only from API level 18; on older devices the call is skipped
        // instead of failing to resolve.
        if (Build.VERSION.SDK_INT >= 18){
            Trace.beginSection(sectionName);
        }

    }

    /**
     * Writes a trace message to indicate that the most recently begun section of code has ended.
     * Only has an effect on API level 18 and above.
     */
    public static void endSection() {
        // This uses the same check as beginSection, so begin and end stay paired on every API
        // level. Each end must run on the thread that began the section.
        if (Build.VERSION.SDK_INT >= 18){
            Trace.endSection();
        }

    }
}
