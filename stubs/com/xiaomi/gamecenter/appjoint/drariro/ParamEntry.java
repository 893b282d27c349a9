// Stand-in for the game platform's SDK (outside code, not served):
// one request parameter (key and value) for the signed parameter string.
package com.xiaomi.gamecenter.appjoint.drariro;

public final class ParamEntry {
    final String key;
    final String value;

    public ParamEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
