// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// rewrites a log message before it is printed.
package com.mi.drariro.log.interceptor;

public interface Interceptor {
    String intercept(int logLevel, int logId, String tag, String tag2, String msg);
}
