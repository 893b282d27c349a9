// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// a failure of the connection core.
package com.mi.drariro.core.exception;

public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }

    public CoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
