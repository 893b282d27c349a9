// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// a log sink.
package com.mi.drariro.log.printer;

public interface Printer {
    void print(int logLevel, int logId, String tag, String tag2, String msg);
}
