// Stand-in for the game platform's SDK (outside code, not served):
// which server the SDK talks to.
package com.xiaomi.gamecenter.appjoint.entry;

public enum DebugMode {
    ONLINE,
    SANDBOX
}
