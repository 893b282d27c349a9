// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// the app-supplied log sink.
package com.mi.drariro.sdk.callback;

public interface DrariRoPrinter {
    void print(int logLevel, int logId, String tag, String tag2, String msg);
}
