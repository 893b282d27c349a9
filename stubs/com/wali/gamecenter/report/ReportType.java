// Stand-in for the game platform's SDK (outside code, not served):
// the report channel an event belongs to.
package com.wali.gamecenter.report;

public enum ReportType {
    PAY,
    LOGIN,
    DRARIRO
}
