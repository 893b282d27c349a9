// Stand-in for the game platform's SDK (outside code, not served): pay callback type.
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String result);
}
