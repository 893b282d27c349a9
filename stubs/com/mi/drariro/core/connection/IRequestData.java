// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// the payload of one request: its sequence id and its key or path.
package com.mi.drariro.core.connection;

public interface IRequestData {
    String getSeqId();

    String requestKeyOrPath();
}
