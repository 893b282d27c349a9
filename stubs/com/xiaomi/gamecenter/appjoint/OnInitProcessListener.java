// Stand-in for the game platform's SDK (outside code, not served): init callback type.
package com.xiaomi.gamecenter.appjoint;

public interface OnInitProcessListener {
    void finishInitProcess(int status, String msg);
}
