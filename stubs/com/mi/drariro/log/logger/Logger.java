// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// a tagged logger; messages may be format strings with arguments.
package com.mi.drariro.log.logger;

public interface Logger {
    void d(String tag, String message, Object... args);

    void i(String tag, String message, Object... args);

    void w(String tag, String message, Object... args);

    void e(String tag, String message, Object... args);
}
