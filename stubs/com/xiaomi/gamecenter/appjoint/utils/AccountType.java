// Stand-in for the game platform's SDK (outside code, not served):
// the kind of account a token belongs to.
package com.xiaomi.gamecenter.appjoint.utils;

public enum AccountType {
    AccountType_App,
    AccountType_MI
}
