// Stand-in for the long-connection library of the game platform's SDK (outside code, not served):
// a client's options; the id picks its logger and stores.
package com.mi.drariro.sdk.data;

public class DrariRoOptions {
    private final int id;

    public DrariRoOptions(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
